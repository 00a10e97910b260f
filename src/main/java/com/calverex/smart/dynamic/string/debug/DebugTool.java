/*
 * Singleton, built lazily through a holder class, that backs the language debug tool. It answers
 * debug-mode and display-flag queries, serves overridden strings from a disk-backed repository,
 * and drives package loading, language switching and restarts. Flag answers come from the
 * AbsLanguageDebugStatusService found through the service manager, which is looked up once and
 * shared by every query. Each answer is cached in a static for the rest of the process. Restarting
 * relaunches the app's launch activity in a fresh task and kills the process.
 */
package com.calverex.smart.dynamic.string.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.calverex.smart.android.sec.storage.ThingSecuritySharePreference;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.dynamic.resource.AppConfigurationSwitchUtil;
import com.calverex.smart.dynamic.resource.DebugModeManager;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.dynamic.string.api.LanguageDownloadCallback;
import com.calverex.smart.dynamic.string.loader.StringPackageDownloader;
import com.calverex.stencil.app.GlobalConfig;

import java.util.Locale;
import java.util.Map;

/**
 * Process-wide singleton for the language debug tool. Its flags are cached in statics and reset
 * only when the process restarts; the entry-name flag can also be toggled in place.
 */
public class DebugTool extends DebugModeManager {


    private DebugTool() {
        stringRepository = new DebugDiskRepository();
    }

    private static AbsLanguageDebugStatusService debugStatus;
    private static Boolean showStringKey;
    private static final String SW_SHOW_STRING_KEY_NAME = "sw_language_show_key";
    private static final String T_PREFIX = "thing_";
    IDebugStringRepository stringRepository;


    public static DebugTool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean debugToolShowKey() {
        // Outside debug builds this is always false. Inside them, the stored switch is read once
        // from the debugToolBox preferences and cached.
        if (GlobalConfig.DEBUG) {
            if (showStringKey==null){
                showStringKey = new ThingSecuritySharePreference(DynamicResource.getBaseOriginContext(),"debugToolBox",false).getBooleanValue(SW_SHOW_STRING_KEY_NAME,false);
            }
            return showStringKey;
        }
        return false;
    }

    @Override
    public Locale getAppLocale(Context context) {
        if (debugStatus == null){
            debugStatus = (AbsLanguageDebugStatusService) MicroContext.getServiceManager().findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
        }
        // Falls back to the device default locale when no status service is registered.
        if (debugStatus!=null){
            return debugStatus.getAppLocale(context);
        }
        return Locale.getDefault();
    }

    @Override
    public String getString(String name, String key) {
        if (stringRepository!= null){
            return stringRepository.getString(name, key);
        }
        return null;
    }

    public Map<String, Map<String, String>> getStringResources() {
        if (stringRepository != null) {
            return stringRepository.getStringResources();
        }
        return null;
    }

    private static Boolean languageToolOpen;

    @Override
    public boolean isDebugMode() {
        if (languageToolOpen != null) {
            return languageToolOpen;
        }
        if (debugStatus == null) {
            debugStatus = (AbsLanguageDebugStatusService) MicroContext.getServiceManager().findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
        }
        // A missing status service counts as debug mode off, and that result is cached too.
        languageToolOpen = debugStatus != null && debugStatus.isDebugMode();
        return languageToolOpen;
    }
    public void loadStringResources(String url, LanguageDownloadCallback callback) {
        // Clears any earlier strings before loading, so even an empty URL leaves the repository
        // empty.
        if (stringRepository != null) {
            stringRepository.clearString();
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                // An empty URL reports failure at once and starts no download.
                callback.onLoadResult(false);
            }
            return;
        }
        // The download runs on an IO thread and reports its result through the callback.
        ThreadEnv.io().execute(()->{
            StringPackageDownloader.getInstance().downloadPackage(stringRepository, url, callback);
        });
    }


    public void quitDebugMode() {
        if (stringRepository!=null){
            stringRepository.clearString();
        }
        restartApp();
    }

    public void restartApp() {
        Intent intent = MicroContext.getApplication().getPackageManager().getLaunchIntentForPackage(MicroContext.getApplication().getPackageName());
        // The clear-task and new-task flags start the launch activity as the root of a fresh task,
        // because it is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MicroContext.getApplication().startActivity(intent);
        // The process is killed right after the launch is queued, so static caches such as the
        // debug flags start fresh.
        Process.killProcess(Process.myPid());
        System.exit(0);

    }
    private static Boolean showEntryName;

    @Override
    public boolean showStringEntryName() {
        if (showEntryName != null) {
            return showEntryName;
        }
        if (debugStatus == null) {
            debugStatus = (AbsLanguageDebugStatusService) MicroContext.getServiceManager().findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
        }
        showEntryName = debugStatus != null && debugStatus.showStringEntryName();
        return showEntryName;
    }

    public void toggleShowStringEntryName(boolean isShow) {
        // Overrides the cached value, so later calls no longer consult the status service.
        showEntryName = isShow;
    }

    public void switchAppLanguage() {
        AppConfigurationSwitchUtil.switchLanguage();
        restartApp();
    }

    @Override
    public String transitionStr(String entryName) {
        String tempName = entryName;
        // Renames the thing_ prefix to ty_: "thing_title" splits into "" and "title" and becomes
        // "ty_title". A name that contains the prefix again, such as "thing_a_thing_b", splits
        // into three parts and is returned unchanged.
        if (!TextUtils.isEmpty(entryName) && entryName.startsWith(T_PREFIX)) {
            String[] split = entryName.split(T_PREFIX);
            if (split.length == 2) {
                tempName = "ty_" + split[1];
            }
        }
        return tempName;
    }

    public static final class InstanceHolder {
        private static final DebugTool INSTANCE = new DebugTool();

        private InstanceHolder() {}
    }
}
