/*
 * Check in the same chain that screens UI info by type. A null info, or a type of "NA", returns 4,
 * and the native case also shows a short toast. Every other type, "RN" included, returns 2.
 */
package com.calverex.smart.panelcaller.check.universalpanel;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.utils.ToastUtil;

public class RNUniversalDownloadCheck extends BaseClickDeal<UiInfo> {

    private static final String TAG = "RNUniversalDownloadCheck";

    private Context context;

    private static final String UI_TYPE_NATIVE = "NA";

    @Override
    public int onDeal(UiInfo uiInfo) {
        if (uiInfo == null) {
            RNLog.e(TAG, "error: uiInfo == null");
            return 4;
        }
        if (TextUtils.equals("RN", uiInfo.getType())) {
            return 2;
        } else if (TextUtils.equals(UI_TYPE_NATIVE, uiInfo.getType())) {
            // Only this branch uses the stored context.
            ToastUtil.shortToast(context, "native panel,version not support.");
            RNLog.e(TAG, "error: native panel,version not support.");
            return 4;
        }
        return 2;
    }

    @Override
    public void onCancel() {

    }

    /**
     * Both values are kept for the life of the check. onCancel does nothing, so there is nothing
     * to release.
     */
    public RNUniversalDownloadCheck(Context context, IPanelCallerCallback panelCallerCallback) {
        this.context = context;
        this.panelCallerCallback = panelCallerCallback;
    }
}
