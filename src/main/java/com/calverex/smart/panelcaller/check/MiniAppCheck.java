package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * A panel whose UI is a mini program ("SMART_MINIPG") opens in the mini-program container.
 */
public class MiniAppCheck extends BaseClickDeal<Object> {
    private static final String TAG = "MiniAppCheck";
    static final String UI_TYPE_MINI_APP = "SMART_MINIPG";
    private final Activity mActivity;
    private final PanelBean mPanelBean;
    private final Bundle mGotoPanelMsg;
    private final long mGroupId;
    private final String mSource;

    public MiniAppCheck(Activity activity, PanelBean panelBean, Bundle gotoPanelMsg, String source, IPanelCallerCallback panelCallerCallback) {
        this(activity, panelBean, gotoPanelMsg, -1L, source, panelCallerCallback);
    }

    public MiniAppCheck(Activity activity, PanelBean panelBean, Bundle gotoPanelMsg, long groupId, String source, IPanelCallerCallback panelCallerCallback) {
        mActivity = activity;
        mPanelBean = panelBean;
        mGotoPanelMsg = gotoPanelMsg;
        mGroupId = groupId;
        mSource = source;
        this.panelCallerCallback = panelCallerCallback;
    }

    @Override
    public int onDeal(Object bean) {
        UiInfo uiInfo = PanelUi.of(mPanelBean, bean);
        if (uiInfo == null || !UI_TYPE_MINI_APP.equals(uiInfo.getType())) {
            return RESULT_NEXT;
        }
        Bundle bundle = new Bundle();
        if (mGotoPanelMsg != null) {
            bundle.putAll(mGotoPanelMsg);
        }
        bundle.putString("miniAppId", uiInfo.getBizClientId());
        if (bean instanceof DeviceBean) {
            bundle.putString("deviceId", ((DeviceBean) bean).getDevId());
        } else {
            bundle.putLong("groupId", mGroupId);
        }
        if (mSource != null) {
            bundle.putString("source", mSource);
        }
        RNLog.i(TAG, "open mini app " + uiInfo.getBizClientId());
        if (panelCallerCallback != null) {
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.MINI_APP, bundle);
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "miniApp", bundle));
        }
        return RESULT_OPENED;
    }

    @Override
    public void onCancel() {
    }
}
