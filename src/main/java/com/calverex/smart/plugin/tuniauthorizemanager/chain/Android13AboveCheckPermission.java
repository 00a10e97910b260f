package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions checked from Android 13: storage writes need no permission, media reads do.
 */
public class Android13AboveCheckPermission extends AbsPermissionChain {

    public Android13AboveCheckPermission(int version) {
        super(version);
    }

    @Override
    public List<String> getSystemVersionPermissions() {
        return Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }
}
