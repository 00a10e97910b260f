/*
 * Applies the app's chosen locale and night mode to a Context's Configuration. changeAppLocale
 * asks needChangeAppLanguage whether to act, then createConfigurationResources takes the locale
 * and writes it into the process defaults and the configuration. The locale comes from
 * DynamicResource.mDebugModeManager when set, otherwise from the "language&&country" string saved
 * in MMKV. It also overlays the stored UI mode unless that mode follows the system.
 * updateAppLocaleCache writes the saved string, storing an empty string when the locale equals the
 * system's. All state is static and shared with DynamicResource.
 */
package com.calverex.smart.dynamic.resource;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;

import java.util.Locale;

public class AppConfigurationSwitchUtil {
    public static final String SAVED_LANGUAGE_LOCALE = "saved_language_locale";

    /**
     * Caches the first locale comparison; null means not yet computed. Only the debug-manager path
     * sets it, and switchLanguage resets it so the comparison runs again.
     */
    private static Boolean appLanguageChanged;

    /**
     * Locale last read from the debug manager. Once set, getAppLocaleFromCache returns it without
     * asking again, and only needChangeAppLanguage refreshes it.
     */
    private static Locale currentLocale;

    public static void switchLanguage(Context context) {
        appLanguageChanged = null;
        changeAppLocale(context);
    }

    public static void switchLanguage() {
        // Requires mDebugModeManager to be set. It persists that manager's current locale first,
        // so the MMKV string matches it before the configuration is rebuilt.
        updateAppLocaleCache(DynamicResource.getAppCtx(), DynamicResource.mDebugModeManager.getAppLocale(DynamicResource.getAppCtx()));
        appLanguageChanged = null;
        changeAppLocale(DynamicResource.getAppCtx());
    }

    private static final String SP_KEY_THING_THEME_CURRENT_MODE = "thing_theme_current_mode";

    private static final int MODE_DARK = 1;
    private static final int MODE_LIGHT = 2;
    private static final int MODE_FOLLOW_SYSTEM = 3;

    /**
     * Stores the raw mode code (1 dark, 2 light, 3 follow system) in MMKV. It is only read on the
     * next configuration rebuild.
     */
    public static void AppUiModeSwitch(int mode) {
        MMKVTool.putInt(DynamicResource.getAppCtx(), mode);
    }

    /**
     * Returns the same context when nothing needs changing, otherwise a new configuration context,
     * so callers must use the returned value.
     */
    public static Context changeAppLocale(Context context) {
        if (!needChangeAppLanguage(context)) {
            return context;
        }
        return createConfigurationResources(context);
    }

