package com.calverex.smart.commonbiz.shortcut.device.domain.model;

import androidx.annotation.NonNull;

import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

/** A device's shortcut: the device and the home it is in. */
public abstract class DeviceModel extends IShortcutPlugin.Params {
    public String devId;
    public String homeId;

    @NonNull
    @Override
    public String shortcutId() {
        return "device_" + devId;
    }
}
