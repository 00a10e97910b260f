package com.calverex.smart.dynamic.string.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

import java.util.Locale;

/**
 * Read-only debug state. DebugTool caches isDebugMode and showStringEntryName for the life of the
 * process, unless the debug service toggles the entry-name flag.
 */
public abstract class AbsLanguageDebugStatusService extends MicroService {
    public abstract boolean isDebugMode();

    public abstract boolean showStringEntryName();

    public abstract Locale getAppLocale(Context context);
}
