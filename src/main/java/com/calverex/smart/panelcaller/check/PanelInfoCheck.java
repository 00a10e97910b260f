package com.calverex.smart.panelcaller.check;

import android.app.Activity;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * A device's panel needs its product's UI info.
 */
public class PanelInfoCheck extends BaseClickDeal<Object> {
    private static final String TAG = "PanelInfoCheck";
    private final Activity mActivity;

    public PanelInfoCheck(Activity activity, IPanelCallerCallback panelCallerCallback) {
        mActivity = activity;
        this.panelCallerCallback = panelCallerCallback;
    }

    @Override
    public int onDeal(Object bean) {
        if (bean instanceof DeviceBean) {
            DeviceBean deviceBean = (DeviceBean) bean;
            if (deviceBean.getProductBean() == null || deviceBean.getProductBean().getUiInfo() == null) {
                RNLog.e(TAG, "no panel info for " + deviceBean.getDevId());
                onWaitingForNextInterrupted("1001", "no panel info", null, false);
                return RESULT_STOP;
            }
        }
        return RESULT_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
