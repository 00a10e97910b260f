package com.calverex.smart.commonbiz.shortcut;

import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

/** The shortcut plugin of devices (factory type 1). */
public interface IDeviceShortcutPlugin extends IShortcutPlugin {
}
