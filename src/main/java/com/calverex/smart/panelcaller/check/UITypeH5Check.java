package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * The last step: an H5 panel opens in the web container; any other UI type has no panel here.
 */
public class UITypeH5Check extends BaseClickDeal<Object> {
    private static final String TAG = "UITypeH5Check";
    private final Activity mActivity;
    private final PanelBean mPanelBean;
    private final long mGroupId;

    public UITypeH5Check(Activity activity, PanelBean panelBean, IPanelCallerCallback panelCallerCallback) {
        this(activity, -1L, panelBean, panelCallerCallback);
    }

    public UITypeH5Check(Activity activity, long groupId, PanelBean panelBean, IPanelCallerCallback panelCallerCallback) {
        mActivity = activity;
        mGroupId = groupId;
        mPanelBean = panelBean;
        this.panelCallerCallback = panelCallerCallback;
    }

    @Override
    public int onDeal(Object bean) {
        UiInfo uiInfo = PanelUi.of(mPanelBean, bean);
        if (uiInfo != null && "H5".equals(uiInfo.getType())) {
            Bundle bundle = new Bundle();
            bundle.putString("Uri", uiInfo.getContent());
            if (panelCallerCallback != null) {
                panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.H5, bundle);
            } else {
                UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "thingweb", bundle));
            }
            return RESULT_OPENED;
        }
        RNLog.e(TAG, "no panel for ui type " + (uiInfo == null ? null : uiInfo.getType()));
        onWaitingForNextInterrupted("1006", "panel type not supported", null, true);
        return RESULT_STOP;
    }

    @Override
    public void onCancel() {
    }
}
