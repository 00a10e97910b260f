/*
 * Stops a device tap when the app runs outside the online environment but the device reports the
 * "prod" runtime environment, unless the device's gateway type is "v". A mismatch shows and logs
 * the env_wrong_tip string and returns 4; otherwise 2 lets the chain continue.
 */
package com.calverex.smart.panelcaller.check;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.app.ApiConfig;
import com.calverex.stencil.app.Wgine;

/**
 * 多环境匹配
 */
public class EnvCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "EnvCheck";

    @Override
    public int onDeal(DeviceBean bean) {
        RNLog.i(TAG, "i18nTime = " + bean.getI18nTime());
        ApiConfig.EnvConfig config = Wgine.getEnv();
        // All three conditions must hold to block. For example, a "prod" device passes on the
        // online environment, and a device with gateway type "v" passes on any environment.
        if (!TextUtils.equals("v", bean.getGwType()) && !ApiConfig.EnvConfig.ONLINE.equals(config) && "prod".equals(bean.getRuntimeEnv())) {
            ToastUtil.showToast(MicroContext.getApplication(), R.string.env_wrong_tip);
            String msg = MicroContext.getApplication().getString(R.string.env_wrong_tip);
            RNLog.e("error:", msg);
            return 4;
        }
        return 2;
    }

    @Override
    public void onCancel() {

    }

    /**
     * Only stores the callback; this check keeps no other state.
     */
    public EnvCheck(IPanelCallerCallback panelCallerCallback) {
        this.panelCallerCallback = panelCallerCallback;
    }
}
