/*
 * Shared string constants for language mapping: Android language codes (LAN_*), the keys the
 * server uses (SERVER_*), region codes (ZONE_*), and the regions whose Spanish is keyed under the
 * ZONE_LA suffix. LanguageTransformer compares values against these in its switch statements.
 */
package com.calverex.smart.dynamic.string;

public class Constant {
    /**
     * Compared with Locale.getScript() to tell simplified from traditional Chinese.
     */
    public static final String IS_SIMPLE_CHINESE = "Hans";

    public static final String LAN_ZH = "zh";
    public static final String LAN_ZH_HK = "zh_HK";
    public static final String LAN_PT = "pt";
    public static final String LAN_SP = "es";
    public static final String LAN_EN = "en";
    public static final String LAN_IN = "in";
    public static final String LAN_FILI = "fil";
    public static final String LAN_HE = "iw";
    public static final String LAN_NO = "nb";
    public static final String LAN_NO_N = "nn";
    public static final String LAN_NO_S = "se";

    public static final String SERVER_ZH_HK = "zh_Hant_HK";
    public static final String ZONE_HK = "HK";
    public static final String ZONE_BR = "BR";
    public static final String ZONE_GB = "GB";
    public static final String ZONE_CN = "CN";
    public static final String SERVER_TW = "zh_tw";
    public static final String SERVER_IN = "id";
    public static final String SERVER_PILI = "tl";
    public static final String SERVER_HE = "he";
    public static final String SERVER_NO = "no";

    public static final String ZONE_LA = "419";

    /**
     * Membership here turns es into es_419 in LanguageTransformer; lookups are exact and
     * case-sensitive, and ZONE_LA itself is in the list.
     */
    public static final String[] LatEspCountryList = {
            "AR", "BO", "BR","BZ", "CL", "CO", "CR", "CU", "DO", "EC", "GT", "HN", "MX", "NI", "PA", "PE", "PR", "PY", "SV",  "US","UY","419","VE"};
}
