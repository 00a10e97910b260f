/*
 * Holds global mutable counters and constant tables for the mini app runtime. Two counters hand
 * out increasing numbers that start just above 99. Numeric error codes cover mini app loading and
 * startup failures, and a set of language key names is also kept here.
 */
package com.zenlanex.smart.gzlminiapp.core.constant;

public class GZLConstants {

    /**
     * Both counters are public, static and unsynchronized, and each getter increments before
     * returning. The first call therefore returns 100, then 101, and so on. Writing a field
     * directly changes the next value handed out.
     */
    public static int miniAppCount = 99;
    public static int webViewCount = 99;

    public static int getMiniAppCount() {
        miniAppCount += 1;
        return miniAppCount;
    }

    /**
     * Counts independently of getMiniAppCount. The two share only the same starting value, so each
     * one's first call returns 100.
     */
    public static int getWebViewCount() {
        webViewCount += 1;
        return webViewCount;
    }

    /**
     * Codes from 10001 onward are grouped by loading stage: framework, package, language, UI
     * script, then info and process errors. 10016 is declared out of numeric order, 10018 and
     * 10019 are not used, and OK is a separate success value far outside that range.
     */
    public final static class ErrorCode {

        public static final int ERROR_FRAMEWORK_DOWNLOAD_FAIL = 10001;
        public static final int ERROR_FRAMEWORK_VERIFY_FAIL = 10002;
        public static final int ERROR_FRAMEWORK_UNZIP_FAIL = 10003;

        public static final int ERROR_PAC_DOWNLOAD_FAIL = 10004;
        public static final int ERROR_PAC_VERIFY_FAIL = 10005;
        public static final int ERROR_PAC_UNZIP_FAIL = 10006;

        public static final int ERROR_LANG_DOWNLOAD_FAIL = 10007;
        public static final int ERROR_UI_JS_LOAD_FAIL = 10008;
        public static final int ERROR_UNIQUE_CODE = 10009;

        public static final int ERROR_REQUEST_MINI_APP_INFO_FAIL = 10010;
        public static final int ERROR_MINIAPP_NULL = 10011;
        public static final int ERROR_DONOT_SUPPORT_JSSDKVERSION = 10016;
        public static final int ERROR_SERVICE_JS_FAIL = 10012;
        public static final int ERROR_PRELOAD_FAIL = 10013;
        public static final int ERROR_START_PROCESS_EXCEPTION = 10014;
        public static final int ERROR_WEBVIEW_PRELOAD_FAIL = 10015;
        public static final int ERROR_KITS_JS_FAIL = 10017;
        public static final int ERRO_MINIAPP_REOPEN = 10020;
        public static final int ERRO_MINIAPP_WHITE_SCREEN = 10021;

        public static final int OK = 90909090;
    }

    /**
     * Each constant's value is its name without the GZL_ prefix. That value is the string used as
     * the lookup key.
     */
    public final static class LangKeysDefault {

        public static final String GZL_MINI_PLATFORM_SITE = "MINI_PLATFORM_SITE";
        public static final String GZL_MINI_PLATFORM_SITE_DESCRIPTION = "MINI_PLATFORM_SITE_DESCRIPTION";
        public static final String GZL_MINI_PLATFORM_NAME = "MINI_PLATFORM_NAME";
        public static final String GZL_MINI_PLATFORM_DEVICE_SITE = "MINI_PLATFORM_DEVICE_SITE";
        public static final String GZL_MINI_PLATFORM_RELOAD = "MINI_PLATFORM_RELOAD";
        public static final String GZL_MINI_PLATFORM_CANCEL = "MINI_PLATFORM_CANCEL";
        public static final String GZL_MINI_PLATFORM_FEEDBACK = "MINI_PLATFORM_FEEDBACK";

        public static final String GZL_MINI_PLATFORM_SCOPE_LOOK_AUTH = "MINI_PLATFORM_SCOPE_LOOK_AUTH";
        public static final String GZL_MINI_PLATFORM_SCOPE_SELECT_AGREE = "MINI_PLATFORM_SCOPE_SELECT_AGREE";
        public static final String GZL_MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE = "MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE";
        public static final String GZL_MINI_PLATFORM_SCOPE_BTN_AGREE = "MINI_PLATFORM_SCOPE_BTN_AGREE";
        public static final String GZL_MINI_PLATFORM_SCOPE_BTN_REJECT = "MINI_PLATFORM_SCOPE_BTN_REJECT";
    }
}
