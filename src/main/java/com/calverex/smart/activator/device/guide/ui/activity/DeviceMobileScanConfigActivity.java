/*
 * Entry screen for scanning a device QR code with the phone. actionStart puts the mode into the
 * intent and initBundle reads it back. In initData, if a mode was given, the scan fragment is
 * shown in rl_main and the mode is reported through ActivatorContext.trackData. Its showFragment
 * repeats the base class transaction.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.fragment.scan.MoblieScanDeviceQRCodeFragment;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.activator.ui.kit.theme.ActivatorColorKt;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.BaseActivityUtils;

import org.jetbrains.annotations.Nullable;

public class DeviceMobileScanConfigActivity extends BaseDeviceConfigActivity {

    /**
     * The same "config_mode" string is used as CONFIG_MODE in DeviceQRCodeConfigActivity.
     */
    public static final String MOBILE_DEV_TYPE = "config_mode";

    /**
     * -1 means no mode was supplied, and then initData shows nothing.
     */
    protected int mobileDevType = -1;

    public static void actionStart(Context context, int mobileDevType,int requestCode,boolean isResutl) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DeviceMobileScanConfigActivity.class);
        intent.putExtra(MOBILE_DEV_TYPE, mobileDevType);
        // The context is cast to Activity, so any other Context type throws ClassCastException.
        // requestCode and isResutl are passed through unchanged.
        BaseActivityUtils.startActivity((Activity) context, intent, requestCode,isResutl);
    }

    public void initBundle(@Nullable Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // A missing key also gives -1.
            mobileDevType = bundle.getInt(MOBILE_DEV_TYPE, -1);
        }
    }

    public void initData() {
        super.initData();
        // Example: actionStart(ctx, 2, ...) leads to a fragment created with 2, and 2 is tracked.
        if (mobileDevType != -1) {
            showFragment(MoblieScanDeviceQRCodeFragment.Companion.newInstance(mobileDevType));
            ActivatorContext.INSTANCE.trackData(mobileDevType);
        }
    }

    public void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.rl_main, fragment, fragment.toString()).commit();
    }

    @Override
    public int systemBarColor() {
        return ActivatorColorKt.getActivatorColor(this);
    }
}
