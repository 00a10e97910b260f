/*
 * Builds the chain of checks that runs when a device, a group or a custom panel is tapped, and
 * picks the sequence by the kind of device. Each public generator first merges launch extras from
 * the optional expand service into gotoPanelMsg through fillExpandLaunch. It then creates the
 * first check, attaches the rest with setNextDeal, and returns that first check so the caller
 * starts processing there. Every check in one chain gets the same Activity, callback and launch
 * bundle, so they share one result channel and one set of extras. The class has only static
 * members and cannot be instantiated.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panelcaller.api.AbsPanelCallerExpandService;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.api.IPanelCallerExpandConfig;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.check.universalpanel.RCTUniversalIntentDataCheck;
import com.calverex.smart.panelcaller.check.universalpanel.RNUniversalDownloadCheck;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * 处理点击设备后面板跳转的流程
 */
public final class ClickDealFactory {
    private static final String TAG = "ClickDealFactory";

    /**
     * 按设备类型（蓝牙、Beacon、其他）生成点击设备的处理链
     */
    public static BaseClickDeal generateDeviceDeal(Activity activity, PanelBean panelBean, Bundle gotoPanelMsg, Bundle skillMap, String source, IPanelCallerCallback panelCallerCallback) {
        RNLog.i(TAG, "generateDeviceDeal--1");
        gotoPanelMsg = fillExpandLaunch(gotoPanelMsg);
        DeviceBean deviceBean = panelBean.getDeviceBean();
        panelBean.getUiInfo();
        if (deviceBean.isBluetooth()) {
            //是否带wifi
            boolean hasWifi = deviceBean.getProductBean().hasWifi();
            return generateBLEDevClickDeal(activity, panelBean, gotoPanelMsg, skillMap, hasWifi, source, panelCallerCallback);
        } else if (deviceBean.isBeacon()) {
            return generateBeaconDevClickDeal(activity, gotoPanelMsg, skillMap, panelBean, source, panelCallerCallback);
        } else {
            return generateWifiDevClickDeal(activity, gotoPanelMsg, skillMap, panelBean, source, panelCallerCallback);
        }
    }

    /**
     * Unlike the Wi-Fi and Beacon chains, this chain has no device type check and no H5 UI check.
     * It adds an online check for the Bluetooth device ahead of the scene source check.
     */
    private static BaseClickDeal generateBLEDevClickDeal(Activity activity, PanelBean panelBean, Bundle gotoPanelMsg, Bundle skillMap, boolean hasWifi, String source, IPanelCallerCallback
            panelCallerCallback) {
        RNLog.i(TAG, "generateBLEDevClickDeal--4");
        gotoPanelMsg = fillExpandLaunch(gotoPanelMsg);
        panelBean.getDeviceBean();
        panelBean.getUiInfo();
        BaseClickDeal clickDeal = new EnvCheck(panelCallerCallback);
        // lastDeal holds what the setNextDeal calls return, and the remaining checks are attached
        // to it. This way HgwVersionCheck lands after PanelInfoCheck only when hasWifi is true.
        // clickDeal stays the first check and is what the method returns.
        BaseClickDeal lastDeal = clickDeal
                .setNextDeal(new ThingLinkCheck(activity, panelCallerCallback))
                .setNextDeal(new PanelInfoCheck(activity, panelCallerCallback));
        if (hasWifi) {
            lastDeal = lastDeal.setNextDeal(new HgwVersionCheck(activity, panelCallerCallback));
        }
        lastDeal.setNextDeal(new BLEDevOnlineCheck(activity, gotoPanelMsg, panelCallerCallback))
                .setNextDeal(new SceneSourceCheck(activity, gotoPanelMsg, panelCallerCallback))
        .setNextDeal(new MiniAppCheck(activity, panelBean, gotoPanelMsg, source, panelCallerCallback))
                .setNextDeal(new RNDownloadCheck(activity, panelBean, panelCallerCallback))
                .setNextDeal(new RCTIntentDataCheck(activity, gotoPanelMsg, skillMap, panelBean, panelCallerCallback));
        return clickDeal;
    }

    /**
     * DevTypeCheck sits after the environment, link and panel info checks and ahead of the gateway
     * version, scene, mini app, download, intent data and H5 checks. A camera panel is therefore
     * dispatched before any of those later steps.
     */
    private static BaseClickDeal generateWifiDevClickDeal(Activity activity, Bundle gotoPanelMsg, Bundle skillMap, PanelBean panelBean, String source, IPanelCallerCallback panelCallerCallback) {
        RNLog.i(TAG, "generateWifiDevClickDeal--3");
        gotoPanelMsg = fillExpandLaunch(gotoPanelMsg);
        BaseClickDeal clickDeal = new EnvCheck(panelCallerCallback);
        clickDeal.setNextDeal(new ThingLinkCheck(activity, panelCallerCallback))
                .setNextDeal(new PanelInfoCheck(activity, panelCallerCallback))
                .setNextDeal(new DevTypeCheck(activity, panelBean, panelCallerCallback))
                .setNextDeal(new HgwVersionCheck(activity, panelCallerCallback))
                .setNextDeal(new SceneSourceCheck(activity, gotoPanelMsg, panelCallerCallback))
                .setNextDeal(new MiniAppCheck(activity, panelBean, gotoPanelMsg, source, panelCallerCallback))
                .setNextDeal(new RNDownloadCheck(activity, panelBean, panelCallerCallback))
                .setNextDeal(new RCTIntentDataCheck(activity, gotoPanelMsg, skillMap, panelBean, panelCallerCallback))
                .setNextDeal(new UITypeH5Check(activity, panelBean, panelCallerCallback));
        return clickDeal;
    }

