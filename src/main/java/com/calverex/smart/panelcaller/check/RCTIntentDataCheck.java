package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * Fills the React Native panel's intent ("extraInfo" and "panel_transmission" as in the universal
 * panel) and opens it.
 */
public class RCTIntentDataCheck extends BaseClickDeal<Object> {
    private final Activity mActivity;
    private final Bundle mLaunchExtraData;
    private final Bundle mContextExtraData;
    private final PanelBean mPanelBean;
    private final long mGroupId;

    public RCTIntentDataCheck(Activity activity, Bundle gotoPanelMsg, Bundle skillMap, PanelBean panelBean, IPanelCallerCallback panelCallerCallback) {
        this(activity, gotoPanelMsg, skillMap, -1L, panelBean, panelCallerCallback);
    }

    public RCTIntentDataCheck(Activity activity, Bundle gotoPanelMsg, Bundle skillMap, long groupId, PanelBean panelBean, IPanelCallerCallback panelCallerCallback) {
        mActivity = activity;
        mLaunchExtraData = gotoPanelMsg;
        mContextExtraData = skillMap;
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
        Bundle extData = new Bundle();
        if (mLaunchExtraData != null) {
            extData.putBundle("extraInfo", mLaunchExtraData);
        }
        if (mContextExtraData != null) {
            extData.putBundle("panel_transmission", mContextExtraData);
        }
        Bundle bundle;
        if (bean instanceof GroupBean) {
            GroupBean group = (GroupBean) bean;
            bundle = PanelCallerUtils.panelExtras(null, group.getId(), group.getProductId(), 0L, uiInfo, extData);
        } else {
            DeviceBean device = (DeviceBean) bean;
            String pid = mPanelBean != null ? mPanelBean.getPid() : device.getProductId();
            long i18nTime = mPanelBean != null ? mPanelBean.getI18nTime() : device.getI18nTime();
            bundle = PanelCallerUtils.panelExtras(device.getDevId(), mGroupId, pid, i18nTime, uiInfo, extData);
            bundle.putBoolean("share", Boolean.TRUE.equals(device.getIsShare()));
            bundle.putString("ble_address", device.getMac());
        }
        PanelCallerUtils.gotoRNActivity(mActivity, bundle, panelCallerCallback);
        return RESULT_OPENED;
    }

    @Override
    public void onCancel() {
    }
}
