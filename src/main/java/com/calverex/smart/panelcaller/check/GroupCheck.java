package com.calverex.smart.panelcaller.check;

import android.app.Activity;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * The head of a group's chain: a group needs devices, whose environment the EnvCheck it is given
 * checks.
 */
public class GroupCheck extends BaseClickDeal<GroupBean> {
    private static final String TAG = "GroupCheck";
    private final Activity mActivity;
    private final boolean mUseRn;
    private EnvCheck mEnvCheck;

    public GroupCheck(Activity activity, boolean useRn, IPanelCallerCallback panelCallerCallback) {
        mActivity = activity;
        mUseRn = useRn;
        this.panelCallerCallback = panelCallerCallback;
    }

    /** Sets the environment check of the group's devices; answers this step so that the chain goes on from it. */
    public GroupCheck setEnvCheck(EnvCheck envCheck) {
        mEnvCheck = envCheck;
        return this;
    }

    @Override
    public int onDeal(GroupBean bean) {
        if (bean.getDeviceBeans() == null || bean.getDeviceBeans().isEmpty()) {
            RNLog.e(TAG, "group " + bean.getId() + " has no devices");
            onWaitingForNextInterrupted("1007", "group has no devices", null, false);
            return RESULT_STOP;
        }
        if (mEnvCheck != null && mEnvCheck.onDeal(bean.getDeviceBeans().get(0)) != RESULT_NEXT) {
            return RESULT_STOP;
        }
        return RESULT_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
