package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * A panel opened from a scene (the launch extras carry "scene") is marked so in its extras.
 */
public class SceneSourceCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "SceneSourceCheck";
    private final Activity mActivity;
    private final Bundle mGotoPanelMsg;

    public SceneSourceCheck(Activity activity, Bundle gotoPanelMsg, IPanelCallerCallback panelCallerCallback) {
        mActivity = activity;
        mGotoPanelMsg = gotoPanelMsg;
        this.panelCallerCallback = panelCallerCallback;
    }

    @Override
    public int onDeal(DeviceBean bean) {
        if (mGotoPanelMsg != null && mGotoPanelMsg.containsKey("scene")) {
            RNLog.i(TAG, "panel from scene: " + bean.getDevId());
            mGotoPanelMsg.putBoolean("fromScene", true);
        }
        return RESULT_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
