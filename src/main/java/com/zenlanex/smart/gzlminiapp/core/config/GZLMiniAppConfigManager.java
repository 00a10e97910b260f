/*
 * Finds and parses a mini app's JSON config in its unpacked package directory and builds a
 * GZLMiniAppConfig from it. The dark variant is used only when the app is currently in dark theme
 * and that file exists; otherwise the default file is used. initConfig picks the file name, and
 * parseJson reads the window, pages, tab bar, timeouts, flags and functional pages. Each page is
 * filled in from the window settings through mergeWindowConfigIfPageNull, so the window must be
 * parsed before the pages. In IDE debug mode, parsing also writes a router list into the passed
 * MiniAppInfo, so the call changes its argument.
 */
package com.zenlanex.smart.gzlminiapp.core.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppNetworkTimeoutConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppWindowConfig;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GZLMiniAppConfigManager {

    private final static String TAG = GZLMiniAppConfigManager.class.getSimpleName();
    private final static String DEFAULT_APP_CONFIG = "app-config.json";
    private static final String DARK_APP_CONFIG = "app-config.dark.json";
    private static final String MINI_WIDGET_CONFIG = "widget-config.json";

    private GZLMiniAppConfigManager() {
    }

    /**
     * Only checks that a file exists at the path under the package directory, not that it can be
     * read or parsed.
     */
    private static boolean isExistConfig(MiniAppInfo miniAppInfo, String configName) {
        String configPath = GZLMiniAppPackage.getMiniAppPackageDirPath(miniAppInfo) + File.separator + configName;
        File file = new File(configPath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * True if either the default or the dark config exists, so a package that ships only the dark
     * file still counts as having a config.
     */
    public static boolean isExistConfig(MiniAppInfo miniAppInfo) {
        return isLightExistConfig(miniAppInfo) || isDarkExistConfig(miniAppInfo);
    }

    public static boolean isLightExistConfig(MiniAppInfo miniAppInfo) {
        return isExistConfig(miniAppInfo, DEFAULT_APP_CONFIG);
    }

    public static boolean isDarkExistConfig(MiniAppInfo miniAppInfo) {
        return isExistConfig(miniAppInfo, DARK_APP_CONFIG);
    }

    /**
     * The widget config is looked up in the sandbox widget resource directory, not in the package
     * directory used by the app configs.
     */
    public static boolean isExistMiniWidgetConfig(MiniAppInfo miniAppInfo) {
        String configPath = GZLSandboxMiniApp.getInstance().getMiniWidgetResourceDir(miniAppInfo) + File.separator + MINI_WIDGET_CONFIG;
        File file = new File(configPath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Works from a directory string instead of a MiniAppInfo. For example, for directory "/a" in
     * dark theme with no dark file present, it returns "/a/app-config.json".
     */
    public static synchronized String getConfigPath(String miniAppDir) {
        String configName = DEFAULT_APP_CONFIG;
        if (MiniAppThemeUtil.isAppCurrentDark()) {
            File darkFile = new File(miniAppDir + File.separator, DARK_APP_CONFIG);
            configName = darkFile.exists() ? DARK_APP_CONFIG : DEFAULT_APP_CONFIG;
        }
        return miniAppDir + File.separator + configName;
    }


    /**
     * Never returns null: if parseJson fails for any reason (missing file, empty content, parse
     * exception), an empty GZLMiniAppConfig is returned instead.
     */
    public static synchronized GZLMiniAppConfig initConfig(MiniAppInfo miniAppInfo) {
        String configName = DEFAULT_APP_CONFIG;
        if (MiniAppThemeUtil.isAppCurrentDark()) {
            boolean exist = isDarkExistConfig(miniAppInfo);
            if (exist) {
                configName = DARK_APP_CONFIG;
            }
        }
        GZLMiniAppConfig gzlMiniAppConfig = parseJson(miniAppInfo, configName);
        if (gzlMiniAppConfig != null) {
            return gzlMiniAppConfig;
        }
        return new GZLMiniAppConfig();
    }

    /**
     * Functional pages stay unset when the key is absent, null or empty. An entry is kept only
     * when its appId or its entryCode is non-empty; entries with neither are dropped.
     */
    private static void parseFunctional(JSONObject configJson, GZLMiniAppConfig gzlMiniAppConfig) {
        if (!configJson.containsKey("functionalPages")) {
            return;
        }
        Map<String, FunctionalPageConfigBean> functionalPageConfigBeanMap = new HashMap<>();
        JSONObject functionalPagesJsonObject = configJson.getJSONObject("functionalPages");
        if (functionalPagesJsonObject == null || functionalPagesJsonObject.keySet().size() == 0) return;
        for (String key : functionalPagesJsonObject.keySet()) {
            // A null entry value makes toJSONString throw. That exception reaches parseJson's
            // outer catch, and the whole config parse then returns null.
            JSONObject pageData = functionalPagesJsonObject.getJSONObject(key);
            FunctionalPageConfigBean functionalPageConfigBean = JSON.parseObject(pageData.toJSONString(), FunctionalPageConfigBean.class);
            if (!TextUtils.isEmpty(functionalPageConfigBean.getAppId()) || !TextUtils.isEmpty(functionalPageConfigBean.getEntryCode())) {
                functionalPageConfigBeanMap.put(key, functionalPageConfigBean);
            }
        }
        gzlMiniAppConfig.setFunctionalPages(functionalPageConfigBeanMap);
    }

    /**
     * Returns null when the path cannot be built, the file is missing, the content is empty, or
     * any exception is thrown while parsing. initConfig turns that null into an empty config.
     */
    private static GZLMiniAppConfig parseJson(MiniAppInfo miniAppInfo, String configName) {
        String configPath = null;
        // If building the path throws, configPath stays null and the check below handles it as a
        // missing file.
        try {
            configPath = GZLMiniAppPackage.getMiniAppPackageDirPath(miniAppInfo) + File.separator + configName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (TextUtils.isEmpty(configPath) || !new File(configPath).exists()) {
            GZLLog.e(TAG, "config path is null or file not exist at: " + configPath);
            return null;
        }
        try {
            String configJsonStr = GZLFileUtils.readFileToString(configPath);
            if (TextUtils.isEmpty(configJsonStr)) {
                return null;
            }
            // Text that is not a JSON object throws here and is caught below, giving null.
            JSONObject configJson = JSON.parseObject(configJsonStr);
            GZLMiniAppConfig gzlMiniAppConfig = new GZLMiniAppConfig();
            // The window is parsed before the pages because each page falls back to these window
            // values when merged.
            if (configJson.containsKey("window")) {
                gzlMiniAppConfig.setWindow(JSON.parseObject(configJson.getJSONObject("window").toJSONString(), MiniAppWindowConfig.class));
            }
            if (configJson.containsKey("pages")) {
                JSONObject pagesJsonObj = configJson.getJSONObject("pages");
                Map<String, MiniAppPageConfig> configMap = new HashMap<>();
                // Each page value is parsed twice. The raw JSONObject shows whether
                // enablePullDownRefresh was written at all, which the bean's boolean field cannot
                // tell apart from false.
                for (Map.Entry<String, Object> entry : pagesJsonObj.entrySet()) {
                    String pageConfigStr = entry.getValue().toString();
                    JSONObject pageConfigJson = JSON.parseObject(pageConfigStr);
                    MiniAppPageConfig pageConfig = JSON.parseObject(pageConfigStr, MiniAppPageConfig.class);
                    if (pageConfig == null) {
                        pageConfig = new MiniAppPageConfig();
                    }
                    String pagePath = entry.getKey();
                    // A leading slash is stripped so "/pages/index" and "pages/index" become the
                    // same key. If both appear, the later entry in iteration order replaces the
                    // earlier one.
                    if (pagePath != null && pagePath.startsWith("/")) {
                        pagePath = pagePath.substring(1);
                    }
                    pageConfig.setPagePath(pagePath);
                    pageConfig = mergeWindowConfigIfPageNull(gzlMiniAppConfig.getWindow(), pageConfig, pageConfigJson.containsKey("enablePullDownRefresh"));
                    configMap.put(pagePath, pageConfig);
                }
                gzlMiniAppConfig.setPages(configMap);
            }
            if (configJson.containsKey("entryPagePath")) {
                gzlMiniAppConfig.setEntryPagePath(configJson.getString("entryPagePath"));
            }
            if (configJson.containsKey("tabBar")) {
                gzlMiniAppConfig.setTabBar(JSON.parseObject(configJson.getJSONObject("tabBar").toJSONString(), MiniAppTabBarConfig.class));
            }
            if (configJson.containsKey("networkTimeout")) {
                gzlMiniAppConfig.setNetworkTimeout(
                        JSON.parseObject(configJson.getJSONObject("networkTimeout").toJSONString(), MiniAppNetworkTimeoutConfig.class));
            }

            // Dependencies have their own catch, so a malformed value is skipped without
            // discarding the rest of the config.
            if (configJson.containsKey("dependencies")) {
                try {
                    gzlMiniAppConfig.setDependencies(configJson.getJSONObject("dependencies"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (configJson.containsKey("disableCache")) {
                gzlMiniAppConfig.setDisableCache(configJson.getBoolean("disableCache"));
            }
            if (configJson.containsKey("enableRNAPI")) {
                gzlMiniAppConfig.setEnableRNAPI(configJson.getBoolean("enableRNAPI"));
            }

            if (configJson.containsKey("enableVerifyStaticResource")) {
                gzlMiniAppConfig.setEnableVerifyStaticResource(configJson.getBoolean("enableVerifyStaticResource"));
            }

            // Only in IDE debug mode for this mini program id does a non-null "routers" array
            // replace the router list. An AuthControl is created if the MiniAppInfo has none.
            if (GZLDebugUtil.INSTANCE.isIDEDebug(miniAppInfo.getMiniProgramId())
                    && configJson.containsKey("routers")) {
                JSONArray routersArray = configJson.getJSONArray("routers");
                //调试构开关的情况下，并且routers的值，不为null，则会覆盖调试态的权限
                if (routersArray != null) {
                    List<String> routerList = JSON.parseArray(routersArray.toJSONString(), String.class);
                    AuthControl authControlVO = miniAppInfo.getAuthControlVO();
                    if (authControlVO == null) {
                        authControlVO = new AuthControl();
                    }
                    authControlVO.setRouterList(routerList);
                    miniAppInfo.setAuthControlVO(authControlVO);
                }
            }

            //functional相关的
            parseFunctional(configJson, gzlMiniAppConfig);

            return gzlMiniAppConfig;
        } catch (Exception e) {
            // Any parse failure is logged and falls through to return null.
            GZLLog.e(TAG, "parse theme fail " + e.toString());
        }
        return null;
    }


    /**
     * 合并window的配置到page当中
     */
    public static MiniAppPageConfig mergeWindowConfigIfPageNull(MiniAppWindowConfig miniAppWindowConfig,
                                                                MiniAppPageConfig pageConfig, boolean enablePullDownRefreshDefined) {
        // Page values take priority, and any unset page field is copied from the window; a null
        // window leaves the page unchanged. Most fields count as unset when null.
        // onReachBottomDistance uses -1 as unset, and enablePullDownRefresh is copied only when
        // the page JSON lacked the key.
        if (miniAppWindowConfig != null) {
            if (pageConfig.originalNavigationBarBackgroundColor() == null) {
                pageConfig.setNavigationBarBackgroundColor(miniAppWindowConfig.getNavigationBarBackgroundColor());
            }
            if (pageConfig.originalNavigationBarTextStyle() == null) {
                pageConfig.setNavigationBarTextStyle(miniAppWindowConfig.getNavigationBarTextStyle());
            }
            if (pageConfig.originalNavigationBarTitleText() == null) {
                pageConfig.setNavigationBarTitleText(miniAppWindowConfig.getNavigationBarTitleText());
            }
            if (pageConfig.getNavigationStyle() == null) {
                pageConfig.setNavigationStyle(miniAppWindowConfig.getNavigationStyle());
            }
            if (pageConfig.originalBackgroundColor() == null) {
                pageConfig.setBackgroundColor(miniAppWindowConfig.getBackgroundColor());
            }
            if (pageConfig.originalBackgroundTextStyle() == null) {
                pageConfig.setBackgroundTextStyle(miniAppWindowConfig.getBackgroundTextStyle());
            }

            if (pageConfig.getBoardMenus() == null) {
                pageConfig.setBoardMenus(miniAppWindowConfig.getBoardMenus());
            }

            if (pageConfig.getSystemMenus() == null) {
                pageConfig.setSystemMenus(miniAppWindowConfig.getSystemMenus());
            }

            if (!enablePullDownRefreshDefined) {
                pageConfig.setEnablePullDownRefresh(miniAppWindowConfig.isEnablePullDownRefresh());
            }
            // Example: a page without its own distance keeps the -1 sentinel and takes the
            // window's value, so a window value of 50 becomes the page's 50.
            if (pageConfig.getOnReachBottomDistance() == -1) {
                pageConfig.setOnReachBottomDistance(miniAppWindowConfig.getOnReachBottomDistance());
            }
            if (pageConfig.getPageOrientation() == null) {
                pageConfig.setPageOrientation(miniAppWindowConfig.getPageOrientation());
            }
            // The hide flags combine like OR. A page value of false is replaced by the window's
            // value, so a window true hides the button, and a page true stays true whatever the
            // window says.
            if (!pageConfig.isHideHomeButton()) {
                pageConfig.setHideHomeButton(miniAppWindowConfig.isHideHomeButton());
            }
            if (!pageConfig.isHideMenuButton()) {
                pageConfig.setHideMenuButton(miniAppWindowConfig.isHideMenuButton());
            }
            // Like the other fields, the skeleton drawing is taken from the window only when the
            // page left it null.
            if (pageConfig.getSkeletonDrawing() == null) {
                pageConfig.setSkeletonDrawing(miniAppWindowConfig.getSkeletonDrawing());
            }
        }
        return pageConfig;
    }

}
