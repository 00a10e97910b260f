package com.calverex.smart.commonbiz.shortcut;

import android.content.Context;

import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.device.DeviceShortcutPlugin;
import com.calverex.smart.thingmodule_annotation.ThingService;

/** The shortcut service: type 1 is the device shortcut; there is no other kind. */
@ThingService("com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService")
public class ShortcutServiceImpl extends AbsShortcutService {
    public static final int TYPE_DEVICE = 1;

    @Override
    public IShortcutPlugin factory(Context context, int type) {
        return type == TYPE_DEVICE ? new DeviceShortcutPlugin(context) : null;
    }
}
