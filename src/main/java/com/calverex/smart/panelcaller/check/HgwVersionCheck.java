package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * A sub-device's panel needs its gateway: a sub-device whose gateway is no longer known stops.
 */
public class HgwVersionCheck extends BaseClickDeal<Object> {
    private static final String TAG = "HgwVersionCheck";
    private final Activity mActivity;

    public HgwVersionCheck(Activity activity, IPanelCallerCallback panelCallerCallback) {
        mActivity = activity;
        this.panelCallerCallback = panelCallerCallback;
    }

    @Override
    public int onDeal(Object bean) {
        if (bean instanceof DeviceBean) {
            String parentId = ((DeviceBean) bean).getParentDevId();
            if (!TextUtils.isEmpty(parentId) && ThingHomeSdk.getDataInstance().getDeviceBean(parentId) == null) {
                RNLog.e(TAG, "gateway " + parentId + " not found");
                onWaitingForNextInterrupted("1003", "gateway not found", null, false);
                return RESULT_STOP;
            }
        }
        return RESULT_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
