/*
 * Device QR-code configuration screen that branches on whether a device uuid was passed.
 * actionStart fills the intent, and initBundle reads uuid, mac and mode. In initData, an empty
 * uuid shows the scan fragment. Otherwise uuid, mac and mode go to RouterOperator, which opens the
 * search result.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.activator.device.guide.ui.fragment.scan.MoblieScanDeviceQRCodeFragment;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.stencil.utils.BaseActivityUtils;

import org.jetbrains.annotations.Nullable;

public class DeviceQRCodeConfigActivity extends BaseDeviceConfigActivity {

    private String uuid;
    private String mac;

    private int mode;

    /**
     * Intent extra keys. CONFIG_MODE has the same value as
     * DeviceMobileScanConfigActivity.MOBILE_DEV_TYPE.
     */
    private static final String CONFIG_MODE = "config_mode";

    private static final String EXTRA_DEVICE_QRCDODE_UUID = "config_uuid";

    private static final String EXTRA_DEVICE_QRCDODE_MAC = "config_mac";

    /**
     * Short form: sets only uuid, with request code 0 and isResutl false. mode then reads as -1
     * and mac as null.
     */
    public static void actionStart(Context context, String uuid) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DeviceQRCodeConfigActivity.class);
        intent.putExtra(EXTRA_DEVICE_QRCDODE_UUID, uuid);
        BaseActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    public static void actionStart(Context context, int mode, String uuid, String mac, int requestCode,boolean isResutl) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DeviceQRCodeConfigActivity.class);
        intent.putExtra(EXTRA_DEVICE_QRCDODE_UUID, uuid);
        intent.putExtra(EXTRA_DEVICE_QRCDODE_MAC, mac);
        intent.putExtra(CONFIG_MODE, mode);
        BaseActivityUtils.startActivity((Activity) context, intent, requestCode,isResutl);
    }

    @Override
    public void initBundle(@Nullable Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            uuid = bundle.getString(EXTRA_DEVICE_QRCDODE_UUID);
            mac = bundle.getString(EXTRA_DEVICE_QRCDODE_MAC);
            // -1 when the extra is absent, as with the uuid-only actionStart.
            mode = bundle.getInt(CONFIG_MODE, -1);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // TextUtils.isEmpty treats null and "" alike, so both lead to the scan fragment.
        if (TextUtils.isEmpty(uuid)) {
            showQRCodeTipView();
        } else {
            showQRCodeBindView(uuid);
        }
    }

    private void showQRCodeTipView() {
        // mode is passed unchanged, including -1. There is no -1 check here, unlike in
        // DeviceMobileScanConfigActivity.
        showFragment(MoblieScanDeviceQRCodeFragment.Companion.newInstance(mode));
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showQRCodeBindView(String uuid) {
        // The activity is not finished after routing. mac is null when the activity was started
        // through the uuid-only overload.
        RouterOperator.INSTANCE.goToSearchResult(this,mode,uuid,mac);
    }

}
