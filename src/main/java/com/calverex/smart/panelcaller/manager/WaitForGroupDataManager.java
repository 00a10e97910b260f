package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * Waits for a group's data.
 */
public class WaitForGroupDataManager extends AbsWaitForDataManager {

    private final long mGroupId;
    private final boolean mIsAdmin;

    public WaitForGroupDataManager(long groupId, AbsPanelCallerService panelCaller, boolean isAdmin) {
        super(panelCaller);
        mGroupId = groupId;
        mIsAdmin = isAdmin;
    }

    private GroupBean getGroupBean() {
        return DeviceCoreProxy.getInjectorEntrance().getDeviceCoreCache().getGroupBean(mGroupId);
    }

    @Override
    public boolean isDataExist() {
        return getGroupBean() != null;
    }

    @Override
    public void goPanel(Activity activity, Bundle bundle) {
        mPanelCaller.goPanel(activity, getGroupBean(), mIsAdmin, bundle);
    }
}
