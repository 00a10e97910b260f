// Stand-in for the IoT cloud SDK's common business relation API: told when the current relation
// (home) changes, is renamed or removed, or the list of relations changes.
package com.calverex.smart.commonbiz.relation.api.observer;

import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;

import java.util.List;

public interface OnRelationChangeObserver {
    void onRelationShift(long gid, String name);

    void onNotifyAvailableRelationsChanged(List<RelationBean> relationList, RelationBean current);

    void onNotifyNoneRelation(boolean whenRemoved);

    void onCurrentRelationRemoved(long gid, String name, boolean byCurrentUser);

    void onCurrentRelationNameChanged(String name);
}
