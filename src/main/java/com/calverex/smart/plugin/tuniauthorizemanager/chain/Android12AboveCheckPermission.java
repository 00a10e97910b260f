package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions checked from Android 12: adds the nearby Bluetooth permissions.
 */
public class Android12AboveCheckPermission extends AbsPermissionChain {

    public Android12AboveCheckPermission(int version) {
        super(version);
    }

    @Override
    public List<String> getSystemVersionPermissions() {
        return Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
    }
}
