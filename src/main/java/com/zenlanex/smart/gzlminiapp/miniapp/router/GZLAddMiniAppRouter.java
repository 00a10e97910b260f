/*
 * Handles the add-mini-app route. It rewrites the incoming Bundle in place and checks any panel
 * device or group id through GZLWrapper. It then either hands off to a panel-init entry point or
 * opens the mini app through OpenMiniAppHelper. route is the only public entry, and openMiniApp
 * fills panel fields just before the open. Each rejected id shows a dialog and returns, so a call
 * ends in one launch or one dialog.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.dialog.CommonDialog;
import com.zenlanex.smart.gzlminiapp.core.dialog.OnButtonClickListener;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public class GZLAddMiniAppRouter {

    /**
     * Shows the message 600 ms later on the main thread, using whichever activity is current when
     * the delay ends rather than the caller's context.
     */
    private void delayShowDialog(String msg) {
        ThreadPoolManager.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                showDialog(GZLMiniAppInitial.getCurrentActivity(), msg);
            }
        }, 600);
    }

    /**
     * Adds panel fields only when the bundle is a panel type and either id is present. groupId
     * becomes a Long only when it is non-empty, so route's default "" gives null. devIds and
     * deviceId hold the device id even when only the group id was supplied.
     */
    private void openMiniApp(Context context, Bundle bundle, String deviceId, String groupId) {
        if (GZLPanelUtils.isPanelType(bundle) && (!TextUtils.isEmpty(deviceId) || !TextUtils.isEmpty(groupId))) {
            Long gId = groupId == null || TextUtils.isEmpty(groupId)  ? null : StringsKt.toLongOrNull(groupId);
            bundle.putString("productId", GZLWrapper.INSTANCE.getPanelProductId(deviceId, gId));
            bundle.putLong("timestamp", GZLWrapper.INSTANCE.getPanelI18nTime(deviceId, gId));
            bundle.putString("extraId", deviceId);
            ArrayList<String> devIds = new ArrayList<>(2);
            devIds.add(deviceId);
            bundle.putStringArrayList("devIds", devIds);
            bundle.putString("deviceId", deviceId);
        }
        OpenMiniAppHelper.INSTANCE.openMiniApp(context, bundle);
    }

    /**
     * Does nothing unless the activity is alive and an AppCompatActivity, because the dialog needs
     * its support fragment manager. Both buttons only dismiss.
     */
    private void showDialog(Activity activity, String msg) {
        if (activity != null && !activity.isFinishing() && activity instanceof AppCompatActivity) {
            CommonDialog dialog = CommonDialog.newInstance(msg, null);
            dialog.setOnClickListener(new OnButtonClickListener() {
                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }

                @Override
                public void onOkClick() {
                    dialog.dismiss();
                }
            });
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "");
        }
    }

    /**
     * bundle must be non-null because it is read and changed throughout. On the panel-init
     * branches context must be an Activity because it is cast.
     */
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        GZLMiniAppInitial.init();
        //实验token调整为预发替换的key
        if (bundle.containsKey("token")) {
            bundle.putString("miniapp_pre_token", bundle.getString("token"));
            bundle.remove("token");
        }
        boolean hasGroupBean = false;
        String groupId = "";
        if (bundle.containsKey("groupId")) {
            groupId = bundle.getString("groupId");
            // A groupId stored as a long makes getString return null, so the long is read instead,
            // e.g. 42 becomes "42". A null value yields "0", which is non-empty and still goes
            // through the group check.
            if (TextUtils.isEmpty(groupId)) {
                groupId = "" + bundle.getLong("groupId", 0);
            }

            if (!TextUtils.isEmpty(groupId) && GZLPanelUtils.isPanelType(bundle)) {
                try {
                    hasGroupBean = GZLWrapper.INSTANCE.hasGroupBean(StringsKt.toLongOrNull(groupId));
                    // An unknown group id ends routing with an error dialog before deviceId is
                    // examined.
                    if (!hasGroupBean) {
                        delayShowDialog(context.getResources().getString(R.string.gzl_alert_error_group_id));
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        String deviceId = bundle.getString("deviceId");
        boolean hasDeviceBean = GZLWrapper.INSTANCE.hasDeviceBean(deviceId);
        if (!TextUtils.isEmpty(deviceId) && GZLPanelUtils.isPanelType(bundle)) {
            // A panel device passes if either the device or the checked group is known. The
            // product id and timestamp are looked up by device id alone.
            if (hasDeviceBean || hasGroupBean) {
                bundle.putString("extraId", deviceId);
                String productId = GZLWrapper.INSTANCE.getPanelProductId(deviceId, null);
                bundle.putString("productId", productId);
                long timestamp = GZLWrapper.INSTANCE.getPanelI18nTime(deviceId, null);
                bundle.putLong("timestamp", timestamp);
            } else {
                delayShowDialog(context.getResources().getString(R.string.gzl_alert_error_device_id));
                return;
            }
        }
        // A known group goes to panel init keyed by group id and returns, unless the caller
        // already set routeName.
        if (hasGroupBean && !bundle.containsKey("routeName")) {
            bundle.putString("routeName", "addMiniApp");
            GZLWrapper.INSTANCE.panelInit((Activity) context, StringsKt.toLongOrNull(groupId), bundle);
            return;
        }
        if (bundle.containsKey("url")) {
            GZLMiniAppUtil.parseMiniAppParamsByUrl(bundle.getString("url"), bundle);
        }
        if (bundle.containsKey("path")) {
            // Each query parameter of path is copied as a string into the bundle, overwriting keys
            // of the same name; e.g. "home?a=1&b=2" sets a="1" and b="2".
            Uri uri = Uri.parse(bundle.getString("path"));
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                bundle.putString(key, value);
            }
        }
        // Only add_miniapp_device_type "1" or "2" takes a panel route here; any other value falls
        // through to the generic open below.
        if (hasDeviceBean && !bundle.containsKey("routeName")) {
            String miniAppId = null;
            if (bundle.containsKey("miniAppId")) {
                miniAppId = bundle.getString("miniAppId");
            }
            bundle.putString("routeName", "addMiniApp");
            String type = bundle.getString("add_miniapp_device_type");
            if ("1".equals(type)) {
                GZLWrapper.INSTANCE.panelInitByPanelUiBean((Activity) context, deviceId, bundle, miniAppId);
                return;
            } else if ("2".equals(type)) {
                GZLWrapper.INSTANCE.panelInitGoMiniApp((Activity) context, deviceId, bundle, miniAppId);
                return;
            }
        }
        // Set unconditionally, replacing any routeName the caller passed.
        bundle.putString("routeName", "addMiniApp");
        // Order matters: specificId is copied into extraId before aiPtChannel replaces specificId,
        // so extraId keeps the caller's original specificId.
        if(bundle.containsKey("specificId")){
            bundle.putString("extraId", bundle.getString("specificId"));
        }
        if(bundle.containsKey("aiPtChannel")){
            bundle.putString("specificId", bundle.getString("aiPtChannel"));
        }
        openMiniApp(context, bundle, deviceId, groupId);
    }
}
