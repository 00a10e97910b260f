package com.calverex.smart.panelcaller.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * Opens the panels of devices, groups and universal (custom) panels.
 */
public abstract class AbsPanelCallerService extends MicroService {

    public abstract void goPanel(Activity ctx, String devId, PanelUiBean panelUiBean, Bundle bundle, Bundle schemeBundle, boolean skipDuplicateCheck);

    public abstract void goPanelWithCallback(Activity ctx, String devId, PanelUiBean panelUiBean, Bundle bundle, Bundle schemeBundle, boolean skipDuplicateCheck, IPanelCallerCallback callback);

    public abstract void goPanel(Activity ctx, DeviceBean deviceBean);

    public abstract void goPanel(Activity ctx, DeviceBean deviceBean, Bundle bundle);

    public abstract void goPanel(Activity ctx, DeviceBean deviceBean, Bundle bundle, Bundle schemeBundle);

    public abstract void goPanel(Activity ctx, DeviceBean deviceBean, Bundle bundle, Bundle schemeBundle, boolean skipDuplicateCheck);

    public abstract void goPanel(Activity ctx, GroupBean groupBean, boolean isAdmin);

    public abstract void goPanel(Activity ctx, GroupBean groupBean, boolean isAdmin, Bundle bundle);

    public abstract void goPanel(Activity ctx, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle schemeBundle);

    public abstract void goPanel(Activity ctx, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle schemeBundle, boolean skipDuplicateCheck);

    public abstract void goMiniAppPanel(Activity ctx, DeviceBean deviceBean, Bundle bundle, String schemeFrom);

    public abstract void goMiniAppPanel(Activity ctx, GroupBean groupBean, boolean isAdmin, Bundle bundle, String schemeFrom);

    public abstract void goPanelWithCallback(Activity ctx, DeviceBean deviceBean, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity ctx, DeviceBean deviceBean, Bundle bundle, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity ctx, DeviceBean deviceBean, Bundle bundle, Bundle schemeUrlBundle, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity ctx, DeviceBean deviceBean, Bundle bundle, Bundle schemeUrlBundle, boolean skipDuplicateCheck, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity ctx, String devId, Bundle bundle, Bundle schemeBundle, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity ctx, long groupId, Bundle bundle, Bundle schemeBundle, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity ctx, GroupBean groupBean, boolean isAdmin, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity ctx, GroupBean groupBean, boolean isAdmin, Bundle bundle, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity ctx, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle schemeBundle, IPanelCallerCallback callback);

    public abstract void goPanelWithCallback(Activity ctx, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle schemeBundle, boolean skipDuplicateCheck, IPanelCallerCallback callback);

    public abstract void goPanelWithCheckAndTip(Activity ctx, String devId);

    public abstract void goPanelWithCheckAndTip(Activity ctx, String devId, Bundle bundle);

    public abstract void goPanelWithCheckAndTip(Activity ctx, String devId, int tipResId);

    public abstract void goPanelWithCheckAndTip(Activity ctx, long groupId, boolean isAdmin);

    public abstract void cancel();

    public abstract void goUniversalPanel(Activity ctx, UiInfo uiInfo, String devId, long groupId, Bundle bundle, Bundle schemeBundle);

    public abstract void goUniversalPanelByContext(Context ctx, UiInfo uiInfo, String devId, long groupId, Bundle bundle, Bundle schemeBundle);

    public abstract void goUniversalPanelByContextWithCallback(Context ctx, UiInfo uiInfo, String devId, long groupId, Bundle bundle, Bundle schemeBundle, IPanelCallerCallback callback);

    public abstract void goUniversalPanelWithCallback(Activity activity, UiInfo uiInfo, String devId, long groupId, Bundle bundle, Bundle schemeBundle, IPanelCallerCallback callback);

    public abstract void insertFirstClickDeal(boolean isDevice, BaseClickDeal deal);

    public abstract void insertLastClickDeal(boolean isDevice, BaseClickDeal deal);

    public abstract void registerPanelOpenListener(OnPanelOpenListener listener);

    public abstract void unregisterPanelOpenListener(OnPanelOpenListener listener);
}
