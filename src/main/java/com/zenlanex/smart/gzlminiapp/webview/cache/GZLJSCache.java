/*
 * Loads JavaScript templates bundled in the app's assets, keeps their text in static volatile
 * fields, and fills their ${...} placeholders with device, safe-area, system, mini-app and theme
 * values before the script is injected. Each getter reads its asset on first use and reads it
 * again while the cached text is still empty. All replaceJsEnvInfo overloads lead into the
 * five-argument version, and every overload is synchronized on the class. init warms the bridge
 * and common-constant caches on a pool thread.
 */
package com.zenlanex.smart.gzlminiapp.webview.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.env.SafeInsets;
import com.zenlanex.smart.gzlminiapp.core.env.SystemInfo;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.Map;

public class GZLJSCache {
    private static final String TAG = "GZLJSCacheJane";
    // 适配安卓7以下的api能力
    private static final String POLYFILL_MIN_JS = "mini_app_js/polyfill.min.js";

    private static final String GZL_JS_BRIDGE_V8 = "mini_app_js/jsBridgeService.js";
    private static final String GZL_JS_BRIDGE_WEB_VIEW = "mini_app_js/jsBridgeWebView.js";
    private static final String GZL_JS_CONSTANT_COMMON = "mini_app_js/gzlConstantCommon.js";
    private static final String GZL_JS_CONSTANT_EXTRA_V8 = "mini_app_js/gzlConstantExtraV8.js";

    /**
     * Holds the raw bridge template; the page-id substitution is applied to a copy on each call,
     * so the cached text keeps its marker.
     */
    private static volatile String jsBridgeV8;
    private static volatile String jsBridgeWebView;
    /**
     * Unlike the other caches, this holds the template after placeholder filling and theme
     * appending.
     */
    private static volatile String gzlConstantCommon;
    // webview 全屏的gzlConstant
    private static volatile String gzlConstantWebViewFullScreen;
    private static volatile String gzlConstantWebView;
    // 适配安卓7以下的增量js
    private static volatile String jsPolyfillMin;

    private static final String LANGUAGE_UI_JS = "mini_app_js/gzlUILanguage.js";
    private static final String THEME_JS = "mini_app_js/gzlTheme.js";
    private static volatile String jsUILanguage;
    private static volatile String jsTheme;
    private static volatile String gzlConstantMiniAppInfo;
    static int lastPageId = 99;

    /**
     * Fills the placeholders and appends the global theme; used where no per-mini-app theme map
     * applies.
     */
    private static synchronized String replaceJsEnvInfo(@NonNull String jsContent) {
        return replaceJsEnvInfo(jsContent, true);
    }

    /**
     * Passes a view size of 0 by 0, so any ${viewWidth} and ${viewHeight} placeholders stay in the
     * text unreplaced.
     */
    public static synchronized String replaceJsEnvInfo(@NonNull String jsContent, boolean hasTheme) {
        return replaceJsEnvInfo(jsContent, hasTheme, 0, 0);
    }

