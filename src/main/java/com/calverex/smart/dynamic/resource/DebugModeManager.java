package com.calverex.smart.dynamic.resource;

import android.content.Context;

import java.util.Locale;

/**
 * The language debug tool as the dynamic resources see it: whether it is on, which locale the app
 * is switched to, the strings it loaded and how entry names are shown.
 */
public abstract class DebugModeManager {
    public abstract boolean debugToolShowKey();

    public abstract Locale getAppLocale(Context context);

    public abstract String getString(String name, String key);

    public abstract boolean isDebugMode();

    public abstract boolean showStringEntryName();

    public abstract String transitionStr(String entryName);
}
