/*
 * Resolves, downloads, stores, cleans up and starts mini app and mini widget packages. A launch
 * first asks getLocalMiniAppStatus or getLocalMiniWidgetStatus whether a stored info and its
 * config can be reused. Otherwise a downloadMiniAppPackage or downloadMiniWidgetPackage variant
 * fetches the latest info through requestMiniAppInfo, downloads the package and saves the info to
 * regular or preview storage by version type. After a cached start, checkUpdateMiniApp or
 * checkUpdateMiniWidget runs in the background, compares the check-info random number and either
 * downloads again or only refreshes the stored info. runMiniApp then loads kit.js and, only after
 * it succeeds, the app-service scripts listed in app-service.json, with asynchronous work on
 * ThreadPoolManager threads and results delivered through callbackOnMainThread.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.calverex.android.eventbus.ThingLiveBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GZLMiniAppPackage {
    /**
     * Name of the file inside each package directory whose parsed GZLServiceConfig supplies the
     * script list for getAppServiceJs and the miniPack version for getMiniPackVersion; runMiniApp
     * also passes its full path to executeJSPath.
     */
    public static final String JSON_APP_SERVICE = "app-service.json";

    /**
     * Business error code from the info request; when it arrives, requestMiniAppInfo marks the
     * stored info for that id and channel as removed, which later makes the local status checks
     * return 0.
     */
    private final String MINIPROGRAM_VERSION_NOT_SUPPORT = "MINIPROGRAM_VERSION_NOT_SUPPORT";
    /**
     * Substring matched against the app-service.json script entries; the first entry containing it
     * is left out of the concatenated service script.
     */
    private final String EXCLUDE_FRAMEWORK_VIEW = "framework/service.js";

    public static String SUPPORT_PRELOAD_VERSION = "2.0.0";

    /**
     * 异步下载小程序并回调结果：未传入miniAppInfo时先请求最新miniAppInfo，再下载小程序资源包并更新MiniAppInfo
     */
    public void downloadMiniAppPackage(final MiniApp miniApp,
                                       final MiniAppInfo miniAppInfo,
                                       @Nullable final String latestVersionApi,
                                       final boolean isRelaunch,
                                       final IGZLResultCallback<GZLCheckResult> callback) {
        // Asynchronous form of the download flow: a null miniApp is only tracked and the callback
        // is never called. Otherwise all work runs on a pool thread and the result reaches the
        // callback on the main thread.
        if (miniApp == null) {
            TrackUtil.eventRunMiniAppByMiniAppISNull(null);
            return;
        }
        //异步下载小程序
        ThreadPoolManager.execute(() -> {
            MiniAppInfo newMiniAppInfo = null;
            GZLCheckResult checkResult = null;
            // A caller-supplied info is taken as current, so stale preview data for its id and
            // version type is cleared and no request is made.
            if (miniAppInfo != null) {
                //小程序传入的info是最新的，删除预览相关信息
                int miniAppVersionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
                MiniAppPreviewUtil.INSTANCE.cleanPreviewMiniAppByInfo(miniAppInfo.getMiniProgramId(), miniAppVersionType);
                newMiniAppInfo = miniAppInfo;
            } else {
                //请求最新的MiniAppInfo
                TrackUtil.eventInfoAtopCount(miniApp);
                String jsSdkVersion = getJsSdkVersion(miniApp);
                // The request carries the JS SDK version of the app's framework and the optional
                // info endpoint, and it copies the fetched auth control data into the app's
                // current info when one is set.
                checkResult = requestMiniAppInfo(miniApp.getMiniAppInfo(), miniApp.getMiniAppId(), miniApp.getChannelId(), jsSdkVersion, latestVersionApi);
                newMiniAppInfo = (MiniAppInfo) checkResult.data;
                // On success the package already stored for this version type is deleted first
                // when relaunching, so the download below starts from nothing. checkResult is then
                // cleared so the callback is built from the download code; on failure it is kept
                // and handed to the callback unchanged.
                if (checkResult.isSuccess) {
                    if (isRelaunch) {
                        GZLMiniAppUtil.deleteMiniAppPackageById(miniApp.getMiniAppId(), GZLMiniAppUtil.getMiniAppVersionType(newMiniAppInfo));
                    }
                    checkResult = null;
                }
            }
            int resultCode;
            // newMiniAppInfo is null both when the request failed and when it succeeded with no
            // info; in the second case checkResult is already null, so tracking reports "-1" and
            // the download fail code is used.
            if (newMiniAppInfo != null) {
                GZLLog.i("launch step", "----request miniAppInfo OK----");
                //下载最新资源包，并更新本地MiniAppInfo
                resultCode = downloadMiniApp(miniApp, newMiniAppInfo, false);
                GZLLog.i("launch step", "----download app package: " + resultCode);
                // Only a successful download replaces the app's info and marks it as not started
                // from cache; a failed one leaves the old info in place.
                if (resultCode == GZLConstants.ErrorCode.OK) {
                    miniApp.setStartedByCache(false);
                    miniApp.setMiniAppInfo(newMiniAppInfo);
                }
            } else {
                GZLLog.i("launch step", "----request miniAppInfo fail----");
                TrackUtil.eventMiniAppInfoFailBeforeDownloadPackage(miniApp,
                        checkResult != null ? checkResult.errorCode : "-1",
                        checkResult != null ? checkResult.errorMessage : "mini app info fail");
                resultCode = GZLConstants.ErrorCode.ERROR_PAC_DOWNLOAD_FAIL;
            }
            // Example: request OK and download OK gives a successful result carrying the OK code
            // as a string; a failed request gives the request's own result, including its error
            // code and message.
            final GZLCheckResult finalCheckResult = checkResult;
            //响应前段是否下载资源包完成
            callbackOnMainThread(callback,
                    finalCheckResult == null
                            ? new GZLCheckResult(resultCode == GZLConstants.ErrorCode.OK, String.valueOf(resultCode), null)
                            : finalCheckResult);

        });
    }

    /**
     * Convenience overload that never marks the run as an update; its third argument becomes
     * skipAssetsEvent in the four-argument form.
     */
    public int downloadMiniApp(MiniApp miniApp, MiniAppInfo miniAppInfo, @NonNull boolean isPreDownload) {
        return downloadMiniApp(miniApp, miniAppInfo, isPreDownload, false);
    }

    /**
     * Synchronous package download returning a GZLConstants.ErrorCode value. Any exception from
     * the downloader becomes ERROR_PAC_DOWNLOAD_FAIL with its text kept for the failure report; a
     * non-OK code returned without an exception leaves that text empty. The start and end download
     * events are tracked on every path.
     */
    public int downloadMiniApp(final MiniApp miniApp, final MiniAppInfo miniAppInfo, @NonNull final boolean skipAssetsEvent, boolean isUpdate) {
        TrackUtil.eventStartMiniAppDownload();
        int resultCode;
        String errorMsg = "";
        try {
            resultCode = GZLMiniAppDownloader.downloadMiniAppPackage(miniApp, miniAppInfo, isUpdate);
        } catch (Exception e) {
            resultCode = GZLConstants.ErrorCode.ERROR_PAC_DOWNLOAD_FAIL;
            errorMsg = e.toString();
        }
        if (resultCode == GZLConstants.ErrorCode.OK) {
            //kpi打点，下载小程序资源包次数
            TrackUtil.eventDownloadCount(miniApp);

            //存储本地MiniAppInfo
            int versionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
            // The storage target depends on the version type: pre-downloads and type 0 go to
            // regular storage, types 1 and 2 to preview storage, and any other type is not saved
            // here.
            if (miniApp.isPreDownload() || versionType == 0) {
                //预下载或版本类型为0时存储到本地
                GZLStorageManager.saveMiniAppInfo(miniAppInfo);
            } else {
                if (versionType == 1 || versionType == 2) {
                    //版本类型1、2存储为预览信息
                    MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(miniAppInfo);
                }
            }

            // Background updates pass true here so a refresh does not count as an assets load.
            if (!skipAssetsEvent) {
                //kpi打点，正式资源包加载成功
                TrackUtil.eventAssetsLoaded(miniApp);
            }

        } else {
            //下载失败，上报错误
            if (miniAppInfo != null) {
                //下载包失败，删除旧的多语言
                GZLMiniAppI18n.INSTANCE.deleteOldLang(miniAppInfo.getMiniProgramId(), miniAppInfo.getChannelId(), GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext()));
            }
            // By this point the failure branch has dropped the old language data for this id,
            // channel and current app language; the link step is then stopped at MINIAPP_PACKAGE
            // with the download url, when an info exists, and the error text.
            Map<String, String> params = new HashMap<>();
            if (miniAppInfo != null)
                params.put("url", miniAppInfo.getCodeDownloadUrl());
            params.put("errorMsg", errorMsg);
            MiniAppLinkUtil.getInstance().stopOnStep(miniApp,
                    MiniAppLinkUtil.StopStep.MINIAPP_PACKAGE, params);
        }
        // Tracked after both branches, so every call that tracked the start event also reports its
        // end.
        TrackUtil.eventEndMiniAppDownload(miniApp);
        return resultCode;
    }

    /**
     * 下载小程序：未传入miniAppInfo时先请求最新miniAppInfo，再下载小程序资源包并更新MiniAppInfo
     */
    @WorkerThread
    public GZLCheckResult<MiniAppInfo> downloadMiniAppPackage(final MiniApp miniApp,
                                                 MiniAppInfo miniAppInfo,
                                                 @Nullable final String appUpdateApi,
                                                 boolean isRelaunch) {
        // Blocking form of the download flow for worker threads, with the same steps as the
        // callback form but returning the result. A null miniApp gives a plain failed result.
        if (miniApp == null) {
            TrackUtil.eventRunMiniAppByMiniAppISNull(null);
            return new GZLCheckResult<>(false);
        }

        GZLCheckResult checkResult = null;
        // Same rule as the asynchronous form: a given info skips the request and clears matching
        // preview data.
        MiniAppInfo newMiniAppInfo = miniAppInfo;
        if (newMiniAppInfo != null) {
            //小程序传入的info是最新的，删除预览相关信息
            int miniAppVersionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
            MiniAppPreviewUtil.INSTANCE.cleanPreviewMiniAppByInfo(newMiniAppInfo.getMiniProgramId(), miniAppVersionType);
        } else {
            //请求最新的MiniAppInfo
            TrackUtil.eventInfoAtopCount(miniApp);
            String jsSdkVersion = getJsSdkVersion(miniApp);
            checkResult = requestMiniAppInfo(miniApp.getMiniAppInfo(), miniApp.getMiniAppId(), miniApp.getChannelId(), jsSdkVersion, appUpdateApi);
            newMiniAppInfo = (MiniAppInfo) checkResult.data;
            // A successful request clears checkResult, so the returned result is built from the
            // download code; a failed request's result is returned as is.
            if (checkResult.isSuccess) {
                if (isRelaunch) {
                    GZLMiniAppUtil.deleteMiniAppPackageById(miniApp.getMiniAppId(), GZLMiniAppUtil.getMiniAppVersionType(newMiniAppInfo));
                }
                checkResult = null;
            }
        }
        // Starts as the fail code so a missing info, with no download attempted, still yields a
        // failed result.
        int resultCode = GZLConstants.ErrorCode.ERROR_PAC_DOWNLOAD_FAIL;
        if (newMiniAppInfo != null) {
            GZLLog.i("MiniAppCheck", "----request miniAppInfo OK----");
            //下载最新资源包，并更新本地MiniAppInfo
            resultCode = downloadMiniApp(miniApp, newMiniAppInfo, false);
            GZLLog.i("MiniAppCheck", "----download app package: " + resultCode);
            if (resultCode == GZLConstants.ErrorCode.OK) {
                miniApp.setStartedByCache(false);
                miniApp.setMiniAppInfo(newMiniAppInfo);
            }
        } else {
            GZLLog.i("MiniAppCheck", "----request miniAppInfo fail----");
            TrackUtil.eventMiniAppInfoFailBeforeDownloadPackage(miniApp,
                    checkResult != null ? checkResult.errorCode : "-1",
                    checkResult != null ? checkResult.errorMessage : "mini app info fail");
        }

        // The built result also carries the resolved info as its data, even when the download
        // itself failed.
        return checkResult == null ? new GZLCheckResult<MiniAppInfo>(resultCode == GZLConstants.ErrorCode.OK, String.valueOf(resultCode), null, newMiniAppInfo) : checkResult;
    }


    /**
     * Delivers a result to the callback on the main thread; a null callback simply drops the
     * result.
     */
    final void callbackOnMainThread(final IGZLResultCallback<GZLCheckResult> callback, final GZLCheckResult result) {
        if (callback == null)
            return;
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.callback(result);
            }
        });
    }

    /**
     * 本地小程序包的miniPack版本是否不低于指定版本
     */
    public static boolean compareMiniPackVersion(MiniAppInfo miniAppInfo, String jsBundleVersion) {
        // Returns true only when the stored package's miniPack version is not lower than
        // jsBundleVersion. Version type 100, a missing miniPack value, a version not in plain
        // major.minor.patch form, or any exception, such as a null jsBundleVersion, all return
        // false.
        try {
            if (miniAppInfo != null && miniAppInfo.getVersionType() == 100) {
                return false;
            }
            String localMiniPack = getMiniPackVersion(miniAppInfo);
            if (localMiniPack == null) {
                return false;
            }
            // Everything after the first hyphen is dropped, so "2.1.0-beta" is checked and
            // compared as "2.1.0"; a value with no hyphen is used whole.
            String localMiniPackVersion = localMiniPack.split("-")[0];
            String versionRegex = "^(0|[1-99]\\d*)\\.(0|[1-99]\\d*)\\.(0|[1-99]\\d*)$";
            if (!localMiniPackVersion.matches(versionRegex) || !jsBundleVersion.matches(versionRegex)) {
                return false;
            }
            // A non-negative result from GZLMiniAppUtil.compareVersion counts as not lower.
            return GZLMiniAppUtil.compareVersion(localMiniPackVersion, jsBundleVersion) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取小程序里的app-service.js内容，不包括framework/service.js，保证加载顺序和打包一致
     */
    final String getAppServiceJs(MiniApp miniApp) {
        // Builds the app-service script for the app's current info by concatenating, in listed
        // order, every script named in app-service.json except the first one containing
        // framework/service.js, each followed by a newline. Example: scripts
        // [framework/service.js, app.js, pages/a.js] yield the text of app.js, a newline, the text
        // of pages/a.js and a newline.
        String packageDirPath = getMiniAppPackageDirPath(miniApp.getMiniAppInfo()) + File.separator;
        String appServiceConfigJson = GZLFileUtils.readFileToString(packageDirPath + JSON_APP_SERVICE);
        GZLServiceConfig gzlServiceConfig = JSON.parseObject(appServiceConfigJson, GZLServiceConfig.class);
        List<String> scripts = null;
        if (gzlServiceConfig != null) {
            scripts = gzlServiceConfig.getScripts();
        }
        if (scripts != null && !scripts.isEmpty()) {
            //排除framework/service.js
            int exclude = -1;
            for (int i = 0; i < scripts.size(); i++) {
                if (scripts.get(i).contains(EXCLUDE_FRAMEWORK_VIEW)) {
                    exclude = i;
                    break;
                }
            }
            // Only the first matching entry is removed; any later entry containing the same
            // substring is still loaded.
            if (exclude >= 0) {
                scripts.remove(exclude);
            }
            StringBuilder jsBuilder = new StringBuilder();
            for (String script : scripts) {
                jsBuilder.append(GZLFileUtils.readFileToString(packageDirPath + script));
                jsBuilder.append("\n");
            }
            return jsBuilder.toString();
        }
        // A config that parses to null, or has no scripts, returns null rather than an empty
        // string.
        return null;
    }

    /**
     * Returns the JS SDK version of the app's framework, fetching the newest framework info and
     * storing it on the app when none is set yet; with no framework info at all it returns an
     * empty string.
     */
    private String getJsSdkVersion(MiniApp miniApp) {
        MiniAppFrameworkInfo miniAppFrameworkInfo = miniApp.getFrameworkInfo();
        if (miniAppFrameworkInfo == null) {
            //获取最新的框架信息
            miniAppFrameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
            if (miniAppFrameworkInfo != null) {
                miniApp.setFrameworkInfo(miniAppFrameworkInfo);
            }
        }
        if (miniAppFrameworkInfo != null) {
            return miniAppFrameworkInfo.getJssdkVersion();
        }
        return "";
    }

    /**
     * Empty for a null info; otherwise the sandbox's directory name for this package version.
     */
    private static String getMiniAppPackageDirName(MiniAppInfo miniAppInfo) {
        if (miniAppInfo == null) return "";
        return GZLSandboxMiniApp.getMiniAppPackageDirName(miniAppInfo);
    }

    /**
     * Resolves the package's version directory from its program id, version type and directory
     * name; null for a null info.
     */
    public static String getMiniAppPackageDirPath(MiniAppInfo miniAppInfo) {
        if (miniAppInfo != null) {
            int miniAppVersionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
            String packageDirName = getMiniAppPackageDirName(miniAppInfo);
            return GZLSandboxMiniApp.getInstance().getResourceVersionDir(miniAppInfo.getMiniProgramId(), miniAppVersionType, packageDirName);
        }
        return null;
    }

    /**
     * 获取小程序包的miniPack版本号
     */
    public static String getMiniPackVersion(MiniAppInfo miniAppInfo) {
        // Reads the miniPack field from the package's app-service.json; null when the config
        // parses to null.
        String packageDirPath = getMiniAppPackageDirPath(miniAppInfo) + File.separator;
        String appServiceConfigJson = GZLFileUtils.readFileToString(packageDirPath + JSON_APP_SERVICE);
        GZLServiceConfig gzlServiceConfig = JSON.parseObject(appServiceConfigJson, GZLServiceConfig.class);
        if (gzlServiceConfig != null) {
            return gzlServiceConfig.getMiniPack();
        }
        return null;
    }

    /**
     * Collects the package directory names of running mini apps whose id equals miniProgramId, so
     * cleanup can keep them. An empty id matches nothing and gives an empty list; duplicate names
     * are kept.
     */
    private List<String> getRunningMiniAppDirs(String miniProgramId) {
        List<String> dirList = new ArrayList<>();
        GZLMiniAppManager manager = GZLMiniAppManager.getInstance();
        List<MiniApp> miniAppList = manager.getAllRunningMiniApps();
        if (miniAppList != null && !miniAppList.isEmpty()) {
            for (MiniApp miniApp : miniAppList) {
                if (miniApp == null) continue;
                if (!TextUtils.isEmpty(miniProgramId) && TextUtils.equals(miniProgramId, miniApp.getMiniAppId())) {
                    dirList.add(getMiniAppPackageDirName(miniApp.getMiniAppInfo()));
                }
            }
        }
        return dirList;
    }

    @SuppressLint("all")
    private void preloadNewMiniApp() {
        //延迟1秒预创建小程序
        ThreadPoolManager.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                GZLMiniAppManager manager = GZLMiniAppManager.getInstance();
                manager.preCreateMiniApp();
            }
        }, 1000);
    }

    //删除不再使用的小程序资源，保留当前版本、运行中版本和Temp目录

    public void checkDeleteMiniAppOldResource(MiniAppInfo miniAppInfo) {
        // Deletes every entry in the resource directory for this program id and version type
        // except the current package directory, the directories of running instances with the same
        // id, and the Temp directory. Example: entries v1, v2, v3 and Temp, with v3 current and v2
        // running, leave v2, v3 and Temp.
        if (miniAppInfo != null) {
            String miniAppResourceDirPath = GZLSandboxMiniApp.getInstance().getMiniAppResourceDir(miniAppInfo.getMiniProgramId(), GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo));
            File miniAppPackageResourceDir = new File(miniAppResourceDirPath);
            if (miniAppPackageResourceDir.exists() && miniAppPackageResourceDir.isDirectory()) {
                File[] files = miniAppPackageResourceDir.listFiles();
                if (files != null) {
                    String packageDirName = getMiniAppPackageDirName(miniAppInfo);
                    List<String> runningMiniDirs = getRunningMiniAppDirs(miniAppInfo.getMiniProgramId());
                    for (File file : files) {
                        String name = file.getName();
                        if (file.exists() && !name.equals(packageDirName) && !runningMiniDirs.contains(name) && !name.equals("Temp")) {
                            GZLFileUtils.deleteFile(file);
                            //没有其它场景依赖的情况删除这部分小程序代码，删除不了也不重试
                        }
                    }
                }
            }
        }
    }

    /**
     * Widget counterpart of the cleanup: it lists the parent of the widget's version directory and
     * deletes each sibling except the current package directory and any directory a registered
     * widget info with the same program id points to. Nothing happens when the version directory
     * does not exist.
     */
    public void checkDeleteMiniWidgetOldResource(MiniAppInfo miniProgramInfo) {
        if (miniProgramInfo != null) {
            String miniWidgetResourceDirPath = GZLSandboxMiniApp.getInstance().getMiniWidgetResourceDir(miniProgramInfo);
            File versionDirFile = new File(miniWidgetResourceDirPath);
            if (versionDirFile.exists()) {
                File[] files = versionDirFile.getParentFile().listFiles();
                if (files != null) {
                    String packageDirName = GZLSandboxMiniApp.getMiniWidgetPackageDirName(miniProgramInfo);
                    List<MiniAppInfo> widgetAppInfos = GZLMiniWidgetManager.getInstance().getWidgetAppInfos();
                    for (File file : files) {
                        if (file.exists()) {
                            String currentFileName = file.getName();
                            // Every name other than the current one starts marked for deletion and
                            // is spared only if a registered widget of the same program uses it.
                            boolean deleteFile = !currentFileName.equals(packageDirName);
                            if (deleteFile && widgetAppInfos != null) {
                                //当前是否存在此子包，存在就不删除
                                for (MiniAppInfo miniProgramInfo1 : widgetAppInfos) {
                                    if (miniProgramInfo1 == null)
                                        continue;
                                    if (TextUtils.equals(miniProgramInfo1.getMiniProgramId(), miniProgramInfo.getMiniProgramId())) {
                                        String miniSubWidgetPackageDirName = GZLSandboxMiniApp.getMiniWidgetPackageDirName(miniProgramInfo1);
                                        if (currentFileName.equals(miniSubWidgetPackageDirName)) {
                                            deleteFile = false;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (deleteFile) {
                                GZLFileUtils.deleteFile(file);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Background update after a cached start: on a pool thread it first removes old resource
     * directories for the stored info, then requests the latest info without a custom endpoint. A
     * failed request, which leaves no info, changes nothing.
     */
    public void checkUpdateMiniApp(final MiniApp miniApp, final MiniAppInfo oldAppInfo) {
        if (oldAppInfo == null) return;
        //请求最新info，判断是否需要更新,更新后存储最新info
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                //刷新小程序资源，删除旧小程序版本相关
                checkDeleteMiniAppOldResource(oldAppInfo);
                String jsSdkVersion = getJsSdkVersion(miniApp);
                GZLCheckResult<MiniAppInfo> result = requestMiniAppInfo(miniApp.getMiniAppInfo(), miniApp.getMiniAppId(), miniApp.getChannelId(), jsSdkVersion, null);
                MiniAppInfo newMiniAppInfo = result.data;
                if (newMiniAppInfo != null) {
                    //如果版本号有变化，后台下载并更新miniAppInfo
                    String oldMiniVersion = oldAppInfo.getCheckInfoVO().getRandomNumber();
                    String newMiniVersion = newMiniAppInfo.getCheckInfoVO().getRandomNumber();
                    // A new non-empty random number that differs from the stored one triggers a
                    // download with the assets event skipped, which also saves the info on
                    // success; an unchanged or empty value only saves the fetched info again.
                    if (!TextUtils.isEmpty(newMiniVersion) && !TextUtils.equals(oldMiniVersion, newMiniVersion)) {
                        downloadMiniApp(miniApp, newMiniAppInfo, true);//更新小程序代码资源和miniAppInfo信息，跳过资源加载打点
                    } else {
                        //更新本地缓存的miniAppInfo
                        GZLStorageManager.saveMiniAppInfo(newMiniAppInfo);
                    }
                }
            }
        });
    }

    /**
     * Widget form of the background update, with no resource cleanup first. The widget's framework
     * info is filled from the newest one when missing, and its JS SDK version, or an empty string,
     * goes into the request.
     */
    public void checkUpdateMiniWidget(final MiniWidgetDelegate miniWidget, final MiniAppInfo oldAppInfo) {
        if (oldAppInfo == null) return;
        //请求最新info，判断是否需要更新,更新后存储最新info
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                MiniAppFrameworkInfo miniAppFrameworkInfo = miniWidget.getFrameworkInfo();
                if (miniAppFrameworkInfo == null) {
                    miniAppFrameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
                    miniWidget.setFrameworkInfo(miniAppFrameworkInfo);
                }
                String jsSdkVersion = "";
                if (miniAppFrameworkInfo != null) {
                    jsSdkVersion = miniAppFrameworkInfo.getJssdkVersion();
                }
                GZLCheckResult<MiniAppInfo> result = requestMiniAppInfo(miniWidget.getMiniAppInfo(), miniWidget.getMiniAppId(), miniWidget.getChannelId(), jsSdkVersion, null);
                MiniAppInfo newMiniAppInfo = result.data;
                if (newMiniAppInfo != null) {
                    //如果版本号有变化，后台下载并更新miniAppInfo
                    String oldMiniVersion = oldAppInfo.getCheckInfoVO().getRandomNumber();
                    String newMiniVersion = newMiniAppInfo.getCheckInfoVO().getRandomNumber();
                    // Same rule as for mini apps, but a changed package goes through
                    // downloadMiniWidget.
                    if (!TextUtils.isEmpty(newMiniVersion) && !TextUtils.equals(oldMiniVersion, newMiniVersion)) {
                        downloadMiniWidget(newMiniAppInfo, true);//更新小组件代码资源和miniAppInfo信息
                    } else {
                        //更新本地缓存的miniAppInfo
                        GZLStorageManager.saveMiniAppInfo(newMiniAppInfo);
                    }
                }

            }
        });
    }

    /**
     * Synchronous widget package download returning a GZLConstants.ErrorCode value; an exception
     * becomes ERROR_PAC_DOWNLOAD_FAIL. On success the info is saved to regular storage for version
     * type 0 or to preview storage for types 1 and 2; other types, and any failure, save nothing.
     */
    public int downloadMiniWidget(MiniAppInfo miniAppInfo, @NonNull final boolean isRelaunch) {
        TrackUtil.eventStartMiniAppDownload();
        int resultCode;
        try {
            //下载小组件代码包
            resultCode = GZLMiniAppDownloader.downloadMiniWidgetPackage(miniAppInfo);
        } catch (Exception e) {
            resultCode = GZLConstants.ErrorCode.ERROR_PAC_DOWNLOAD_FAIL;
        }
        if (resultCode == GZLConstants.ErrorCode.OK) {
            //存储本地MiniAppInfo
            int versionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
            if (versionType == 0) {
                GZLStorageManager.saveMiniAppInfo(miniAppInfo);
            } else {
                if (versionType == 1 || versionType == 2) {
                    //版本类型1、2存储为预览信息
                    MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(miniAppInfo);
                }
            }
        }
        return resultCode;
    }

    /**
     * Asynchronous widget download: with no info given, it requests one without an owner, so no
     * auth control data is copied, using the widget's JS SDK version and the given endpoint.
     */
    public void downloadMiniWidgetPackage(final MiniWidgetDelegate miniWidget,
                                          final MiniAppInfo miniAppInfo,
                                          final IGZLResultCallback<GZLCheckResult> callback,
                                          String appInfoApi) {
        //异步下载小组件
        ThreadPoolManager.execute(() -> {
            MiniAppInfo newMiniAppInfo = miniAppInfo;
            if (newMiniAppInfo == null) {
                //请求最新的MiniAppInfo
                MiniAppFrameworkInfo miniAppFrameworkInfo = miniWidget.getFrameworkInfo();
                if (miniAppFrameworkInfo == null) {
                    //获取最新的框架信息
                    miniAppFrameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
                    miniWidget.setFrameworkInfo(miniAppFrameworkInfo);
                }
                String jsSdkVersion = "";
                if (miniAppFrameworkInfo != null) {
                    jsSdkVersion = miniAppFrameworkInfo.getJssdkVersion();
                }
                newMiniAppInfo = requestMiniAppInfo(null, miniWidget.getMiniAppId(), miniWidget.getChannelId(), jsSdkVersion, appInfoApi).data;
                GZLLog.i("launch step", "----request miniAppInfo OK----");
            }
            // Starts as the fail code for when no info could be obtained. The callback always
            // fires on the main thread with the code as a string and the info, which may be null.
            int resultCode = GZLConstants.ErrorCode.ERROR_PAC_DOWNLOAD_FAIL;
            if (newMiniAppInfo != null) {
                //下载最新资源包，并更新本地MiniAppInfo
                resultCode = downloadMiniWidget(newMiniAppInfo, false);
                // The widget keeps its old info unless the download succeeded.
                if (resultCode == GZLConstants.ErrorCode.OK) {
                    miniWidget.setMiniAppInfo(newMiniAppInfo);
                }
                GZLLog.i("launch step", "----download widget package: " + resultCode);
            }
            //响应前段是否下载资源包完成
            callbackOnMainThread(callback,
                    new GZLCheckResult(resultCode == GZLConstants.ErrorCode.OK, String.valueOf(resultCode), String.valueOf(resultCode), newMiniAppInfo));
        });

    }

    /**
     * Returns 0 when there is no usable local copy (null app, nothing stored, stored info removed,
     * or its config missing), 1 when the stored version code differs from a non-empty
     * latestVersion, and 2 when the stored info was attached to the app. Example: stored "1.1.0"
     * with latestVersion "1.2.0" gives 1; an empty latestVersion skips the version check.
     */
    public int getLocalMiniAppStatus(MiniApp mMiniApp, @Nullable String latestVersion) {
        if (mMiniApp == null) {
            TrackUtil.eventRunMiniAppByMiniAppISNull(mMiniApp);
            return 0;
        }
        MiniAppInfo localAppInfo = GZLStorageManager.getLocalMiniAppInfo(mMiniApp.getMiniAppId(), mMiniApp.getChannelId());
        if (localAppInfo != null && !localAppInfo.isRemoved()) {
            if (!isSameLocalAndDest(localAppInfo.getVersionCode(), latestVersion)) {
                return 1;
            }
            //缓存的MiniAppInfo不等于null，且未下架，使用本地资源并后台检查更新
            boolean isExistConfig = GZLMiniAppConfigManager.isExistConfig(localAppInfo);
            if (isExistConfig) {
                // Cached start: the app takes the stored info and the assets-loaded event is
                // tracked at once, without any download.
                mMiniApp.setMiniAppInfo(localAppInfo);
                mMiniApp.setStartedByCache(true);
                TrackUtil.eventAssetsLoaded(mMiniApp);//资源已经加载
                // A background update starts only when no target version was requested, because a
                // requested version has already been checked against the stored one above.
                if (TextUtils.isEmpty(latestVersion)) {
                    checkUpdateMiniApp(mMiniApp, localAppInfo);//后台检查更新
                }
                return 2;
            }
        }
        return 0;
    }

    /**
     * Widget form of the local status check with the same 0, 1 and 2 results; a null widget
     * returns 0 and no assets event is tracked.
     */
    public int getLocalMiniWidgetStatus(MiniWidgetDelegate miniWidget, @Nullable String latestVersion) {
        if (miniWidget == null) {
            return 0;
        }
        MiniAppInfo localAppInfo = GZLStorageManager.getLocalMiniAppInfo(miniWidget.getMiniAppId(), miniWidget.getChannelId());
        if (localAppInfo != null && !localAppInfo.isRemoved()) {
            //缓存的MiniAppInfo不等于null，且未下架，使用本地资源并后台检查更新
            if (!isSameLocalAndDest(localAppInfo.getVersionCode(), latestVersion)) {
                return 1;
            }
            boolean isExistConfig = GZLMiniAppConfigManager.isExistMiniWidgetConfig(localAppInfo);
            if (isExistConfig) {
                miniWidget.setMiniAppInfo(localAppInfo);
                if (TextUtils.isEmpty(latestVersion)) {
                    checkUpdateMiniWidget(miniWidget, localAppInfo);//后台检查更新
                }
                return 2;
            }
        }
        return 0;
    }

    /**
     * An empty target matches any local version; otherwise both strings must be equal. Example:
     * ("1.0", "") and ("1.0", "1.0") give true, ("1.0", "1.1") gives false.
     */
    public boolean isSameLocalAndDest(String localVersionCode, String destVersionCode) {
        return TextUtils.isEmpty(destVersionCode) || TextUtils.equals(localVersionCode, destVersionCode);
    }

    /**
     * Fetches the latest info synchronously and never returns null. A successful business response
     * yields a successful result whose data may still be null; a failed response yields a failed
     * result with its error message; a missing result or response yields
     * ERROR_REQUEST_MINI_APP_INFO_FAIL as the error code.
     */
    @NonNull
    public GZLCheckResult<MiniAppInfo> requestMiniAppInfo(@Nullable final MiniAppInfo owner, final String mMiniAppId, final String mChannelId, final String jsSdkVersion, @Nullable String appInfoApi) {
        GZLAtopRequest gzlAtopRequest = new GZLAtopRequest();
        BusinessResultWrapper<MiniAppInfo> infoResult = gzlAtopRequest.requestMiniAppInfoSync(mMiniAppId, mChannelId, jsSdkVersion, appInfoApi);
        if (infoResult != null) {
            BusinessResponseWrapper businessResponse = infoResult.getBizResponse();
            if (businessResponse != null) {
                if (businessResponse.isSuccess()) {
                    MiniAppInfo miniAppInfo = infoResult.getBizResult();
                    if (miniAppInfo != null) {
                        //补充channelId
                        miniAppInfo.setChannelId(mChannelId);
                        // When an owner info is given, it receives the fetched auth control data,
                        // although the owner itself is not replaced here.
                        if (owner != null) {
                            //记录controlVO信息
                            owner.setAuthControlVO(miniAppInfo.getAuthControlVO());
                        }
                    }
                    return new GZLCheckResult<>(true, miniAppInfo);
                }
                GZLLog.e("launch step", "----requestMiniAppInfo errorCode: " + businessResponse.getErrorCode()
                        + ":" + businessResponse.getErrorMsg());
                // Only this error code changes stored state: the stored info is flagged as removed
                // and saved, so the local status checks stop reusing it.
                if (MINIPROGRAM_VERSION_NOT_SUPPORT.equals(businessResponse.getErrorCode())) {
                    //版本不支持：将本地miniAppInfo标记为已下架
                    MiniAppInfo localAppInfo = GZLStorageManager.getLocalMiniAppInfo(mMiniAppId, mChannelId);
                    if (localAppInfo != null) {
                        localAppInfo.setRemoved(true);
                        GZLStorageManager.saveMiniAppInfo(localAppInfo);
                    }
                }
                return new GZLCheckResult<>(false, null, businessResponse.getErrorMsg());
            }
        }
        return new GZLCheckResult<>(false, String.valueOf(GZLConstants.ErrorCode.ERROR_REQUEST_MINI_APP_INFO_FAIL), null);
    }


    /**
     * 运行小程序
     */

    public void runMiniApp(final MiniApp miniApp, final IGZLResultCallback<GZLCheckResult> callback) {
        // Starts a mini app whose package is ready. With no global config it returns without
        // calling back.
        if (MiniAppConfig.config == null) {
            GZLLog.e("openMiniAppActivity error", "MiniAppConfig.config==null");
            return;
        }

        // When the entrance check reports the loading screen as closed, this launch is abandoned:
        // the app is removed from the manager, the flag is reset so only one launch is dropped,
        // and the callback is not called.
        if (GZLEntranceCheckInstant.INSTANCE.getEntranceCheckInstant() != null && GZLEntranceCheckInstant.INSTANCE.getEntranceCheckInstant().isLoadingClosed()) {
            if (miniApp != null) {
                GZLMiniAppManager.getInstance().removeMiniApp(miniApp.getMiniAppId(), miniApp.getExtraId());
            }
            GZLEntranceCheckInstant.INSTANCE.getEntranceCheckInstant().setLoadingClosed(false);
            GZLLog.e("launch step", "---isLoadingClosed- ----");
            return;
        }

        // Checked after the config and entrance checks; a null app reports ERROR_MINIAPP_NULL
        // through the callback.
        if (miniApp == null) {
            TrackUtil.eventRunMiniAppByMiniAppISNull(null);
            GZLLog.i("launch step", "----runMiniApp miniApp null----");
            callbackOnMainThread(callback, new GZLCheckResult<>(false, String.valueOf(GZLConstants.ErrorCode.ERROR_MINIAPP_NULL), null));
            return;
        }

        // For type 0 the window mode is set from whether the device is a pad or in split mode, and
        // the activity is opened with the path from the extra bundle. When that call returns true,
        // the service-ready and first-screen steps are tracked at once and no callback follows;
        // otherwise loading continues below.
        if (miniApp.getMiniAppType() == 0) {
            miniApp.setWindowEnv(!GZLPadUtil.isPadOrSplit());
            Bundle bundle = miniApp.getExtraBundle();
            String path = bundle.getString("path");
            if (NavigatorDelegate.openMiniAppActivity(miniApp.getMiniAppId(), miniApp.getExtraId(), path)) {
                StartStepTrack.INSTANCE.miniAppAppServiceLoadReady(miniApp);
                StartStepTrack.INSTANCE.miniAppFirstScreenRender(miniApp);
                return;
            }
        }

        // In IDE debug for this app id, the app service runs through executeAppServiceJson instead
        // of kit.js and app-service.json, and success reports true through the callback.
        if (GZLDebugUtil.INSTANCE.isIDEDebug(miniApp.getMiniAppId())) {
            miniApp.executeAppServiceJson(new IGZLSuccessFailCallback() {
                @Override
                public void onFail(Object o) {

                }

                @Override
                public void onSuccess(Object o) {
                    callbackOnMainThread(callback, new GZLCheckResult(true));
                }
            });

        } else {

            // Normal path: kit.js, supplied by GZLKitJSCache from the config's dependencies, must
            // load before app-service.json, since the service script is only started from kit.js's
            // success callback. Either failure sends a jsLoadFailed event, calls back with
            // ERROR_KITS_JS_FAIL or ERROR_SERVICE_JS_FAIL and tracks the failure.
            GZLLog.i("launch step", "start load kit js");
            TrackUtil.evenStartLoadJS_530(miniApp);
            //加载kit.js，成功后加载app-service.json
            miniApp.executeVoidScript(() -> GZLKitJSCache.getKitJSs(miniApp.getConfig().getDependencies()), "kit.js", new IGZLSuccessFailCallback<String>() {

                @Override
                public void onFail(@Nullable String f) {
                    String log = "kit.js load error:" + f;
                    GZLLog.i("launch step", log);
                    ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent.class).jsLoadFailed().send(f);
                    callbackOnMainThread(callback,
                            new GZLCheckResult<>(false,
                                    String.valueOf(GZLConstants.ErrorCode.ERROR_KITS_JS_FAIL), null));
                    //kpi失败
                    TrackUtil.eventFailLoadKitsJs(miniApp, log);
                }

                @Override
                public void onSuccess(@Nullable String s) {
                    //kpi
                    GZLLog.i("launch step", "kit.js load success");
                    TrackUtil.eventStartLoadAppServiceJs();
                    String packageDirPath = getMiniAppPackageDirPath(miniApp.getMiniAppInfo()) + File.separator;
                    GZLLog.i("launch step", "start load app-service.json");
                    // The script is identified by its app-service.json path, while its text comes
                    // from a supplier that calls getAppServiceJs, which leaves out
                    // framework/service.js.
                    miniApp.executeJSPath(packageDirPath + JSON_APP_SERVICE,
                            () -> getAppServiceJs(miniApp), new IGZLSuccessFailCallback<String>() {
                                @Override
                                public void onFail(@Nullable String f) {
                                    String log = JSON_APP_SERVICE + " load error:" + f;
                                    GZLLog.i("launch step", log);
                                    //加载app-service.json失败，发送jsLoadFailed事件
                                    ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent.class).jsLoadFailed().send(f);
                                    callbackOnMainThread(callback, new GZLCheckResult<>(false, String.valueOf(GZLConstants.ErrorCode.ERROR_SERVICE_JS_FAIL), null));
                                    //kpi失败
                                    TrackUtil.eventFailLoadAppServiceJs(miniApp, log);
                                }

                                @Override
                                public void onSuccess(@Nullable String s) {
                                    //app-service加载成功
                                    GZLLog.i("launch step", JSON_APP_SERVICE + " load success");
                                    TrackUtil.eventEndLoadAppServiceJs(miniApp);
                                    StartStepTrack.INSTANCE.miniAppAppServiceLoadReady(miniApp);
                                    // Success tracks the end of the service load and the
                                    // service-ready step before calling back true.
                                    callbackOnMainThread(callback, new GZLCheckResult<>(true));
                                }
                            });
                }
            });
        }

    }

}
