package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

/**
 * An offline Bluetooth device shows its offline tip; its panel still opens (it connects from there).
 */
public class BLEDevOnlineCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "BLEDevOnlineCheck";
    private final Activity mActivity;
    private final Bundle mGotoPanelMsg;

    public BLEDevOnlineCheck(Activity activity, Bundle gotoPanelMsg, IPanelCallerCallback panelCallerCallback) {
        mActivity = activity;
        mGotoPanelMsg = gotoPanelMsg;
        this.panelCallerCallback = panelCallerCallback;
    }

    @Override
    public int onDeal(DeviceBean bean) {
        if (!Boolean.TRUE.equals(bean.getIsOnline())) {
            RNLog.w(TAG, "device offline: " + bean.getDevId());
            ToastUtil.shortToast(mActivity, R.string.panel_caller_device_offline);
        }
        return RESULT_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
