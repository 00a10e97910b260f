/*
 * Works out the language, locale and country used for strings and folds them into one
 * language-zone key, and DynamicResource's debug mode manager can override each of them. Values
 * come from the first locale of the base origin context's configuration, or from the default
 * locale when no context exists. getDebugString separately decides whether the debug tools replace
 * the string for a key.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.dynamic.resource.configuration.ConfigCenterHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ResourceUtil {
    public static final String     DEFAULT_EN = "en";
    @Nullable
    private static      Locale     currentLocale;
    @Nullable
    private static      String     currentLang;
    @Nullable
    private static      String     currentZone;

    @NonNull
    public static String getCurrentLanguage() {
        // True only when a debug manager exists, debug mode is on and entry names are not shown;
        // then the debug app locale wins and the cached language is bypassed.
        boolean debugUseAppStringPre  = (null != DynamicResource.mDebugModeManager
                && DynamicResource.mDebugModeManager.isDebugMode()
                && !DynamicResource.mDebugModeManager.showStringEntryName()
        );

        if (!debugUseAppStringPre && !TextUtils.isEmpty(currentLang)) {
            return currentLang;
        }

        Context context = DynamicResource.getBaseOriginContext();

        if (null == context) {
            // Without a context the default locale's language is returned uncached, so a later
            // call with a context can still fill the cache.
            return Locale.getDefault().getLanguage();
        }

        String locale = Locale.getDefault().getLanguage();

        if (debugUseAppStringPre) {
            Locale appLocale = DynamicResource.mDebugModeManager.getAppLocale(context);
            if(appLocale != null){
                locale = appLocale.getLanguage();
            }
        } else {
            locale = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        }

        // This value is cached only outside the debug branch.
        if (!debugUseAppStringPre) {
            currentLang = locale;
        }

        return locale;
    }

    public static Locale getCurrentLocale() {
        if (null != currentLocale) {
            return currentLocale;
        }
        final Context context = DynamicResource.getBaseOriginContext();
        Configuration config = Resources.getSystem().getConfiguration();
        if (null == context) {
            return config.locale;
        }
        // Unlike the other lookups, any debug mode returns the debug app locale, which may be
        // null, whether or not entry names are shown.
        if (null != DynamicResource.mDebugModeManager && DynamicResource.mDebugModeManager.isDebugMode()) {
            return DynamicResource.mDebugModeManager.getAppLocale(context);
        } else {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
    }

    @Nullable
    private static String getScript() {
        Locale locale = getCurrentLocale();
        if (null != locale) {
            return locale.getScript();
        } else {
            return null;
        }
    }

    /**
     * first: Use Locale.getCountry of the app configuration. Since the country in the Locale
     * object follows ISO 3166 convention, it doesn't support 3 chars of unicode country codes(UN M.49).
     * second: Take the debugger set country code as well.
     *
     * @return ISO 3166 or UN M.49 code string
     */
    @NonNull
    public static String getCurrentZone() {
        // Once computed with a context outside the debug branch, the zone is cached for good. Null
        // means it has not been computed yet.
        if (null != currentZone) {
            return currentZone;
        }
        Context context = DynamicResource.getBaseOriginContext();
        if (null == context) {
            return Locale.getDefault().getCountry();
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String country = locale.getCountry();

        if (null != DynamicResource.mDebugModeManager && DynamicResource.mDebugModeManager.isDebugMode() && !DynamicResource.mDebugModeManager.showStringEntryName()) {
            // Here the country comes from the debug app locale, read with the app context rather
            // than the base origin context, and falls back to the configuration country when that
            // locale is null.
            Locale appLocale = DynamicResource.mDebugModeManager.getAppLocale(DynamicResource.getAppCtx());
            country = null != appLocale ? appLocale.getCountry() : country;

            // A Chinese app locale without a country is treated as mainland, so zh with an empty
            // country gives CN.
            if (TextUtils.isEmpty(country) && null != appLocale && "zh".equals(appLocale.getLanguage())) {
                country = "CN";
            }
        } else {
            currentZone = country;
        }

        return country;
    }

    public static String getLanguageZone() {
        String lang = getCurrentLanguage();
        String zone = getCurrentZone();
        // Examples: zh with script Hans gives zh; zh with script Hant gives zh_HK in zone HK, else
        // zh_tw; zh without a script gives zh_HK for HK, zh for CN and zh_tw for anything else,
        // including an empty zone. se, nn and nb all map to nb.
        switch (lang) {
            case "zh":
                if (!TextUtils.isEmpty(getScript())) {
                    if ("Hans".equals(getScript())) {
                        return "zh";
                    } else {
                        return "HK".equals(zone) ? "zh_HK" : "zh_tw";
                    }
                } else {
                    if ("HK".equals(zone)) {
                        return "zh_HK";
                    } else {
                        return "CN".equals(zone) ? "zh" : "zh_tw";
                    }
                }
            case "se":
            case "nn":
            case "nb":
                return "nb";
            // Spanish in a zone listed in LatEspCountryList becomes es_419, and in any other zone
            // stays plain es.
            case "es":
                if (isLatEspCountry(zone)) {
                    return appendKeyWithCountry(lang, "419");
                } else {
                    return lang;
                }
            default:
                // Other languages join language and zone, so fr with FR gives fr_FR, and an empty
                // zone gives fr_.
                return appendKeyWithCountry(lang, zone);
        }
    }

    private static String appendKeyWithCountry(String lang, String zone) {
        return lang + "_" + zone;
    }

    private static boolean isLatEspCountry(String zone) {
        List<String> latEspCountryList = Arrays.asList(ThingServerLangConstant.LatEspCountryList);

        return latEspCountryList.contains(zone);
    }

    /**
     * Returns the string the debug tools show for the key, or null when they don't override it.
     */
    @Nullable
    public static String getDebugString(String language, String key) {
        if (null == DynamicResource.mDebugModeManager) {
            return null;
        }
        // The debug tool's show-key mode wins over debug mode, and keys prefixed devkit_ or
        // ignored by ConfigCenterHelper are exempt from it. key must not be null, since startsWith
        // is called on it once debugToolShowKey returns true.
        if (DynamicResource.mDebugModeManager.debugToolShowKey() && !key.startsWith("devkit_") && !ConfigCenterHelper.ignoreKeyEntryName(key)) {
            return DynamicResource.mDebugModeManager.transitionStr(key);
        }
        if (DynamicResource.mDebugModeManager.isDebugMode()) {
            if (DynamicResource.mDebugModeManager.showStringEntryName() && !key.startsWith("thing_debug_language") && !ConfigCenterHelper.ignoreKeyEntryName(key)) {
                return DynamicResource.mDebugModeManager.transitionStr(key);
            } else {
                // Also reached when entry names are shown but the key is exempt; an empty stored
                // value counts as no override and gives null.
                String value = DynamicResource.mDebugModeManager.getString(language, key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }

        return null;
    }
}
