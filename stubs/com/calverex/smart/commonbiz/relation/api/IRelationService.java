// Stand-in for the IoT cloud SDK's common business relation API: the relation (home) the app is
// in now, its rooms, and observers of a change of relation.
package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;
import com.calverex.smart.home.sdk.bean.RoomBean;

public interface IRelationService {
    long getCurrentGid();

    String getCurrentName();

    /** The room of the device (or of the group when isGroup), or null when it is in no room. */
    RoomBean getRoomName(boolean isGroup, long groupId, String devId);

    void registerRelationShiftObserver(OnRelationChangeObserver observer);

    void unregisterRelationShiftObserver(OnRelationChangeObserver observer);
}
