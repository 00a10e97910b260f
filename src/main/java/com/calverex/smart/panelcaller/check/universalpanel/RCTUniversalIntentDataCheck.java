/*
 * Gate in the panel-caller check chain that, for UI info of type "RN", packs the launch bundle and
 * the panel-transmission bundle given at construction into one new Bundle and opens the universal
 * RN activity through PanelCallerUtils. The constructor captures every input once, and onDeal only
 * reads them, so each instance serves one launch context. Any other type returns 2 without
 * launching anything.
 */
package com.calverex.smart.panelcaller.check.universalpanel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.panelcaller.check.PanelCallerUtils;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * 为统一 RN 装修逻辑，在此处对 intent 中所需要的数据进行填充，其中包括：
 * {@link #mLaunchExtraData}
 * {@link #mContextExtraData}
 */
public class RCTUniversalIntentDataCheck extends BaseClickDeal<UiInfo> {

    private static final String TAG = "RCTUniversalIntentDataCheck";
    /**
     * RCTUniversalIntentDataCheck
     *
     * @param context                context
     * @param pid                    pid
     * @param i18nTime               i18nTime
     * @param extraData              extraData
     * @param panelTransparentData   panelTransparentData
     * @param extPanelCallerCallback panelCallerCallback
     */
    public RCTUniversalIntentDataCheck(Context context, String pid, long i18nTime, @Nullable Bundle extraData,
                                       @Nullable Bundle panelTransparentData, IPanelCallerCallback extPanelCallerCallback){
        // Either bundle may be null; onDeal then leaves its key out instead of storing a null
        // entry.
        mLaunchExtraData = extraData;
        mContextExtraData = panelTransparentData;
        this.context = context;
        mPid = pid;
        mI18nTime = i18nTime;
        panelCallerCallback = extPanelCallerCallback;
    }

    private Context context;

    private String mPid;

    private long mI18nTime;

    /**
     * 以 "extraInfo" 为 key 传递的数据
     */
    private Bundle mLaunchExtraData;

    /**
     * 以 "panel_transmission" 为 key 传递的数据
     */
    private Bundle mContextExtraData;

    @Override
    public int onDeal(UiInfo uiInfo) {
        if(!TextUtils.equals("RN", uiInfo.getType())) {
            L.i(TAG, "uiInfo.getType() != RN");
            return 2;
        }

        // 将ext和pdExt分别放入新的Bundle用于RN传参
        Bundle extData = new Bundle();
        // Each bundle is nested under its own key. For example, a caller that gave only launch
        // data gets a Bundle holding just "extraInfo".
        if (null != mLaunchExtraData) {
            extData.putBundle("extraInfo", mLaunchExtraData);
        }
        if (null != mContextExtraData){
            extData.putBundle("panel_transmission", mContextExtraData);
        }

        // The callback stored by the constructor is handed on here, and onDeal returns 1 only
        // after this launch call.
        PanelCallerUtils.gotoUniversalRNActivity(context, mPid, mI18nTime, uiInfo, extData, panelCallerCallback);
        return 1;
    }

    @Override
    public void onCancel() {

    }
}