    /**
     * Each step is a literal String.replace over every occurrence: device fields, device id, safe
     * insets, system info, container version and run mode, then the optional theme suffix. A
     * placeholder whose source is null or skipped stays in the text as written.
     */
    public static synchronized String replaceJsEnvInfo(@NonNull String jsContent,
                                                       DeviceInfo deviceInfo, boolean hasTheme, int viewWidth, int viewHeight) {
        if (deviceInfo != null) {
            jsContent = jsContent.replace("${platform}", deviceInfo.getPlatform())
                    .replace("${screenWidth}", String.valueOf(deviceInfo.getScreenWidth()))
                    .replace("${screenHeight}", String.valueOf(deviceInfo.getScreenHeight()));
            // One positive side is enough. For example, 360 by 0 writes "360" and "0"; only 0 by 0
            // skips both.
            if (viewWidth > 0 || viewHeight > 0) {
                jsContent = jsContent.replace("${viewWidth}", String.valueOf(viewWidth))
                        .replace("${viewHeight}", String.valueOf(viewHeight));
            }
            jsContent = jsContent.replace("${pixelRatio}", String.valueOf(deviceInfo.getPixelRatio()));
        }
        String deviceId = GZLWrapper.INSTANCE.getDeviceId();
        jsContent = jsContent.replace("${deviceId}", deviceId);
        SafeInsets safeInsets = GZLConstantEnv.getInstance().getSafeInsets();
        // An empty SafeInsets still supplies values, so the four safe-area placeholders are always
        // replaced.
        if (safeInsets == null) {
            safeInsets = new SafeInsets();
        }
        jsContent = jsContent.replace("${safeTop}", String.valueOf(safeInsets.getTop()))
                .replace("${safeLeft}", String.valueOf(safeInsets.getLeft()))
                .replace("${safeRight}", String.valueOf(safeInsets.getRight()))
                .replace("${safeBottom}", String.valueOf(safeInsets.getBottom()));

        SystemInfo systemInfo = GZLConstantEnv.getInstance().getSystemInfo();
        if (systemInfo != null) {
            if (systemInfo.getLanguage() != null) {
                // Escaping single quotes keeps a value such as it's from closing a single-quoted
                // JS string early.
                jsContent = jsContent.replace("${language}", systemInfo.getLanguage().replace("'", "\\'"));
            }
            jsContent = jsContent.replace("${systemVersion}", systemInfo.getSystemVersion());
            if (systemInfo.getBrand() != null) {
                jsContent = jsContent.replace("${brand}", systemInfo.getBrand().replace("'", "\\'"));
            }
            if (systemInfo.getTheme() != null) {
                jsContent = jsContent.replace("${theme}", systemInfo.getTheme().replace("'", "\\'"));
            }
            if (systemInfo.getAppName() != null) {
                jsContent = jsContent.replace("${appName}", systemInfo.getAppName().replace("'", "\\'"));
            }
            jsContent = jsContent.replace("${appVersion}", systemInfo.getAppVersion());
            jsContent = jsContent.replace("${appIcon}", systemInfo.getAppIcon());
            if (systemInfo.getTimeZone() != null) {
                jsContent = jsContent.replace("${timeZone}", systemInfo.getTimeZone().replace("'", "\\'"));
            }
            jsContent = jsContent.replace("${countryCode}", systemInfo.getCountryCode());

            // 区域代码
            String regionCode = GZLWrapper.INSTANCE.getRegionCode();
            // An empty region code leaves ${regionCode} in the script.
            if (!TextUtils.isEmpty(regionCode)) {
                jsContent = jsContent.replace("${regionCode}", regionCode);
            }
        }

        // 容器版本号字段
        String containerVersion = GZLMiniAppVersion.getContainerVersion();
        jsContent = jsContent.replace("${containerVersion}", containerVersion);

        // 运行模式 debug，release
        jsContent = jsContent.replace("${mode}", GZLMiniAppUtil.isAppDebug() ? "debug" : "release");

        // The theme is appended after all replacements, so placeholder-like text inside the theme
        // JSON is not substituted.
        if (hasTheme) {
            jsContent += themeAppendString();
        }
        return jsContent;
    }

    /**
     * A null DeviceInfo from the environment leaves the platform, screen, view and pixelRatio
     * placeholders untouched.
     */
    public static synchronized String replaceJsEnvInfo(@NonNull String jsContent, boolean hasTheme,
                                                       int viewWidth, int viewHeight) {
        DeviceInfo deviceInfo = GZLConstantEnv.getInstance().getDeviceInfo();
        return replaceJsEnvInfo(jsContent, deviceInfo, hasTheme, viewWidth, viewHeight);
    }

