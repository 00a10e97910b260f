package com.calverex.smart.device.list.block;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.device.list.api.util.LocationPermissionUtils;
import com.calverex.smart.home.AbsPopViewService;

/**
 * The home page's prompt for the location and Bluetooth permissions that its Bluetooth devices need.
 */
public class PermissionPopView implements AbsPopViewService.PopView {

    private static final int REQUEST_CODE = 0x1102;

    private final FragmentActivity activity;

    public PermissionPopView(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show(Runnable onDismiss) {
        LocationPermissionUtils.requestLocationAndBlePermission(activity, null, false, REQUEST_CODE, onDismiss::run, null);
    }
}
