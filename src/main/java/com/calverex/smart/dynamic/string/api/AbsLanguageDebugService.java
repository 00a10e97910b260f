/*
 * Abstract microservice API for the language debug tool: loading a string package from a URL with
 * a result callback, toggling entry-name display, switching language, restarting, quitting, and
 * reading loaded strings.
 */
package com.calverex.smart.dynamic.string.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsLanguageDebugService extends MicroService {
    public abstract void loadStringResource(String url, LanguageDownloadCallback callback);

    public abstract void toggleShowStringEntryName(boolean show);

    public abstract void switchAppLanguage();

    public abstract void restartApp();

    public abstract String getLanguageBucket();
    public abstract void quitDebugMode();

    public abstract Map<String, Map<String, String>> getStringResources();
}