    /**
     * The asset is read and filled on every call and the result is cached; if the read comes back
     * empty, the previously cached value is returned, which is null before any successful call.
     */
    public static String getGZLConstantCommon() {
        String constantCommon = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), GZL_JS_CONSTANT_COMMON);
        if (!TextUtils.isEmpty(constantCommon)) {
            gzlConstantCommon = replaceJsEnvInfo(constantCommon);
        }
        return gzlConstantCommon;
    }

    /**
     * Fills placeholders without the global theme, then appends themeInfo built from the caller's
     * map. The empty-read fallback returns the cached common constant, which carries the global
     * theme rather than configMap.
     */
    public static String getGZLConstantCommonWithMiniAppConfigTheme(Map<String, Object> configMap) {
        GZLLog.i(TAG, "getGZLConstantCommonWithMiniAppConfigTheme");
        String constantCommon = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), GZL_JS_CONSTANT_COMMON);
        if (!TextUtils.isEmpty(constantCommon)) {
            constantCommon = replaceJsEnvInfo(constantCommon, false);
            return constantCommon + themeAppendMergeConfigMapString(configMap);
        }
        return gzlConstantCommon;
    }

    /**
     * The appended statements run after the common constant and overwrite its deviceInfo screen
     * sizes with the container-specific values from getDeviceInfoNew; the leading ";\n" ends
     * whatever statement the constant text finished with.
     */
    public static String getGZLConstantWebView(boolean fullScreen, Map<String, Object> configMap) {
        String constantWebView = getGZLConstantCommonWithMiniAppConfigTheme(configMap);
        // WebView增加容器尺寸相关字段：
        DeviceInfo deviceInfoNew = GZLConstantEnv.getInstance().getDeviceInfoNew(GZLMiniAppUtil.getApplication(), fullScreen);
        return constantWebView +
                ";\n" +
                "window.gzlConstant.deviceInfo.screenWidth = " + deviceInfoNew.getScreenWidth() + ";\n" +
                "window.gzlConstant.deviceInfo.screenHeight = " + deviceInfoNew.getScreenHeight() + ";\n" +
                "window.gzlConstant.deviceInfo.navbarHeight = " + deviceInfoNew.getNavbarHeight() + ";\n" +
                "window.gzlConstant.deviceInfo.tabbarHeight = " + deviceInfoNew.getTabbarHeight() + ";\n" +
                "window.gzlConstant.deviceInfo.statusHeight = " + deviceInfoNew.getStatusHeight() + ";\n" +
                "window.gzlConstant.deviceInfo.orientation = '" + deviceInfoNew.getOrientation() + "';\n" +
                "window.gzlConstant.deviceInfo.deviceId = '" + GZLWrapper.INSTANCE.getDeviceId() + "';\n" +
                "window.gzlConstant.deviceInfo.simulator = " + false  + ";\n";

    }

    /**
     *
     * @param miniAppInfo A resource belongs to mini app
     * @return GZL Mini App Constants String
     */
    public static String getGzlConstantMiniAppInfo(MiniAppInfo miniAppInfo) {
        // The raw template is cached even when miniAppInfo is null, in which case an empty string
        // is returned.
        if (TextUtils.isEmpty(gzlConstantMiniAppInfo)) {
            gzlConstantMiniAppInfo = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), GZL_JS_CONSTANT_EXTRA_V8);
        }
        if (miniAppInfo == null) {
            return "";
        }
        return replaceJsMiniAppInfo(gzlConstantMiniAppInfo, miniAppInfo);
    }

    public static String getJsBridgeV8() {
        if (TextUtils.isEmpty(jsBridgeV8)) {
            jsBridgeV8 = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), GZL_JS_BRIDGE_V8);
        }
        // The marker id '100' becomes miniAppCount + 1; with miniAppCount 2 the script sets
        // window.__webviewId__ = '3'. Because the cached copy keeps the marker, each call uses the
        // current count.
        if (jsBridgeV8.contains("window.__webviewId__ = '100';")) {
            int pageId = GZLConstants.miniAppCount + 1;
            GZLLog.i("GZL_PRELOAD", "GZLJSCache pageId: " + pageId);
            return jsBridgeV8.replace("window.__webviewId__ = '100';", "window.__webviewId__ = '" + pageId + "';");
        }
        return jsBridgeV8;
    }

    public static String getJsBridgeWebView() {
        if (TextUtils.isEmpty(jsBridgeWebView)) {
            jsBridgeWebView = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), GZL_JS_BRIDGE_WEB_VIEW);
        }
        return jsBridgeWebView;
    }

    public static String getPolyfillMinJs() {
        // The polyfill is only supplied below Android 7; newer systems get an empty script.
        if (!GZLMiniAppUtil.isLessThanAndroid7()) {
            return "";
        }
        if (TextUtils.isEmpty(jsPolyfillMin)) {
            jsPolyfillMin = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), POLYFILL_MIN_JS);
        }
        return jsPolyfillMin;
    }

    public static String getUILanguageJs(String language) {
        if (TextUtils.isEmpty(jsUILanguage)) {
            jsUILanguage = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), LANGUAGE_UI_JS);
        }
        // The language string is inserted as given, without quote escaping.
        return jsUILanguage.replace("${initialProperties}", language);
    }

    public static String getThemeJs(){
        GZLLog.i(TAG,"getThemeJs");
        if (TextUtils.isEmpty(jsTheme)) {
            jsTheme = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), THEME_JS);
        }
        // Styles come from the global theme configuration; getThemeJsReplaceByConfig shares the
        // cached template but takes the styles from its caller.
        String nativeStyles = AppThemeUtil.INSTANCE.getConfigCSSString();
        return jsTheme.replace("${nativeStyles}", nativeStyles);
    }

    public static String getThemeJsReplaceByConfig(String configString){
        GZLLog.i(TAG,"getThemeJsReplaceByConfig");
        if (TextUtils.isEmpty(jsTheme)) {
            jsTheme = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), THEME_JS);
        }
        return jsTheme.replace("${nativeStyles}", configString);
    }

    /**
     * Only the two bridge templates and the common constant are warmed; other templates still load
     * on first use.
     */
    public static void init(){
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                getJsBridgeV8();
                getJsBridgeWebView();
                getGZLConstantCommon();
            }
        });
    }
    /**
     * Only the name is quote-escaped; appId, icon and version are inserted as they are.
     */
    public static String replaceJsMiniAppInfo(@NonNull String jsContent, @NonNull MiniAppInfo miniAppInfo) {
        StringBuilder stringBuilder = new StringBuilder(jsContent);

        String tempString = stringBuilder.toString()
                .replace("${appId}", miniAppInfo.getMiniProgramId());
        if (miniAppInfo.getMiniProgramName() != null) {
            tempString = tempString.replace("${name}", miniAppInfo.getMiniProgramName().replace("'", "\\'"));
        }
        tempString = tempString.replace("${icon}", miniAppInfo.getIcon())
                .replace("${version}", miniAppInfo.getVersionCode());
        return tempString;
    }

    /**
     * Rebuilds the common constant from the current environment and clears the two WebView
     * constant fields. An empty read keeps the old common value.
     */
    public static void resetGZLConstantEnv(){
        String constantCommon = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), GZL_JS_CONSTANT_COMMON);
        if (!TextUtils.isEmpty(constantCommon)) {
            gzlConstantCommon = replaceJsEnvInfo(constantCommon);
        }
        gzlConstantWebViewFullScreen = null;
        gzlConstantWebView = null;
    }

    public static String themeAppendMergeConfigMapString(Map<String,Object> configMap){
        // JSON double quotes become single quotes after existing single quotes are escaped, so
        // {"mode":"dark"} becomes {'mode':'dark'}. In the reverse order the converted quotes would
        // be escaped as well.
        String configString  = JSON.toJSONString(configMap).replace("'", "\\'").replace("\"","'");
        return "\nwindow.gzlConstant.themeInfo = "+ configString +";";
    }

    /**
     * Same conversion as themeAppendMergeConfigMapString, but it reads the global theme map from
     * AppThemeUtil.
     */
    private static String themeAppendString(){
        String configString  = JSON.toJSONString(AppThemeUtil.INSTANCE.getConfigMap()).replace("'", "\\'").replace("\"","'");
        return "\nwindow.gzlConstant.themeInfo = "+ configString +";";
    }
}
