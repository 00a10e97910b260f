package com.calverex.smart.panelcaller.check;

import android.app.Activity;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * A device reached through a ThingLink bridge (access type 1) needs its bridge id; without one its
 * panel cannot talk to it.
 */
public class ThingLinkCheck extends BaseClickDeal<Object> {
    private static final String TAG = "ThingLinkCheck";
    private final Activity mActivity;

    public ThingLinkCheck(Activity activity, IPanelCallerCallback panelCallerCallback) {
        mActivity = activity;
        this.panelCallerCallback = panelCallerCallback;
    }

    @Override
    public int onDeal(Object bean) {
        if (bean instanceof DeviceBean) {
            DeviceBean deviceBean = (DeviceBean) bean;
            if (deviceBean.getAccessType() == 1 && deviceBean.getCommunicationId() == null) {
                RNLog.e(TAG, "thinglink device without communication id: " + deviceBean.getDevId());
                onWaitingForNextInterrupted("1002", "thinglink device without communication id", null, false);
                return RESULT_STOP;
            }
        }
        return RESULT_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
