/*
 * Holds panel helpers that map command error codes to localized messages, open feedback and help
 * center screens through UrlRouter, report the network type, build a DeviceBean from a GroupBean
 * and show a confirm-only dialog. String resources and the network lookup use the application from
 * MicroContext. Routing and the dialog use the caller's context.
 */
package com.calverex.smart.panel.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.calverex.reactnative.utils.R;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.stencil.app.GlobalConfig;

public class PanelUtils {
    /**
     * Error code strings; checkCommandErrorCode matches GW_OFFLINE and ERROR_UPGRADING among
     * these.
     */
    public static final String DEV_OFFLINE = "DEV_OFFLINE";
    public static final String GW_OFFLINE = "GW_OFFLINE";
    public static final String PERMISSION_DENIED = "PERMISSION_DENIED";
    public static final String ERROR_UPGRADING = "UPGRADEING";
    /**
     * This flag decides whether checkCommandErrorCode returns raw codes or the generic message.
     */
    public static boolean isGlobalDebug() {
        return GlobalConfig.DEBUG;
    }

    /**
     * Opens the add_feedback route with hdType 2 and extra_from set to choose_feedback.
     */
    public static void gotoFeedbackActivity(Context context, String hdId) {
        Bundle b = new Bundle();
        b.putString("hdId", hdId);
        b.putString("extra_from", "choose_feedback");
        b.putInt("hdType", 2);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "add_feedback").putExtras(b));
    }

    /**
     * The connection type is upper-cased, e.g. wifi becomes WIFI; getGroupNetworkType returns the
     * same value.
     */
    public static String getNetworkType() {
        return NetworkUtil.getNetConnType(MicroContext.getApplication()).toUpperCase();
    }

    public static String getGroupNetworkType() {
        return NetworkUtil.getNetConnType(MicroContext.getApplication()).toUpperCase();
    }

    /**
     * Builds a DeviceBean that carries the group's data so that device-oriented code can handle a
     * group; a null group gives null. The product bean is looked up by product id and version, and
     * if none is found, panelConfig and productBean stay unset.
     */
    public static DeviceBean getDeviceBeanInstance(GroupBean groupBean) {
        if (groupBean == null) {
            return null;
        }

        DeviceBean deviceBean = new DeviceBean();
        ProductBean productBean = ThingHomeSdk.getDataInstance().getProductBeanByVer(groupBean.getProductId(), groupBean.getProductVer());
        if (productBean != null) {
            deviceBean.setPanelConfig(productBean.getPanelConfig());
            deviceBean.setProductBean(productBean);
        }
        // devId is the group id in decimal, e.g. 9001 becomes "9001", and isOnline below is forced
        // to true.
        deviceBean.setDevId(groupBean.getId() + "");
        deviceBean.setDps(groupBean.getDps());
        deviceBean.setIsShare(groupBean.isShare());
        deviceBean.setLocalKey(groupBean.getLocalKey());
        deviceBean.setProductId(groupBean.getProductId());
        deviceBean.setProductVer(groupBean.getProductVer());
        deviceBean.setTime(groupBean.getTime());
        deviceBean.setPv(groupBean.getPv());
        deviceBean.setIsOnline(true);
        deviceBean.setName(groupBean.getName());
        deviceBean.setIconUrl(groupBean.getIconUrl());
        deviceBean.setDpCodes(groupBean.getDpCodes());

        return deviceBean;
    }

    /**
     * Known codes map to localized text: HTTP_ERROR to network error, the upgrading code to
     * firmware upgrading, and GW_OFFLINE and 10201 to device offline. Any other code, null
     * included, gives the generic system error text when global debug is off and the raw code when
     * it is on. For example, PERMISSION_DENIED with debug on returns "PERMISSION_DENIED".
     */
    public static String checkCommandErrorCode(String errorCode) {
        if (null != errorCode && errorCode.equals("HTTP_ERROR")) {
            return MicroContext.getApplication().getString(R.string.thing_network_error);
        }

        if (null != errorCode && errorCode.equals(ERROR_UPGRADING)) {
            return MicroContext.getApplication().getString(R.string.firmware_upgrading);
        }

        if (null != errorCode && errorCode.equals(GW_OFFLINE)) {
            return MicroContext.getApplication().getString(R.string.title_device_offline);
        }

        if (null != errorCode && errorCode.equals("10201")) {
            return MicroContext.getApplication().getString(R.string.title_device_offline);
        }

        return !isGlobalDebug() ? MicroContext.getApplication().getString(R.string.system_error) : errorCode;
    }

    /**
     * Opens the helpCenter route on its categorieLast entry with the given id and title.
     */
    public static void gotoFeedbackActivity2(Context context, String hdId, String hdTitle) {
        Bundle b = new Bundle();
        b.putString("hdId", hdId);
        b.putString("key", "categorieLast");
        b.putInt("hdType", 2);
        b.putString("title", hdTitle);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "helpCenter").putExtras(b));
    }

    /**
     * Opens helpCenter in search mode, using hdId as the keyword and hdTitle as entryType.
     */
    public static void gotoGroupFeedbackActivity(Context context, String hdId, String hdTitle) {
        Bundle b = new Bundle();
        b.putString("key", "search");
        b.putString("keyword", hdId);
        b.putString("entryType", hdTitle);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "helpCenter").putExtras(b));
    }



    /**
     * Shows the dialog at once and returns it so the caller can dismiss it. It is not cancelable,
     * so back presses and outside taps leave it open and the single confirm button is the user's
     * only way out. The wrapper dismisses the dialog first and then forwards the click to the
     * listener, which may be null.
     */
    public static AlertDialog removeDeviceDialog(Context context, int messageId, final DialogInterface.OnClickListener listener) {
        DialogInterface.OnClickListener OnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onClick(dialogInterface, i);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_Alert_NoTitle);
        builder.setPositiveButton(R.string.thing_confirm, OnClickListener);
        builder.setMessage(context.getString(messageId));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