    /**
     * Holds the same checks in the same order as the Wi-Fi chain; only the log tag differs. A
     * change to one chain should be weighed against the other.
     */
    private static BaseClickDeal generateBeaconDevClickDeal(Activity activity, Bundle gotoPanelMsg, Bundle skillMap, PanelBean panelBean, String source, IPanelCallerCallback panelCallerCallback) {
        RNLog.i(TAG, "generateBeaconDevClickDeal--2");
        gotoPanelMsg = fillExpandLaunch(gotoPanelMsg);
        BaseClickDeal clickDeal = new EnvCheck(panelCallerCallback);
        clickDeal.setNextDeal(new ThingLinkCheck(activity, panelCallerCallback))
                .setNextDeal(new PanelInfoCheck(activity, panelCallerCallback))
                .setNextDeal(new DevTypeCheck(activity, panelBean, panelCallerCallback))
                .setNextDeal(new HgwVersionCheck(activity, panelCallerCallback))
                .setNextDeal(new SceneSourceCheck(activity, gotoPanelMsg, panelCallerCallback))
                .setNextDeal(new MiniAppCheck(activity, panelBean, gotoPanelMsg, source, panelCallerCallback))
                .setNextDeal(new RNDownloadCheck(activity, panelBean, panelCallerCallback))
                .setNextDeal(new RCTIntentDataCheck(activity, gotoPanelMsg, skillMap, panelBean, panelCallerCallback))
                .setNextDeal(new UITypeH5Check(activity, panelBean, panelCallerCallback));
        return clickDeal;
    }


    /**
     * Groups start with GroupCheck, which receives EnvCheck through setEnvCheck instead of as a
     * chained link. Later checks get the group id and a null PanelBean. This chain has no device
     * type check and no scene source check, and useRn goes only to GroupCheck.
     */
    public static BaseClickDeal generateGroupClickDeal(Activity activity, GroupBean groupBean, boolean useRn, Bundle gotoPanelMsg, Bundle skillMap, String source, IPanelCallerCallback panelCallerCallback) {
        RNLog.i(TAG, "generateGroupClickDeal--5");
        gotoPanelMsg = fillExpandLaunch(gotoPanelMsg);
        GroupCheck groupClickDeal = new GroupCheck(activity, useRn, panelCallerCallback);
        long groupId = groupBean.getId();
        groupClickDeal
                .setEnvCheck(new EnvCheck(panelCallerCallback))
                .setNextDeal(new ThingLinkCheck(activity, panelCallerCallback))
                .setNextDeal(new PanelInfoCheck(activity, panelCallerCallback))
                .setNextDeal(new HgwVersionCheck(activity, panelCallerCallback))
                .setNextDeal(new MiniAppCheck(activity, null, gotoPanelMsg, groupId, source, panelCallerCallback))
                .setNextDeal(new RNDownloadCheck(activity, groupId, null, panelCallerCallback))
                .setNextDeal(new RCTIntentDataCheck(activity, gotoPanelMsg, skillMap, groupId, null, panelCallerCallback))
                .setNextDeal(new UITypeH5Check(activity, groupId, null, panelCallerCallback));
        return groupClickDeal;
    }

    /**
     * 点击自定义面板的入口
     */
    public static BaseClickDeal generateUniversalPanelClickDeal(Context context, String uiName, long uiId,  Bundle gotoPanelMsg, Bundle skillMap, IPanelCallerCallback panelCallerCallback) {
        RNLog.i(TAG, "generateUniversalPanelClickDeal--6");
        gotoPanelMsg = fillExpandLaunch(gotoPanelMsg);
        BaseClickDeal downloadDeal = new RNUniversalDownloadCheck(context, panelCallerCallback);
        downloadDeal.setNextDeal(new RCTUniversalIntentDataCheck(context, uiName, uiId, gotoPanelMsg, skillMap, panelCallerCallback));
        return downloadDeal;
    }

    /**
     * With no registered expand service, the input is returned unchanged, including null. With a
     * null input, the service's extra bundle becomes the launch bundle. Otherwise putAll copies
     * the extras into the caller's bundle, changing it in place, and on a key clash the service
     * value replaces the caller's.
     */
    private static Bundle fillExpandLaunch(Bundle gotoPanelMsg) {
        IPanelCallerExpandConfig callerExpandService = (IPanelCallerExpandConfig) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerExpandService.class.getName());
        if (callerExpandService == null) {
            return gotoPanelMsg;
        }
        if (gotoPanelMsg == null) {
            return callerExpandService.getExpandLaunchExtra();
        } else {
            gotoPanelMsg.putAll(callerExpandService.getExpandLaunchExtra());
            return gotoPanelMsg;
        }
    }

    /**
     * Private so the factory is used only through its static methods.
     */
    private ClickDealFactory() {
    }
}
