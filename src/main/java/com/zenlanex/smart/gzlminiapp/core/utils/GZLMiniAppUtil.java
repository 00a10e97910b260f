/*
 * Static helpers for a mini app container on Android: screen size queries, click debouncing,
 * version comparison, cleanup of downloaded framework and package directories, launch URL parsing
 * into Bundles, i18n string lookup, board menu lookup, restarting a running mini app, and small
 * routing and MIME helpers. Several methods share process-wide static state: the user markers, the
 * cached app id and the last click time. Storage, sandbox paths and routing are handed to
 * GZLStorageManager, GZLSandboxMiniApp and GZLWrapper. The bulk deletions remove files first and
 * then clear the matching stored records.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.constants.MiniAppType;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartModel;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n;
import com.zenlanex.smart.gzlminiapp.core.more.GZLBasicInfoDialogManager;
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreSettingActivity;
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreSettingHDActivity;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity;
import com.zenlanex.smart.gzlminiapp.core.view.GZLExternalFragment;
import com.zenlanex.smart.gzlminiapp.core.view.GZLInnerFragment;
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIContext;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.JvmStatic;

public class GZLMiniAppUtil {
    /**
     * Cached value of the appId integer resource. -1 marks it as not yet read, and it stays -1 if
     * the read fails, so the next getAppId call retries.
     */
    private static int appId = -1;
    private static String TAG = "GZLMiniAppUtil";
    /**
     * Prefix added by the URL parsers when the input lacks it, so bare "id/path?query" text parses
     * with Uri and the id becomes the host.
     */
    public static final String MINI_APP_SCHEME = "godzilla://";

    /**
     * Marker set from outside; getUserMarker prefers it over defaultUserMarker whenever it is
     * non-empty.
     */
    private static String userMarker;
    /**
     * Filled lazily from the upper-cased MD5 of the current uid by getDefaultUserMarker.
     */
    private static String defaultUserMarker;

    /**
     * Returns the explicit marker, or the uid-derived default when the explicit one is null or
     * empty. A caller clears the override by setting null or "".
     */
    public static String getUserMarker() {
        if (TextUtils.isEmpty(userMarker)) {
            return getDefaultUserMarker();
        }
        GZLLog.e(TAG, "----whiteMark: " + userMarker);
        return userMarker;
    }

    public static void setUserMarker(String userMarker) {
        // null is stored as "", so getUserMarker falls back to the default marker.
        GZLMiniAppUtil.userMarker = userMarker == null ? "" : userMarker;
    }

    public static int[] getScreenWHDp(Context context) {
        return getScreenWHDp(context, false);
    }

    /**
     * Converts the pixel size from getScreenWHPx to dp, each dimension separately, keeping the
     * width-then-height order.
     */
    public static int[] getScreenWHDp(Context context, boolean excludeOcclusionWH) {
        int[] sizeArray = new int[2];
        int[] screenWHPx = getScreenWHPx(context, excludeOcclusionWH);
        sizeArray[0] = DPUtils.px2dip(context, screenWHPx[0]);
        sizeArray[1] = DPUtils.px2dip(context, screenWHPx[1]);
        return sizeArray;
    }

    public static int[] getScreenWHDp(Context context, boolean excludeOcclusionWH, boolean isPort) {
        int[] sizeArray = new int[2];
        int[] screenWHPx = getScreenWHPx(context, excludeOcclusionWH, isPort);
        sizeArray[0] = DPUtils.px2dip(context, screenWHPx[0]);
        sizeArray[1] = DPUtils.px2dip(context, screenWHPx[1]);
        return sizeArray;
    }

    public static int[] getScreenWHPx(Context mContext) {
        return getScreenWHPx(mContext, false);
    }

    public static int[] getScreenWHPx(Context mContext, boolean excludeOcclusionWH) {
        // The portrait flag defaults to GZLPadUtil.isPadOrSplit(), so on pads or split screens the
        // safe-area size is used unless excludeOcclusionWH is set.
        return getScreenWHPx(mContext, excludeOcclusionWH, GZLPadUtil.isPadOrSplit());
    }

    /**
     * Returns {width, height} in pixels. With excludeOcclusionWH false and isPort true, the
     * safe-area size from GZLPadUtil is used as is. Otherwise the real display metrics are
     * reordered to match the system orientation. A null safe area or null metrics leaves {0, 0}.
     */
    public static int[] getScreenWHPx(Context mContext, boolean excludeOcclusionWH, boolean isPort) {
        if (mContext == null) {
            // A null context is replaced by the application, so the display lookups still have a
            // source.
            mContext = getApplication();
        }
        int windowsWidth = 0;
        int windowsHeight = 0;
        if (!excludeOcclusionWH && isPort) {
            int[] safeAreaSize = GZLPadUtil.getSafeAreaSize(mContext);
            if (safeAreaSize != null) {
                windowsWidth = safeAreaSize[0];
                windowsHeight = safeAreaSize[1];
            }
        } else {
            DisplayMetrics dm = getRealDisplayMetrics(mContext);
            if (dm != null) {
                windowsWidth = dm.widthPixels;
                windowsHeight = dm.heightPixels;
                // Orientation is read from the system resources, not from the passed context. In
                // portrait, metrics of 2400x1080 become width 1080 and height 2400. In landscape
                // the larger side becomes the width.
                if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    windowsWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
                    windowsHeight = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
                } else {
                    windowsWidth = dm.widthPixels < dm.heightPixels ? dm.heightPixels : dm.widthPixels;
                    windowsHeight = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
                }
            }
        }
        return new int[]{windowsWidth, windowsHeight};
    }

    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        try {
            // Starts from a copy of the context's resource metrics and then lets the default
            // display fill it. Any exception, such as one from a null context, falls back to the
            // system resource metrics.
            DisplayMetrics realDm = context.getResources().getDisplayMetrics();
            DisplayMetrics dm = new DisplayMetrics();
            dm.setTo(realDm);
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(dm);
            return dm;
        } catch (Exception e) {
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * android版本是否小于等于7
     *
     * @return true:版本小于等于7，否则false
     */
    public static boolean isLessThanAndroid7() {
        // Parses the major number before the first dot of the release string. A string without a
        // dot, such as "12", or a non-numeric prefix yields false.
        String systemVersionStr = Build.VERSION.RELEASE;
        try {
            if (!TextUtils.isEmpty(systemVersionStr) && systemVersionStr.contains(".")) {
                String versionFront = systemVersionStr.split("\\.")[0];
                int osVersion;
                if ((osVersion = Integer.parseInt(versionFront)) <= 7) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time of the last accepted click, shared by every caller of isClickValid.
     */
    private static long lastClickTime;

    public static boolean isClickValid() {
        return isClickValid(500);
    }

    /**
     * Accepts a click only when more than delayedMillSecond ms have passed since the last accepted
     * one, and only accepted clicks move the timestamp. With the 500 ms default, clicks at t=1000,
     * 1400 and 1501 give true, false and true. A click at exactly 1500 is rejected because the
     * test is strictly greater.
     */
    public static boolean isClickValid(int delayedMillSecond) {
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) > delayedMillSecond) {
            lastClickTime = currentClickTime;
            return true;
        }
        return false;
    }

    /**
     * Maps the info to 2 for a preview, to 1 or 100 when versionType has that value, and to 0
     * otherwise, including null. The preview check runs first, so a versionType of 1 with
     * experience state 1 yields 2.
     */
    public static int getMiniAppVersionType(MiniAppInfo miniAppInfo) {
        if (miniAppInfo != null) {
            if (isPreview(miniAppInfo)) {
                return 2;
            }
            if (miniAppInfo.getVersionType() == 1) {
                return 1;
            } else if (miniAppInfo.getVersionType() == 100) {
                return 100;
            }
        }
        return 0;
    }

    /**
     * Compares dot-separated numeric versions segment by segment, padding the shorter one with
     * zeros: "1.2" vs "1.2.0" gives 0, and "1.10" vs "1.9" gives 1. Every segment must parse as an
     * int, and neither argument may be null.
     */
    public static int compareVersion(String version1, String version2) {
        String[] v1Arr = version1.split("\\.");
        String[] v2Arr = version2.split("\\.");
        int length = Math.max(v1Arr.length, v2Arr.length);
        for (int i = 0; i < length; i++) {
            int no1 = i < v1Arr.length ? Integer.parseInt(v1Arr[i]) : 0;
            int no2 = i < v2Arr.length ? Integer.parseInt(v2Arr[i]) : 0;
            if (no1 < no2) {
                return -1;
            } else if (no1 > no2) {
                return 1;
            }
        }
        return 0;
    }

    public static void deleteAllMiniAppPackages() {
        // Production packages go first, then every preview package held by MiniAppPreviewUtil.
        deleteProductMiniAppPackages();
        MiniAppPreviewUtil.INSTANCE.clearAll();
    }

    /**
     * Wipes the framework and production packages when the stored version's base differs from the
     * running container version. It then records the current version, so the check is skipped
     * until the version changes again.
     */
    public static void deleteFrameworkAndPacsWhenUpdate() {
        String deletedVersion = GZLStorageManager.getContainerDeletedVersion();
        String currentVersion = GZLMiniAppVersion.getContainerVersion();
        if (!TextUtils.equals(deletedVersion, currentVersion)) {
            boolean isSameBaseVersion = false;
            String deletedVersionBaseCode;
            String currentVersionBaseCode;
            if (!TextUtils.isEmpty(deletedVersion)) {
                try {
                    // The base is the text before the last dot. A stored "2.3.1" and a current
                    // "2.3.5" share the base "2.3" and keep their files, while "2.2.9" does not. A
                    // version without a dot makes substring throw, which leaves isSameBaseVersion
                    // false and forces deletion, as does an empty stored version.
                    deletedVersionBaseCode = deletedVersion.substring(0, deletedVersion.lastIndexOf("."));
                    currentVersionBaseCode = currentVersion.substring(0, currentVersion.lastIndexOf("."));
                    isSameBaseVersion = TextUtils.equals(deletedVersionBaseCode, currentVersionBaseCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!isSameBaseVersion) {
                deleteMiniAppFramework();
                deleteProductMiniAppPackages();
            }
            // Written even when nothing was deleted, so a same-base update is remembered as
            // handled.
            GZLStorageManager.setContainerDeletedVersion(currentVersion);
        }
    }

    /**
     * Removes the whole framework root directory when present and always clears the stored
     * framework info, so the next load finds neither files nor records.
     */
    public static void deleteMiniAppFramework() {
        String miniAppFrameworkDirPath = GZLSandboxMiniApp.getInstance().getMiniAppFrameworkRootDir();
        File miniAppFrameworkRootDir = new File(miniAppFrameworkDirPath);
        if (miniAppFrameworkRootDir.exists()) {
            GZLFileUtils.deleteFile(miniAppFrameworkRootDir);
        }
        GZLStorageManager.clearLocalFrameworkInfo();
    }

    /**
     * Deletes only the directory for this id and version number, as resolved by the sandbox. An
     * empty path means nothing is deleted, and no stored record is touched.
     */
    public static void deleteMiniAppPackageById(String id, int versionNumber) {
        String miniAppResourceRootDir = GZLSandboxMiniApp.getInstance().getMiniAppResourceDir(id, versionNumber);
        if (!TextUtils.isEmpty(miniAppResourceRootDir)) {
            GZLFileUtils.deleteFile(miniAppResourceRootDir);
        }
    }

    public static void deleteMiniWidgetPackageById(String id, int versionNumber) {
        String miniWidgetResourceRootDir = GZLSandboxMiniApp.getInstance().getMiniWidgetResourceRootDir(id, versionNumber);
        if (!TextUtils.isEmpty(miniWidgetResourceRootDir)) {
            GZLFileUtils.deleteFile(miniWidgetResourceRootDir);
        }
    }

    /**
     * Works like the per-type delete helpers, but the sandbox picks the root directory from the
     * resource download type.
     */
    public static void deletePackageById(ResourceDownloadType type, String id, int versionNumber) {
        String miniAppResourceRootDir = GZLSandboxMiniApp.getInstance()
                .getPkgRootDirByPkgType(type, id, versionNumber);
        if (!TextUtils.isEmpty(miniAppResourceRootDir)) {
            GZLFileUtils.deleteFile(miniAppResourceRootDir);
        }

    }

    /**
     * Deletes the "Resources" subfolder of every entry under the package root and leaves the
     * entries themselves. It then clears all stored mini app data, even if the root was missing or
     * empty.
     */
    public static void deleteProductMiniAppPackages() {
        String pacRootDir = GZLSandboxMiniApp.getInstance().getMiniAppPacRootDir();
        if (!TextUtils.isEmpty(pacRootDir)) {
            File miniAppRootDir = new File(pacRootDir);
            if (miniAppRootDir.exists()) {
                File[] miniAppDirs = miniAppRootDir.listFiles();
                if (miniAppDirs != null) {
                    for (File miniAppDir : miniAppDirs) {
                        if (miniAppDir != null) {
                            GZLFileUtils.deleteFile(miniAppDir.getAbsolutePath() + File.separator + "Resources");
                        }
                    }
                }
            }
        }
        GZLStorageManager.clearAllMiniAppData();
    }

    /**
     * With a null miniApp every basic field is passed as null and the extraId argument is dropped.
     * Otherwise the JS engine code is turned into a string and added along with the debug and
     * function sections.
     */
    @SuppressLint("all")
    public static void showMiniAppBasicInfoDialog(Context context, MiniApp miniApp, String extraId) {
        MiniAppInfo miniAppInfo = miniApp == null ? null : miniApp.getMiniAppInfo();
        MiniAppFrameworkInfo frameworkInfo = miniApp == null ? null : miniApp.getFrameworkInfo();
        String newExtraId = miniApp == null ? null : extraId;
        String jsEngineType = miniApp == null ? null : miniApp.getJSEngineType().getCode() + "";
        GZLBasicInfoDialogManager.createDialog(context)
                .addBasicInfo(miniAppInfo, frameworkInfo, newExtraId, jsEngineType)
                .addDebugMode(miniApp)
                .addFunctionInfo(miniApp)
                .show();
    }

    @SuppressLint("all")
    public static void showMiniAppBasicInfoDialog(Context context, MiniAppInfo miniAppInfo, MiniAppFrameworkInfo toolInfo, String extraId, String jsEngineType) {
        GZLBasicInfoDialogManager.createDialog(context)
                .addBasicInfo(miniAppInfo, toolInfo, extraId, jsEngineType)
                .show();
    }


    /**
     * Returns the stored info only when its config also exists, so a non-null result means both
     * the stored record and its config are present; otherwise returns null.
     */
    public static MiniAppInfo getLocalMiniAppInfoWhenExist(String miniAppId, String extraId) {
        //该小程序信息存在于本地存储
        MiniAppInfo localMiniAppInfo = GZLStorageManager.getLocalMiniAppInfo(miniAppId, extraId);
        //小程序配置文件也存在
        if (localMiniAppInfo != null && GZLMiniAppConfigManager.isExistConfig(localMiniAppInfo)) {
            return localMiniAppInfo;
        }
        return null;
    }

    /**
     * 获取小程序的多语言名称，没有时返回小程序名称
     */
    public static String getLangMiniAppName(MiniApp miniApp) {
        if (miniApp == null) {
            return "";
        }
        // The localized name is read under MINI_PLATFORM_NAME from the mini app's own language
        // data. If that key is present with a null value, null is returned rather than the plain
        // name.
        JSONObject langContentData = miniApp.getLangContentData();
        if (langContentData != null && langContentData.containsKey("MINI_PLATFORM_NAME")) {
            return langContentData.getString("MINI_PLATFORM_NAME");
        } else {
            return miniApp.getMiniAppName();
        }
    }

    @JvmStatic
    public static String getLangStringByI18nKey(MiniApp miniApp, String i18nKey) {
        if (TextUtils.isEmpty(i18nKey)) {
            return i18nKey;
        }
        if (miniApp == null) {
            GZLLog.e(TAG, "getLangStringByI18nKey miniApp==null");
            return i18nKey;
        }
        String multiLangKey = "";
        if (i18nKey.startsWith(I18_TAG1)) {
            multiLangKey = i18nKey.substring(i18nKey.indexOf("('") + 2, i18nKey.lastIndexOf("')"));
        } else if (i18nKey.startsWith(I18_TAG2)) {
            multiLangKey = i18nKey.substring(i18nKey.indexOf("(\"") + 2, i18nKey.lastIndexOf("\")"));
        } else {
            return i18nKey;
        }
        return getLangStringByKey(miniApp, multiLangKey);
    }

    /**
     * Looks up the key in a merged map. It returns the key itself when the key is not found, when
     * miniApp is null, or when the GZLWrapper debug switch is on, in which case no lookup happens
     * at all.
     */
    @JvmStatic
    public static String getLangStringByKey(MiniApp miniApp, String key) {
        if (!TextUtils.isEmpty(key)) {
            if (miniApp == null) {
                GZLLog.e(TAG, "getLangStringByKey miniApp==null");
                return key;
            }
            if (!GZLWrapper.INSTANCE.isDebugOpen()) {
                //先获取本地的国际化资源
                JSONObject miniAppLocalMap = miniApp.getLangContentData();
                //再获取国际化服务中的国际化资源
                JSONObject libLocalMap = GZLContainerI18n.INSTANCE.getRealContentMap();
                //合并，国际化服务中的资源覆盖同名的本地资源
                JSONObject contentJson = new JSONObject();
                if (miniAppLocalMap != null) {
                    contentJson.putAll(miniAppLocalMap);
                }
                if (libLocalMap != null) {
                    contentJson.putAll(libLocalMap);
                }
                // containsKey is true even for a null value, and in that case getString returns
                // null instead of the key.
                if (contentJson.containsKey(key)) {
                    return contentJson.getString(key);
                }
            }
        }
        return key;
    }

    /**
     * Splits a launch URL into Bundle entries. The host becomes miniAppId, the path without its
     * leading slash plus the raw query becomes path, and each query parameter is added under its
     * own name. For "abc/pages/index?x=1" this gives miniAppId "abc", path "pages/index?x=1" and x
     * "1". Query parameters are written last, so a parameter named miniAppId or path replaces the
     * parsed value.
     */
    public static void parseMiniAppParamsByUrl(String miniAppUrl, Bundle bundle) {
        if (TextUtils.isEmpty(miniAppUrl)) return;
        String miniAppUrlTemp = miniAppUrl;
        if (!miniAppUrl.startsWith(MINI_APP_SCHEME)) {
            miniAppUrlTemp = MINI_APP_SCHEME + miniAppUrl;
        }
        Uri uri = Uri.parse(miniAppUrlTemp);
        // When no Uri is produced, the raw input is kept as the id.
        if (uri == null) {
            bundle.putString("miniAppId", miniAppUrl);
            return;
        }
        //获取miniAppId
        String miniAppId = uri.getHost();
        bundle.putString("miniAppId", miniAppId);

        //获取path
        String pathTemp = uri.getPath();
        if (!TextUtils.isEmpty(pathTemp)) {
            if (pathTemp.startsWith("/")) {
                pathTemp = pathTemp.substring(1);
            }
            // The query is taken from the first "?" of the whole string, "?" included, so path
            // keeps the full raw query.
            if (miniAppUrlTemp.contains("?")) {
                bundle.putString("path", pathTemp + miniAppUrlTemp.substring(miniAppUrlTemp.indexOf("?")));
            } else {
                bundle.putString("path", pathTemp);
            }
        } else if (miniAppUrlTemp.contains("?")) {
            bundle.putString("path", miniAppUrlTemp.substring(miniAppUrlTemp.indexOf("?")));
        }
        //获取参数
        Set<String> paramNameSet = uri.getQueryParameterNames();
        if (paramNameSet != null) {
            for (String paramName : paramNameSet) {
                bundle.putString(paramName, uri.getQueryParameter(paramName));
            }
        }
    }

    /**
     * Prefixes recognized by getLangStringByI18nKey for single-quoted and double-quoted keys.
     */
    private static final String I18_TAG1 = "@I18n.t('";
    private static final String I18_TAG2 = "@I18n.t(\"";

    /**
     * Returns s as a quoted, escaped JSON string literal. It serializes {"#": s} with fastjson,
     * then drops the first five characters and the closing brace. For example, a"b becomes "a\"b"
     * with its surrounding quotes.
     */
    public static String getEscapeString(String s) {
        JSONObject object = new JSONObject();
        object.put("#", s);
        String jsonString = object.toJSONString();
        return jsonString.substring(5, jsonString.length() - 1);
    }

    /**
     * Runtime board menus for the path win. When that list is empty, the packaged page config
     * supplies them, keyed by the path without its query or leading slash. A null result means
     * neither source has them.
     */
    public static List<CustomBoardItem> getCustomBoardItems(MiniApp miniApp, String path) {
        if (!TextUtils.isEmpty(path) && miniApp != null) {
            List<CustomBoardItem> pageConfigMenus = miniApp.getBoardMenuManager().getCustomBoardManager().getBoardMenus(path);
            if (pageConfigMenus.size() > 0) {
                return pageConfigMenus;
            }
            //如果运行时动态配置中没有找到，则去打包配置中获取
            MiniAppPageConfig pageConfig = miniApp.getConfig() == null || miniApp.getConfig().getPages() == null ? null :
                    miniApp.getConfig().getPages().get(getRealPagePath(path));
            return pageConfig == null ? null : pageConfig.getBoardMenus();
        }
        return null;
    }

    /**
     * Same lookup order as getCustomBoardItems, but for system menus: first the system board
     * manager, then the page's packaged system menus.
     */
    @Nullable
    public static List<CustomBoardItem> getSystemBoardItems(MiniApp miniApp, String path) {
        if (!TextUtils.isEmpty(path) && miniApp != null) {
            List<CustomBoardItem> pageConfigMenus = miniApp.getBoardMenuManager().getSystemBoardManager().getBoardMenus(path);
            if (pageConfigMenus.size() > 0) {
                return pageConfigMenus;
            }
            //如果运行时动态配置中没有找到，则去打包配置中获取
            MiniAppPageConfig pageConfig = miniApp.getConfig() == null || miniApp.getConfig().getPages() == null ? null :
                    miniApp.getConfig().getPages().get(getRealPagePath(path));
            return pageConfig == null ? null : pageConfig.getSystemMenus();
        }
        return null;
    }

    /**
     * Collects every key=value pair separated by "&", URL-decoding both parts; duplicate keys keep
     * the last value. The regex does not treat "?" specially, so it expects a bare query:
     * "w=1&h=%20" gives w "1" and h " ", but for "page?w=1" the first key is "page?w". A decoding
     * error stops the scan and returns the pairs found so far.
     */
    public static Map<String, String> parseParseHalfScreenData(String url) {
        Map<String, String> params = new HashMap<>();
        String regex = "([^&=]+)=([^&]*)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        try {
            while (matcher.find()) {
                String key = URLDecoder.decode(matcher.group(1), "UTF-8");
                String value = URLDecoder.decode(matcher.group(2), "UTF-8");
                params.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Type 1 mini apps exit at once, and a restart event carrying their ids is posted on
     * ThingLiveBus. Other mini apps are relaunched here only when their current activity is alive;
     * otherwise the restart is only logged.
     */
    @SuppressLint("all")
    public static void restartMiniApp(MiniApp miniApp) {
        if (miniApp == null) {
            return;
        }
        String miniAppId = miniApp.getMiniAppId();
        String extraId = miniApp.getExtraId();
        if (miniApp.getMiniAppType() == 1) {
            MiniAppStackUtil.instance(miniAppId, extraId).exitMiniAppNow();
            final String qId = miniAppId;
            final String eid = extraId;
            ThingLiveBus.of(MiniAppExternalRestartEvent.class)
                    .onEvent()
                    .send(new MiniAppExternalRestartModel(qId, eid));
            return;
        } else {
            Bundle bundleTemp = miniApp.getExtraBundle();
            Activity currentActivity = miniApp.getCurrentActivity();
            if (currentActivity != null && !currentActivity.isDestroyed()) {
                MiniAppStackUtil.instance(miniAppId, extraId).exitMiniAppNow();
                // The relaunch runs on the main thread 300 ms after exitMiniAppNow and reuses the
                // mini app's own extra bundle, which is changed in place. restartMiniApp is set to
                // true, and routeName is removed after being read, defaulting to "miniApp".
                ThreadPoolManager.runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String routeName = bundleTemp.getString("routeName", "");
                        routeName = TextUtils.isEmpty(routeName) ? "miniApp" : routeName;
                        bundleTemp.putBoolean("restartMiniApp", true);
                        bundleTemp.remove("routeName");
                        GZLWrapper.INSTANCE.route(currentActivity, routeName, bundleTemp);
                    }
                }, 300L);
            } else {
                GZLLog.e("launch step", "------ restart miniApp fail, because of entrance activity is not running---" + currentActivity);
            }
        }

    }

    /**
     * Computes the marker once from the upper-cased MD5 of the uid and caches it. While the uid is
     * empty nothing is cached, so the method may return null and retries on the next call.
     */
    public static String getDefaultUserMarker() {
        if (TextUtils.isEmpty(defaultUserMarker)) {
            String uid = getUid();
            if (!TextUtils.isEmpty(uid)) {
                String uidAfterMD5 = MD5Utils.md5(uid);
                defaultUserMarker = uidAfterMD5 == null ? "" : uidAfterMD5.toUpperCase();
            }
        }
        return defaultUserMarker;
    }

    /**
     * Overrides the cached default. Null or empty makes the next getDefaultUserMarker call
     * recompute it from the uid.
     */
    public static void setDefaultUserMarker(String defaultUserMarker) {
        GZLMiniAppUtil.defaultUserMarker = defaultUserMarker;
    }

    /**
     * Picks the dark or light loading animation asset; a null view is ignored.
     */
    public static void setLottieAnimation(LottieAnimationView lottieAnimationView, boolean isDark) {
        if (lottieAnimationView == null) {
            return;
        }
        if (isDark) {
            lottieAnimationView.setAnimation("loading_launchpage_dark.json");
        } else {
            lottieAnimationView.setAnimation("loading_launchpage_light.json");
        }
    }

    /**
     * Reads "extraId" from the context's extra bundle, returning null when the context, the bundle
     * or the entry is missing.
     */
    @Nullable
    public static String getMiniAppExtraId(@Nullable TUNIContext context) {
        BaseBundle bundle = null;
        if(context!=null){
            bundle = context.getExtraBundle();
        }
        if(bundle!=null){
            return bundle.getString("extraId",null);
        }
        return null;
    }

    /**
     * Cuts everything from the first "?" and then one leading slash: "/pages/a?x=1" becomes
     * "pages/a". Null or empty input is returned as is. The result is the key used for the
     * packaged page configs.
     */
    public static String getRealPagePath(String item) {
        if (!TextUtils.isEmpty(item)) {
            if (item.contains("?")) {
                item = item.substring(0, item.indexOf("?"));
            }
            if (item.startsWith("/")) {
                item = item.substring(1);
            }
        }
        return item;
    }

    @JvmStatic
    public static Application getApplication() {
        return GZLWrapper.INSTANCE.getApplication();
    }

    /**
     * Depends on getApplication returning a non-null application.
     */
    @JvmStatic
    public static Context getAppContext() {
        return GZLMiniAppUtil.getApplication().getApplicationContext();
    }

    public static boolean isAppDebug() {
        return GZLWrapper.INSTANCE.isAppDebug();
    }

    /**
     * Reads the appId integer resource once and caches it. On failure the exception is printed, -1
     * is returned, and the read is tried again on the next call.
     */
    public static int getAppId() {
        if (appId == -1) {
            try {
                appId = GZLMiniAppUtil.getApplication().getResources().getInteger(R.integer.appId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appId;
    }

    /**
     * A preview means experience state 1 with a versionType other than 2 or 3. Null info is never
     * a preview.
     */
    public static boolean isPreview(MiniAppInfo miniAppInfo) {
        if (miniAppInfo != null) {
            int versionType = miniAppInfo.getVersionType();
            boolean isOpenExperience = miniAppInfo.getExperienceState() == 1;
            return versionType != 2 &&
                    versionType != 3 &&
                    isOpenExperience;
        }
        return false;
    }


    /**
     * Returns a script that makes window exist, aliasing globalThis when window is undefined. The
     * script creates window.gzlConstant if it is missing and sets its debugOn flag to this mini
     * app's stored vConsole switch. Returns null when vConsole is not supported.
     */
    public static String getVConsoleDebugOnJS(MiniApp pFaceMiniApp) {
        if (isVConsoleSupport(pFaceMiniApp)) {
            boolean isVConsoleDebugOn = GZLStorageManager.getConfigCacheManager().isVConsoleDebugOn(pFaceMiniApp.getMiniAppId());
            String js = "if(typeof window == 'undefined'){\n" +
                    "    window = globalThis;\n" +
                    "}\n" +
                    "if(window.gzlConstant == undefined) {\n" +
                    "    window.gzlConstant = {};\n" +
                    "}\n" +
                    "window.gzlConstant.debugOn = " + isVConsoleDebugOn + ";";
            return js;
        }
        return null;
    }

    /**
     * Supported when any one of three things holds: the stored global JS console switch, an app
     * debug build, or a mini app version type other than 0, meaning preview, 1 or 100.
     */
    public static boolean isVConsoleSupport(MiniApp pFaceMiniApp) {
        boolean isVConsoleDebugOpen = GZLStorageManager.getConfigCacheManager().getJSConsoleEnable();
        boolean vConsoleSupport = isVConsoleDebugOpen || GZLMiniAppUtil.isAppDebug() || GZLMiniAppUtil.getMiniAppVersionType(pFaceMiniApp.getMiniAppInfo()) != 0;
        return vConsoleSupport;
    }

    /**
     * Classifies by activity class first. For any other FragmentActivity it scans the attached
     * fragments for an IUniScrollManagerSpec whose isCurrentMiniAppFragment matches uniqueCode. A
     * matching fragment that is neither inner nor external is skipped and the scan goes on. No
     * match gives NOT_MINIAPP.
     */
    public static MiniAppType getMiniAppType(Activity activity, String uniqueCode) {
        if (activity != null) {
            if (activity instanceof GZLActivity) {
                return MiniAppType.NORMAL_MINIAPP;
            } else if (activity instanceof GZLTabActivity) {
                return MiniAppType.TAB_MINIAPP;
            } else if (activity instanceof FragmentActivity) {
                List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof IUniScrollManagerSpec &&
                            ((IUniScrollManagerSpec) fragment).isCurrentMiniAppFragment(uniqueCode)) {
                        if (fragment instanceof GZLInnerFragment) {
                            return MiniAppType.NORMAL_MINIAPP;
                        } else if (fragment instanceof GZLExternalFragment) {
                            return MiniAppType.TAB_MINIAPP_FRAGMENT;
                        }
                    }
                }
            }
        }
        return MiniAppType.NOT_MINIAPP;
    }

    /**
     * Renders the full stack trace into a string. The writer is closed in finally after the text
     * is taken, and any failure, including a null throwable, yields "".
     */
    public static String getStackTraceInfo(Throwable e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = null;
            try {
                pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                return sw.toString();
            } catch (Exception e2) {

            } finally {
                if (pw != null) {
                    pw.close();
                }
            }
        } catch (Exception e3) {
        }
        return "";
    }

    /**
     * Collapses the type into a number: 1 for a normal mini app, 2 for both tab cases, and 0
     * otherwise.
     */
    public static int getMiniAppFragmentType(Activity activity, String uniqueCode) {
        MiniAppType miniAppType = getMiniAppType(activity, uniqueCode);
        switch (miniAppType) {
            case NORMAL_MINIAPP:
                return 1;
            case TAB_MINIAPP:
                return 2;
            case TAB_MINIAPP_FRAGMENT:
                return 2;
            case NOT_MINIAPP:
            default:
                return 0;
        }
    }

    public static String getUid() {
        return GZLWrapper.INSTANCE.getUid();
    }

    /**
     * Returns the Chrome token from the user agent, keeping its original case. The token runs from
     * the first case-insensitive "chrome" (or "chromium" when only that appears) up to the next
     * space, so "x Chrome/abc y" gives "Chrome/abc". A match at index 0, no match or a null input
     * returns ua unchanged.
     */
    public static String getChromeVersion(String ua) {
        String chromeVersion = null;
        if (!TextUtils.isEmpty(ua)) {
            if (ua.toLowerCase().contains("chrome") || ua.toLowerCase().contains("chromium")) {
                String chromeContent = ua.toLowerCase().contains("chrome") ? "chrome" : "chromium";
                int chromeIndex = ua.toLowerCase().indexOf(chromeContent);
                chromeVersion = chromeIndex > 0 ? ua.substring(chromeIndex) : "";
                if (!TextUtils.isEmpty(chromeVersion) && chromeVersion.contains(" ")) {
                    chromeVersion = chromeVersion.split(" ")[0];
                }
            }
        }
        if (TextUtils.isEmpty(chromeVersion)) {
            return ua;
        }
        return chromeVersion;
    }

    /**
     * Adds the scheme if needed and copies every query parameter into miniAppParams, including
     * uniqueCode itself. Returns the uniqueCode parameter, or null when the URL is empty or lacks
     * it.
     */
    public static String parseMiniAppParamsByChannelUrl(String channelUrl, Bundle miniAppParams) {
        String uniqueCode = null;
        if (!TextUtils.isEmpty(channelUrl)) {
            String channelUrlTemp = channelUrl;
            if (!channelUrl.startsWith(GZLMiniAppUtil.MINI_APP_SCHEME)) {
                channelUrlTemp = GZLMiniAppUtil.MINI_APP_SCHEME + channelUrl;
            }
            Uri uri = Uri.parse(channelUrlTemp);
            if (uri != null) {
                //获取uniqueCode
                uniqueCode = uri.getQueryParameter("uniqueCode");
                //获取参数
                Set<String> paramNameSet = uri.getQueryParameterNames();
                if (paramNameSet != null) {
                    for (String paramName : paramNameSet) {
                        miniAppParams.putString(paramName, uri.getQueryParameter(paramName));
                    }
                }
                GZLLog.d(TAG, "parseMiniAppParamsByChannelUrl uniqueCode=" + uri.getQueryParameter("uniqueCode") + "a=" + uri.getQueryParameter("a") + "b=" + uri.getQueryParameter("b"));
            }
        }
        return uniqueCode;
    }

    /**
     * Opens the URL through the "thingweb" route of GZLWrapper, with the URL passed in the bundle.
     */
    public static void goToH5(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        GZLWrapper.INSTANCE.route(context, "thingweb", bundle);
    }

    /**
     * Pads shown as normal pads get the HD settings screen. Both screens receive the same
     * miniAppId and extraId extras.
     */
    public static void goToMoreSetting(Context context, String miniAppId, String extraId) {
        Intent intent = null;
        if (GZLPadUtil.showAsNormalPad()) {
            intent = new Intent(context, GZLMoreSettingHDActivity.class);
        } else {
            intent = new Intent(context, GZLMoreSettingActivity.class);
        }
        intent.putExtra("miniAppId", miniAppId);
        intent.putExtra("extraId", extraId);
        context.startActivity(intent);
    }

    /**
     * Derives a file name from the URL and its extension, then asks URLConnection to guess the
     * type from that name. Falls back to "text/plain" when no type is known, for example for an
     * unknown extension.
     */
    public static String getMimeType(String url) {
        String type = null;
        String fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
        type = URLConnection.guessContentTypeFromName(fileName);
        if (TextUtils.isEmpty(type)) {
            type = "text/plain";
        }
        return type;
    }
}