    @TargetApi(24)
    private static Context createConfigurationResources(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getAppLocaleFromCache(context);
        locale = locale != null ? locale : Locale.getDefault();
        updateLocale(configuration, locale);
        // Night mode is forced only for a stored dark or light mode. Following the system leaves
        // the current uiMode as it is.
        if (!isModeFollowSystem(context)) {
            setAppUiModeConfig(configuration, context);
        }
        // The existing Resources are updated in place, and a new context is also built from the
        // same configuration.
        resources.updateConfiguration(configuration, null);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Parses the saved "language&&country" string. Empty or single-token input falls back to the
     * system's first locale. For example, "zh&&auto" gives zh_CN, "en&&auto" gives a language-only
     * en, and "fr&&FR" gives fr_FR.
     */
    private static Locale getAppInnerLocale(String language) {
        if (TextUtils.isEmpty(language)) {
            Configuration configuration = Resources.getSystem().getConfiguration();
            Locale locale = configuration.locale;
            if (configuration.getLocales() != null && !configuration.getLocales().isEmpty()) {
                locale = configuration.getLocales().get(0);
            }
            return locale;
        }
        String[] tokens = language.split("&&");
        if (tokens.length > 1) {
            if ("zh".equalsIgnoreCase(tokens[0]) && "auto".equalsIgnoreCase(tokens[1])) {
                tokens[1] = "CN";
            }
            String countryCode = "auto".equals(tokens[1]) ? "" : tokens[1];
            return new Locale(tokens[0], countryCode);
        }
        Configuration configuration = Resources.getSystem().getConfiguration();
        Locale locale = configuration.locale;
        if (configuration.getLocales() != null && !configuration.getLocales().isEmpty()) {
            locale = configuration.getLocales().get(0);
        }
        return locale;
    }

    /**
     * Without a debug manager, the saved MMKV string is re-read and parsed on every call. With
     * one, the locale is fetched once and then served from currentLocale.
     */
    private static Locale getAppLocaleFromCache(Context context) {
        if (DynamicResource.mDebugModeManager == null) {
            String savedLocale = MMKVTool.getString(context, SAVED_LANGUAGE_LOCALE);
            return getAppInnerLocale(savedLocale);
        }
        if (currentLocale == null) {
            currentLocale = DynamicResource.mDebugModeManager.getAppLocale(context);
        }
        return currentLocale;
    }

    private static boolean isModeFollowSystem(Context context) {
        int mode = MMKVTool.getInt(context);
        // A stored -1 counts as following the system, just like MODE_FOLLOW_SYSTEM.
        return (mode == -1 || mode == MODE_FOLLOW_SYSTEM);
    }

    private static boolean needChangeAppLanguage(Context context) {
        if (appLanguageChanged != null) {
            return appLanguageChanged;
        }
        // Without a debug manager nothing is cached, and the configuration is rebuilt on every
        // call.
        if (DynamicResource.mDebugModeManager == null) {
            return true;
        }

        Locale appLocale = DynamicResource.mDebugModeManager.getAppLocale(context);
        Locale currLocale = Resources.getSystem().getConfiguration().locale;
        currentLocale = appLocale;
        // Persists the locale so the saved MMKV string tracks the debug manager's choice.
        updateAppLocaleCache(context, appLocale);
        // A null app locale means no change. Otherwise language and country must both match the
        // system locale to skip the rebuild; for example, system en_US against app en_GB gives
        // true.
        appLanguageChanged = appLocale != null && (!currLocale.getLanguage().equals(appLocale.getLanguage())
                || !currLocale.getCountry().equals(appLocale.getCountry()));
        return appLanguageChanged;
    }

    private static void setAppUiModeConfig(Configuration configuration, Context context) {
        int mode = MMKVTool.getInt(context);
        // Clears only the night bits before setting yes or no. Any other stored value leaves them
        // zero, which is UI_MODE_NIGHT_UNDEFINED.
        configuration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        switch (mode) {
            case MODE_DARK:
                configuration.uiMode |= Configuration.UI_MODE_NIGHT_YES;
                break;
            case MODE_LIGHT:
                configuration.uiMode |= Configuration.UI_MODE_NIGHT_NO;
                break;
        }
        // ORs in the system's non-night bits, such as the UI type, while keeping the night choice
        // made above.
        configuration.uiMode |= Resources.getSystem().getConfiguration().uiMode & ~Configuration.UI_MODE_NIGHT_MASK;
    }

    private static void updateAppLocaleCache(Context context, Locale locale) {
        if (locale == null) return;
        // A locale equal to the system's is saved as an empty string. getAppInnerLocale maps that
        // back to whatever the system locale is when it is read.
        Locale savedLocale = Resources.getSystem().getConfiguration().locale;
        //如果当前设置系统语言
        if (savedLocale.getLanguage().equals(locale.getLanguage())
                && savedLocale.getCountry().equals(locale.getCountry())) {
            MMKVTool.putString(context, SAVED_LANGUAGE_LOCALE, "");
            return;
        }

        String language = locale.getLanguage();
        String country = locale.getCountry();
        // An empty country is written as "auto", so Locale("en") is saved as "en&&auto" and read
        // back as language-only.
        country = TextUtils.isEmpty(country) ? "auto" : country;
        MMKVTool.putString(context, SAVED_LANGUAGE_LOCALE, language + "&&" + country);
    }

    public static void updateAppResources(Resources resources, boolean mergeApplyChanges) {
        // Acts only in debug mode when the caller asks to merge. Otherwise the Resources are left
        // untouched.
        if (DynamicResource.mDebugModeManager != null && DynamicResource.mDebugModeManager.isDebugMode() && mergeApplyChanges) {
            Configuration configuration = resources.getConfiguration();
            Locale appLocale = DynamicResource.mDebugModeManager.getAppLocale(DynamicResource.getBaseOriginContext());
            appLocale = appLocale == null ? Locale.getDefault() : appLocale;
            updateLocale(configuration, appLocale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static void updateAppUiMode(Context context) {
        int currentMode = ThingSecurityPreferenceGlobalUtil.getInt(SP_KEY_THING_THEME_CURRENT_MODE);
        // A stored 0 becomes light (2). Any other value, including 1 or 3, is copied unchanged.
        int destMode = currentMode == 0 ? MODE_LIGHT : currentMode;
        MMKVTool.putInt(context, destMode);
    }

    private static Context updateConfiguration(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getAppLocaleFromCache(context);
        Locale sysLocale = locale != null ? locale : Locale.getDefault();
        // Unlike updateLocale, this sets only the JVM default and the legacy single locale field,
        // not the LocaleLists.
        Locale.setDefault(sysLocale);
        configuration.locale = sysLocale;
        if (!isModeFollowSystem(context)) {
            setAppUiModeConfig(configuration, context);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    public static void updateLocale(Configuration configuration, Locale locale) {
        // Besides the given configuration, this changes the process-wide Locale and LocaleList
        // defaults.
        Locale.setDefault(locale);
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocale(locale);
        configuration.setLocales(localeList);
    }
}
