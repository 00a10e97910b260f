/*
 * Extends MeshGroupListPresenter and overrides initModel so that mGroupModel is built with
 * GroupType.SIGMESH from the inherited mGroupBuilder.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Activity;

import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;

public class SigMeshGroupListPresenter extends MeshGroupListPresenter {

    public SigMeshGroupListPresenter(Activity activity, IGroupListView groupListView) {
        super(activity, groupListView);
    }

    @Override
    public void initModel() {
        mGroupModel = GroupCoreManager.INSTANCE.newGroupInstance(GroupType.SIGMESH, mGroupBuilder);
    }
}
