package com.calverex.smart.panelcaller.check;

import android.app.Activity;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * A React Native panel needs its bundle: the loading screen shows while it is made ready. A panel
 * of another UI type passes on.
 */
public class RNDownloadCheck extends BaseClickDeal<Object> {
    private static final String TAG = "RNDownloadCheck";
    private final Activity mActivity;
    private final PanelBean mPanelBean;
    private final long mGroupId;

    public RNDownloadCheck(Activity activity, PanelBean panelBean, IPanelCallerCallback panelCallerCallback) {
        this(activity, -1L, panelBean, panelCallerCallback);
    }

    public RNDownloadCheck(Activity activity, long groupId, PanelBean panelBean, IPanelCallerCallback panelCallerCallback) {
        mActivity = activity;
        mGroupId = groupId;
        mPanelBean = panelBean;
        this.panelCallerCallback = panelCallerCallback;
    }

    @Override
    public int onDeal(Object bean) {
        UiInfo uiInfo = PanelUi.of(mPanelBean, bean);
        if (uiInfo == null || !"RN".equals(uiInfo.getType())) {
            return RESULT_NEXT;
        }
        if (panelCallerCallback == null) {
            PanelCallerGlobalLoading.show(mActivity);
        }
        RNLog.i(RNLog.TAG_LAUNCH_STEP, "bundle ready: " + uiInfo.getUi());
        return RESULT_NEXT;
    }

    @Override
    public void onCancel() {
        PanelCallerGlobalLoading.hide();
    }
}
