/*
 * Builds the language key used for remote string packs from the current language, region and
 * script, and converts server language keys back into Android language names. getFormatString runs
 * each value of a loaded string map through Xml2StringUtil in place.
 */
package com.calverex.smart.dynamic.string;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.dynamic.resource.ResourceUtil;
import com.calverex.smart.dynamic.string.transform.Xml2StringUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class LanguageTransformer {
    private final static String TAG = "LanguageTransformer";

    public static String getTransformLanguage() {
        String locale;
        String language = ResourceUtil.getCurrentLanguage();
        String zone = ResourceUtil.getCurrentZone();
        L.d(TAG, "--zone-" + zone + "--lang--" + language);
        // Worked cases: nn becomes nb; es in MX becomes es_419 while es in ES stays es; fr in FR
        // takes the default branch and becomes fr_FR.
        switch (language) {
            // 挪威语的各变体统一为 nb
            case Constant.LAN_NO:
            case Constant.LAN_NO_N:
            case Constant.LAN_NO_S:
                locale = Constant.LAN_NO;
                break;
            // The script decides first: Hans gives zh, and any other script gives zh_HK in HK and
            // zh_tw elsewhere. Without a script the region decides: CN gives zh, HK gives zh_HK,
            // and any other region gives zh_tw.
            case Constant.LAN_ZH:
                // 简体为 zh, 香港繁体为 zh_HK, 其余繁体为 zh_tw
                if ((! TextUtils.isEmpty(getScript()))) {
                    if (Constant.IS_SIMPLE_CHINESE.equals(getScript())) {
                        locale = Constant.LAN_ZH;
                    } else {
                        if (Constant.ZONE_HK.equals(zone)) {
                            locale = Constant.LAN_ZH_HK;

                        } else {
                            locale = Constant.SERVER_TW;
                        }
                    }
                } else {
                    if (Constant.ZONE_HK.equals(zone)) {
                        locale = Constant.LAN_ZH_HK;
                    } else {
                        if (Constant.ZONE_CN.equals(zone))
                            locale = Constant.LAN_ZH;
                        else
                            locale = Constant.SERVER_TW;
                    }
                }
                break;
            case Constant.LAN_SP:
                if (isLatEspCountry(zone)) {
                    locale = appendKeyWithCountry(language, Constant.ZONE_LA);
                } else {
                    locale = language;
                }
                break;
            default:
                // An empty zone still gets the separator, e.g. en with an empty zone gives "en_".
                locale = appendKeyWithCountry(language, zone);
        }
        L.d(TAG, "--final key-" + locale);
        return locale;
    }

    private static String appendKeyWithCountry(String lan, String country) {
        return lan + "_" + country;
    }

    /**
     * Changes and returns the same map; a null or empty map comes back unchanged.
     */
    public static Map<String, String> getFormatString(Map<String, String> language) {
        if (language != null && !language.isEmpty()) {
            Iterator languageKeys = language.entrySet().iterator();

            while (languageKeys.hasNext()) {
                Map.Entry<String, String> entKey = (Map.Entry) languageKeys.next();
                entKey.setValue(Xml2StringUtil.transform(entKey.getValue()));
            }
        }
        return language;
    }

    /**
     * Returns null when there is no current locale and an empty string when the locale has no
     * script; either one sends zh to the region-based branch.
     */
    private static String getScript() {
        Locale locale = ResourceUtil.getCurrentLocale();
        if(locale!=null){
            return locale.getScript();
        }else {
            return null;
        }
    }

    private static boolean isLatEspCountry(String country) {
        return Arrays.asList(Constant.LatEspCountryList).contains(country);
    }

    /**
     * Maps keys the server spells differently, e.g. id becomes in and he becomes iw; unknown keys
     * pass through unchanged.
     */
    public static String transform2AndroidLanguageName(String key) {
        switch (key) {
            case Constant.SERVER_IN:
                return Constant.LAN_IN;
            case Constant.SERVER_ZH_HK:
                return Constant.LAN_ZH_HK;
            case Constant.SERVER_PILI:
                return Constant.LAN_FILI;
            case Constant.SERVER_HE:
                return Constant.LAN_HE;
            case Constant.SERVER_NO:
                return Constant.LAN_NO;
            default:
                return key;
        }
    }
}
