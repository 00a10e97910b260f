package com.calverex.smart.panelcaller.family.api;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panelcaller.api.OnPanelOpenListener;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * The panel caller for devices that may belong to another home: the panel calls of
 * AbsPanelCallerService, plus a check that offers to switch to the device's home first.
 */
public abstract class AbsFamilyPanelCallerService extends MicroService {

    public abstract void goPanel(Activity activity, DeviceBean deviceBean);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle extra);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle extra, Bundle pdExtra);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle extra, Bundle pdExtra, boolean need);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean mesh);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean mesh, Bundle extra);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean mesh, Bundle extra, Bundle pdExtra);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean mesh, Bundle extra, Bundle pdExtra, boolean need);

    public abstract void goPanel(Activity activity, String panelsKey, PanelUiBean uiBean, Bundle extra, Bundle transparentData, boolean needCheck);

    public abstract void goMiniAppPanel(Activity activity, DeviceBean deviceBean, Bundle bundle, String miniAppId);

    public abstract void goMiniAppPanel(Activity activity, GroupBean groupBean, boolean checkPermission, Bundle extra, String miniAppId);

    public abstract void goPanelWithCheckAndTip(Activity context, String devId);

    public abstract void goPanelWithCheckAndTip(Activity context, String devId, Bundle extras);

    public abstract void goPanelWithCheckAndTip(Activity context, String devId, int index);

    public abstract void goPanelWithCheckAndTip(Activity context, long groupId, boolean mesh);

    public abstract void goPanelWithCheckAndDialog(Activity context, String devId, Long ownerHomeId, String homeName, String shortcutHomeId);

    public abstract void goUniversalPanel(Activity activity, UiInfo uiInfo, String deviceId, long panelI18nResponseTs, Bundle extData, Bundle extInfo);

    public abstract void registerPanelOpenListener(OnPanelOpenListener panelOpenListener);

    public abstract void unregisterPanelOpenListener(OnPanelOpenListener panelOpenListener);

    public abstract void insertFirstClickDeal(boolean customEnable, BaseClickDeal proxyClickDeal);

    public abstract void insertLastClickDeal(boolean customEnable, BaseClickDeal proxyClickDeal);

    public abstract void cancel();
}
