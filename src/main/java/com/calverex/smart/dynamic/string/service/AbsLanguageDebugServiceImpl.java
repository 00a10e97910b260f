/*
 * Language debug service implementation that passes each operation to the DebugTool singleton,
 * except the bucket query, which reads from AppInfoHelper. The annotations bind it to the
 * AbsLanguageDebugService type name, so callers reach it by that API rather than by this class.
 */
package com.calverex.smart.dynamic.string.service;

import com.calverex.smart.dynamic.string.AppInfoHelper;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.dynamic.string.api.LanguageDownloadCallback;
import com.calverex.smart.dynamic.string.debug.DebugTool;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;

@ThingService("com.calverex.smart.dynamic.string.api.AbsLanguageDebugService")
@ThingRequireApi(types = AbsLanguageDebugService.class)
public class AbsLanguageDebugServiceImpl extends AbsLanguageDebugService {
    @Override
    public String getLanguageBucket() {
        // Reads from the same helper into which the package downloader writes the bucket after a
        // successful parse.
        return AppInfoHelper.getInstance().getLanguageBucket();
    }

    @Override
    public void switchAppLanguage() {
        DebugTool.getInstance().switchAppLanguage();
    }

    @Override
    public void restartApp() {
        DebugTool.getInstance().restartApp();
    }

    @Override
    public void quitDebugMode() {
        DebugTool.getInstance().quitDebugMode();
    }

    @Override
    public void toggleShowStringEntryName(boolean isShow) {
        DebugTool.getInstance().toggleShowStringEntryName(isShow);
    }

    @Override
    public Map<String, Map<String, String>> getStringResources() {
        return DebugTool.getInstance().getStringResources();
    }

    /**
     * This method adds no threading of its own. The callback is invoked however and on whatever
     * thread DebugTool reports the result.
     */
    @Override
    public void loadStringResource(String bucket, LanguageDownloadCallback callback) {
        DebugTool.getInstance().loadStringResources(bucket, callback);
    }
}
