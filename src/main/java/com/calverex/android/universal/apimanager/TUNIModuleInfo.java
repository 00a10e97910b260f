package com.calverex.android.universal.apimanager;

/**
 * One entry of "thing_plugins" in thing_plugin_config.json: name is the plugin's class name.
 */
public class TUNIModuleInfo {
    public String name;
    public String desc;
}
