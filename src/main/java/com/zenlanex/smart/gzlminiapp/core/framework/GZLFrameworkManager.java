/*
 * Manages the JS framework that mini apps run on (service.js, view.js, page-frame.html,
 * vconsole.js): finding it on disk, downloading it, checking for newer builds, and serving file
 * contents from in-memory caches. downloadFramework hands work to a pool thread. There,
 * downloadFrameworkOffline uses the stored framework info if its core files exist, reports
 * success, and then asks the remote service whether a build with a different random number exists;
 * otherwise it fetches the remote info and downloads. The static state is shared by all callers:
 * the current info, a download step, pending result callbacks, and JS caches keyed by the info's
 * random number. Each build lives in a directory named version_random under the sandbox framework
 * root, and other directories are pruned.
 */
package com.zenlanex.smart.gzlminiapp.core.framework;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GZLFrameworkManager {
    private static final String TAG = "GZLFrameworkManager";

    public static final String MINI_APP_FRAMEWORK_SERVICE_JS = "service.js";
    public static final String MINI_APP_FRAMEWORK_VIEW_JS = "view.js";
    public static final String MINI_APP_FRAMEWORK_PAGE_FRAME_HTML = "page-frame.html";
    public static final String MINI_APP_FRAMEWORK_VCONSOLE_JS = "vconsole.js";

    /**
     * The framework in use. It is set through setCurFrameworkInfo after a successful download or
     * local check, and reset to null by clearFramework; getFrameworkVersion falls back to stored
     * info while it is null.
     */
    private static MiniAppFrameworkInfo curFrameworkInfo;
    /**
     * Keyed by random number plus file name and created lazily. clearCacheJs does not clear it, so
     * entries for older builds stay in memory.
     */
    private static Map<String, String> mapJsCacheByPath;
    /**
     * Holds service.js already wrapped in the error reporter. getServiceJs clears it on every
     * miss, so it holds at most one build's entry.
     */
    private static Map<String, String> mapJsServiceCache;
    private static Map<String, String> mapJsViewCache;
    private static Map<String, String> mapWidgetJsCache;

    /**
     * Callbacks waiting for the next download result. callbackDownloadResult calls each one once
     * on the main thread and then removes it.
     */
    private static List<IGZLResultCallback<GZLCheckResult>> downloadCallbackList = new ArrayList<>();

    public enum FrameworkVersionStatus {
        UN_KNOW,
        PREVIEW,
        GRAY,//灰度版
        PRODUCT//正式版
    }

    public static final int DOWNLOAD_ERROR = -1;
    public static final int DOWNLOAD_NOT = 0;
    public static final int DOWNLOAD_ING = 1;
    public static final int DOWNLOAD_SUCCESS = 2;
    /**
     * One of the DOWNLOAD_* constants. It is volatile so that writes made on pool threads are
     * visible to getDownloadStatus callers on other threads.
     */
    private static volatile int iDownloadStep;
    /**
     * A single extra callback that fires before the list and is then cleared, so it sees only one
     * result.
     */
    private static IGZLResultCallback<GZLCheckResult> downloadCallback;


    /**
     * 检查是否有升级，如果有将直接下载
     */
    public static void checkUpdateAndDownload(MiniAppFrameworkInfo frameworkInfo, int source) {
        // With no local info nothing happens, not even the directory cleanup.
        if (frameworkInfo == null) {
            return;
        }

        // Cleanup runs before the remote request, so only the local build's directory and Temp
        // survive even if the request then fails.
        deleteOtherFramework(frameworkInfo);

        // source is used only for tracking: 0 comes from the startup path and 1 from the
        // no-argument overload.
        GZLCheckResult<MiniAppFrameworkInfo> frameworkInfoByAtop = getFrameworkInfoByAtop(source);
        MiniAppFrameworkInfo remoteFrameworkInfo = frameworkInfoByAtop.data;

        if (remoteFrameworkInfo == null) {
            return;
        }
        String remoteRandom = remoteFrameworkInfo.getRandomNumber();
        String localRandom = frameworkInfo.getRandomNumber();
        // A different, non-empty remote random number means a new build. For example, local "a1"
        // and remote "b2" triggers a download; an empty remote value is treated as the same build.
        if (!TextUtils.isEmpty(remoteRandom) && !TextUtils.equals(remoteRandom, localRandom)) {
            download(remoteFrameworkInfo);
        } else {
            // Same build, so only the version status (preview, gray or product) may have changed.
            // It is pushed to loaded mini apps and persisted only when it differs.
            updateFrameworkStatusInMiniApps(remoteFrameworkInfo);
            if (remoteFrameworkInfo.getVersionStatus() != frameworkInfo.getVersionStatus()) {
                //版本状态变化时更新本地保存的框架信息
                GZLStorageManager.setLocalFrameworkInfo(remoteFrameworkInfo);
            }
        }
    }

    /**
     * 当本地的框架不存在，下载
     * when init check not exist to download
     */
    public static void downloadWhenNotExist() {
        // The step is marked in progress before the network request, so status readers see the
        // download as running throughout.
        iDownloadStep = DOWNLOAD_ING;
        GZLCheckResult<MiniAppFrameworkInfo> frameworkInfoByAtop = getFrameworkInfoByAtop(0);
        GZLCheckResult checkResult;
        MiniAppFrameworkInfo remoteFrameworkInfo = frameworkInfoByAtop.data;
        if (remoteFrameworkInfo != null) {
            int resultCode = download(remoteFrameworkInfo);
            // The numeric result code, turned into a string, serves as both the error code and the
            // message of the result.
            iDownloadStep = resultCode == GZLConstants.ErrorCode.OK ? DOWNLOAD_SUCCESS : DOWNLOAD_ERROR;
            checkResult = new GZLCheckResult(resultCode == GZLConstants.ErrorCode.OK, String.valueOf(resultCode), String.valueOf(resultCode));
        } else {
            iDownloadStep = DOWNLOAD_ERROR;
            // The failure from the info request is passed through. Its code may be null with a
            // message, or a code with a null message.
            checkResult = new GZLCheckResult(false, frameworkInfoByAtop.errorCode, frameworkInfoByAtop.errorMessage);
        }

        callbackDownloadResult(checkResult);
    }


    /**
     * Variant for when the info is already known. It uses the same step transitions and callback
     * dispatch, and returns the raw download code.
     */
    public static int downloadWhenNotExist(MiniAppFrameworkInfo frameworkInfo) {
        iDownloadStep = DOWNLOAD_ING;
        int download = download(frameworkInfo);
        iDownloadStep = download == GZLConstants.ErrorCode.OK ? DOWNLOAD_SUCCESS : DOWNLOAD_ERROR;
        callbackDownloadResult(new GZLCheckResult(download == GZLConstants.ErrorCode.OK, String.valueOf(download), String.valueOf(download)));
        return download;
    }

    /**
     * 以本地保存的框架信息检查升级
     */
    public static void checkUpdateAndDownload() {
        // A null stored info makes this a no-op, because the overload returns early.
        checkUpdateAndDownload(GZLStorageManager.getLocalFrameworkInfo(), 1);
    }

    @Nullable
    public static String getFrameworkVersion() {
        // Returns null when no framework is current and none is stored.
        if (curFrameworkInfo == null) {
            MiniAppFrameworkInfo localFrameworkInfo = GZLStorageManager.getLocalFrameworkInfo();
            return localFrameworkInfo != null ? localFrameworkInfo.getJssdkVersion() : null;
        } else {
            return curFrameworkInfo.getJssdkVersion();
        }
    }

    private static GZLCheckResult<MiniAppFrameworkInfo> getFrameworkInfoByAtop(int source) {
        GZLAtopRequest atopRequest = new GZLAtopRequest();
        TrackUtil.eventJssdkAtopCount(source);
        String atopVersion = GZLMiniAppVersion.getContainerVersion();
        // Blocking request that sends the container version; its result comes back on the calling
        // thread.
        BusinessResultWrapper<MiniAppFrameworkInfo> businessResultWrapper = atopRequest.requestMiniAppFrameworkInfoSync(atopVersion);
        if (businessResultWrapper != null) {
            BusinessResponseWrapper bizResponse = businessResultWrapper.getBizResponse();
            if (bizResponse != null) {
                // On success the business result becomes data, which can still be null; callers
                // check data before using it.
                if (bizResponse.isSuccess()) {
                    return new GZLCheckResult(true, businessResultWrapper.getBizResult());
                } else {
                    TrackUtil.eventJSSDKAtopFailed(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    // Business failure: the tracked error code is not passed on, so the result
                    // carries a null code and only the message.
                    return new GZLCheckResult(false, null, bizResponse.getErrorMsg());
                }
            }
        }
        // A null wrapper or null response is tracked and returned as ERROR_FRAMEWORK_DOWNLOAD_FAIL
        // with a null message.
        TrackUtil.eventJSSDKAtopFailed("", String.valueOf(GZLConstants.ErrorCode.ERROR_FRAMEWORK_DOWNLOAD_FAIL));
        return new GZLCheckResult(false, String.valueOf(GZLConstants.ErrorCode.ERROR_FRAMEWORK_DOWNLOAD_FAIL), null);
    }


    /**
     * 初始化框架信息到这
     * The framework information is initially loaded here
     */
    public static void setCurFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        // Every path that makes a framework current goes through here, including successful
        // downloads and the local-exists check.
        curFrameworkInfo = frameworkInfo;
        GZLBoothManager.putExpandRequestParams();
    }

    /**
     * 下载框架到本地
     * Download the framework to local
     */
    public static int download(@NonNull MiniAppFrameworkInfo frameworkInfo) {
        TrackUtil.eventStartFrameworkDownloadTotal();
        // The target directory is named version_random; the downloader gets both a temp path and
        // this final path.
        String localFrameworkDirPath = getLocalFrameworkDirPath(frameworkInfo);
        String tempPath = GZLSandboxMiniApp.getInstance().getFrameworkTempPath();
        int result;
        String errDetail = "";
        try {
            result = GZLMiniAppDownloader.downloadFramework(frameworkInfo, tempPath, localFrameworkDirPath);
        } catch (Exception e) {
            result = GZLConstants.ErrorCode.ERROR_FRAMEWORK_DOWNLOAD_FAIL;
            errDetail = e.toString();
        }
        if (result == GZLConstants.ErrorCode.OK) {
            // The info is persisted before it becomes current, so later startups find this build
            // through getLocalFrameworkInfo.
            GZLStorageManager.setLocalFrameworkInfo(frameworkInfo);
            //初始化 frameworkInfo
            setCurFrameworkInfo(frameworkInfo);
            TrackUtil.eventFrameworkDownload();
            TrackUtil.eventEndFrameworkDownloadTotal(frameworkInfo.getJssdkVersion());
        } else {
            // On failure the URL and error detail are reported as a stop at the BASE_JS_LIB step.
            // errorMsg stays empty when the downloader returned a non-OK code without throwing.
            Map<String, String> ExtParams = new HashMap<>();
            String url = frameworkInfo.getJssdkUrl();
            ExtParams.put("url", url);
            ExtParams.put("errorMsg", errDetail);
            MiniAppLinkUtil.getInstance().stopOnStep(null, MiniAppLinkUtil.StopStep.BASE_JS_LIB, ExtParams);
        }
        return result;
    }

    /**
     * 下载线上版本框架
     * Download online version framework
     */
    public static void downloadFramework(IGZLResultCallback<GZLCheckResult> callback) {
        // The callback is queued before the task is submitted, so this run's result reaches it. A
        // null callback is skipped here.
        if (callback != null) {
            downloadCallbackList.add(callback);
        }
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                // The step is reset on every run before the local check decides between reuse and
                // download.
                iDownloadStep = DOWNLOAD_NOT;
                downloadFrameworkOffline();
            }
        });
    }

    public static void addDownloadCallback(IGZLResultCallback<GZLCheckResult> resultCallback) {
        GZLLog.i("GZL_PRELOAD", "addDownloadCallback: " + resultCallback);
        downloadCallbackList.add(resultCallback);
    }

    private static void callbackDownloadResult(GZLCheckResult checkResult) {
        // Callbacks always run on the main thread, whichever thread produced the result.
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (downloadCallback != null) {
                    downloadCallback.callback(checkResult);
                    downloadCallback = null;
                }
                try {
                    // Each listener is removed only after it returns. If one throws, the loop
                    // stops, and that listener and any after it stay queued for the next result.
                    Iterator<IGZLResultCallback<GZLCheckResult>> it = downloadCallbackList.iterator();
                    while (it.hasNext()) {
                        it.next().callback(checkResult);
                        it.remove();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private static void downloadFrameworkOffline() {
        MiniAppFrameworkInfo localFrameworkInfo = GZLStorageManager.getLocalFrameworkInfo();
        //判断本地有没有可用的JSSDK框架
        if (localFrameworkInfo != null && isLocalFrameworkExist(localFrameworkInfo)) {
            // Stale JS caches are dropped before switching to the stored build.
            clearCacheJs();
            setCurFrameworkInfo(localFrameworkInfo);
            iDownloadStep = DOWNLOAD_SUCCESS;
            // Waiters are told about success before the network update check, so they do not wait
            // on it.
            callbackDownloadResult(new GZLCheckResult(true));
            //检查是否有新版本的JSSDK框架
            checkUpdateAndDownload(localFrameworkInfo, 0);
        } else {
            downloadWhenNotExist();
        }
    }

    public static int getDownloadStatus() {
        return iDownloadStep;
    }


    public static IGZLResultCallback<GZLCheckResult> getDownloadCallback() {
        return downloadCallback;
    }

    public static void setDownloadCallback(IGZLResultCallback<GZLCheckResult> callback) {
        downloadCallback = callback;
    }


    /**
     * 根据框架目录名获取框架路径
     */
    @Nullable
    public static String getLocalFrameworkDirPath(MiniAppFrameworkInfo frameworkInfo) {
        // Returns null for null info; otherwise the sandbox resolves the version_random directory
        // name.
        return frameworkInfo != null ? GZLSandboxMiniApp.getInstance().getFrameworkDirWithVersion(getLocalFrameworkDirName(frameworkInfo)) :
                null;
    }

    /**
     * 获取当前框架的本地路径
     */
    public static String getLocalFrameworkDirPath() {
        // Uses the current framework, so the result is a directory derived from null info when
        // none is loaded.
        return getLocalFrameworkDirPath(getNewFrameworkInfo());
    }

    /**
     * 框架目录名：版本号_随机数
     */
    private static String getLocalFrameworkDirName(MiniAppFrameworkInfo frameworkInfo) {
        // Example: version "2.1.0" and random "x9" give "2.1.0_x9". Null info gives an empty name.
        return frameworkInfo != null ? frameworkInfo.getJssdkVersion() + "_" + frameworkInfo.getRandomNumber() : "";
    }

    public static String getServiceJsPath(MiniAppFrameworkInfo frameworkInfo) {
        return frameworkInfo != null ?
                getLocalFrameworkDirPath(frameworkInfo) + File.separator + MINI_APP_FRAMEWORK_SERVICE_JS : null;
    }

    private static String getViewJsPath(MiniAppFrameworkInfo frameworkInfo) {
        return frameworkInfo != null ?
                getLocalFrameworkDirPath(frameworkInfo) + File.separator + MINI_APP_FRAMEWORK_VIEW_JS : null;
    }

    private static String getVConsoleJSPath(MiniAppFrameworkInfo frameworkInfo) {
        return frameworkInfo != null ?
                getLocalFrameworkDirPath(frameworkInfo) + File.separator + MINI_APP_FRAMEWORK_VCONSOLE_JS : null;
    }

    public static String getPageFramePath(MiniAppFrameworkInfo frameworkInfo) {
        return frameworkInfo != null ?
                getLocalFrameworkDirPath(frameworkInfo) + File.separator + MINI_APP_FRAMEWORK_PAGE_FRAME_HTML : null;
    }

    /**
     * get Js By path
     */
    @Nullable
    private static String getJSPathByName(MiniAppFrameworkInfo info, @NonNull String fileName) {
        if (info == null) {
            return null;
        }
        String framePath = getLocalFrameworkDirPath(info);
        // No existence check is made here; getJsByName checks the file before reading it.
        String path = framePath + File.separator + fileName;
        return path;
    }

    /**
     * 获取 Js
     */
    @Nullable
    public static String getJsByName(MiniAppFrameworkInfo info, @NonNull String fileName) {
        if (info == null) {
            return null;
        }
        String jscontent = null;
        boolean isPageFrame = false;
        // page-frame.html is returned unchanged. Other files are wrapped in a try/catch that
        // reports errors through gzlJSBridge.reportError when that bridge exists.
        if (TextUtils.equals(fileName, MINI_APP_FRAMEWORK_PAGE_FRAME_HTML)) {
            isPageFrame = true;
        }
        if (mapJsCacheByPath == null) {
            mapJsCacheByPath = new HashMap<>(4);
        }
        // The random number and file name are joined without a separator, so each build and file
        // pair gets its own entry.
        String cacheKey = info.getRandomNumber() + fileName;
        // Empty cached content counts as a miss, so the file is read again.
        if (TextUtils.isEmpty(mapJsCacheByPath.get(cacheKey))) {
            String path = getJSPathByName(info, fileName);
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            jscontent = GZLFileUtils.readFileToString(path);
            if (!isPageFrame) {
                //添加错误追踪器
                jscontent = "try {\n" + jscontent + "\n" +
                        "}\n" +
                        "catch(err) {\n" +
                        "    const errString = JSON.stringify(err, Object.getOwnPropertyNames(err), 2);\n" +
                        "    if (window.gzlJSBridge && window.gzlJSBridge.reportError) {\n" +
                        "       window.gzlJSBridge.reportError('jssdk', err.message, errString);\n" +
                        "    }" +
                        "}";
            }
            // The file is not re-checked afterwards; the cached wrapped text is returned on later
            // calls with the same key.
            mapJsCacheByPath.put(cacheKey, jscontent);
        }
        return mapJsCacheByPath.get(cacheKey);
    }

    public static String getServiceJs(MiniAppFrameworkInfo info) {
        if (info == null) {
            return null;
        }
        String serviceCode = null;
        if (mapJsServiceCache == null) {
            mapJsServiceCache = new HashMap<>(4);
        }
        String cacheKey = info.getRandomNumber();
        if (TextUtils.isEmpty(mapJsServiceCache.get(cacheKey))) {
            // The whole cache is cleared on a miss, so switching builds drops the previous
            // service.js.
            mapJsServiceCache.clear();
            String path = getServiceJsPath(info);
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file = new File(path);
            if (file.exists()) {
                try {
                    serviceCode = GZLFileUtils.readFileToString(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Empty or unreadable content returns null without caching, so the next call tries the
            // file again.
            if (!TextUtils.isEmpty(serviceCode)) {
                //添加错误追踪器
                serviceCode = "try {\n" + serviceCode + "\n" +
                        "}\n" +
                        "catch(err) {\n" +
                        "    const errString = JSON.stringify(err, Object.getOwnPropertyNames(err), 2);\n" +
                        "    if (window.gzlJSBridge && window.gzlJSBridge.reportError) {\n" +
                        "       window.gzlJSBridge.reportError('jssdk', err.message, errString);\n" +
                        "    }" +
                        "}";
                mapJsServiceCache.put(cacheKey, serviceCode);
            }
        } else {
            serviceCode = mapJsServiceCache.get(cacheKey);
        }
        return serviceCode;
    }

    public static String getViewJs(MiniAppFrameworkInfo info) {
        if (info == null) {
            return null;
        }
        String viewCode = null;
        if (mapJsViewCache == null) {
            mapJsViewCache = new HashMap<>(4);
        }
        String cacheKey = info.getRandomNumber();
        // Unlike service.js, view.js is cached as read, with no error wrapper. Content is cached
        // only when it is non-empty.
        if (TextUtils.isEmpty(mapJsViewCache.get(cacheKey))) {
            String path = getViewJsPath(info);
            // The path is non-null here because info was checked above.
            File file = new File(path);
            if (file.exists()) {
                try {
                    viewCode = GZLFileUtils.readFileToString(path);
                    if (!TextUtils.isEmpty(viewCode)) {
                        mapJsViewCache.put(cacheKey, viewCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            viewCode = mapJsViewCache.get(cacheKey);
        }
        return viewCode;
    }

    public static String getVConsoleJS(MiniAppFrameworkInfo frameworkInfo) {
        if (frameworkInfo == null) {
            return null;
        }

        // vconsole.js is not cached; each call reads the file again and returns null when the file
        // is missing or the read fails.
        String vConsoleJSPath = getVConsoleJSPath(frameworkInfo);
        File file = new File(vConsoleJSPath);
        if (file.exists()) {
            try {
                return GZLFileUtils.readFileToString(vConsoleJSPath);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static MiniAppFrameworkInfo getNewFrameworkInfo() {
        return curFrameworkInfo;
    }

    public static boolean isLocalFrameworkExist(MiniAppFrameworkInfo frameworkInfo) {
        String localPath = getLocalFrameworkDirPath(frameworkInfo);
        // Both service.js and view.js must exist. page-frame.html is checked separately by
        // isLocalPageFrameExist.
        boolean isExist = !TextUtils.isEmpty(localPath) && new File(localPath, MINI_APP_FRAMEWORK_SERVICE_JS).exists()
                && new File(localPath, MINI_APP_FRAMEWORK_VIEW_JS).exists();
        // As a side effect, a missing build resets the step, the current info and the caches.
        if (!isExist) {
            //本地框架不存在时清除框架状态
            clearFramework();
        }
        return isExist;
    }

    public static boolean isLocalPageFrameExist(MiniAppFrameworkInfo frameworkInfo) {
        String localPath = getLocalFrameworkDirPath(frameworkInfo);
        boolean isExist = !TextUtils.isEmpty(localPath) && new File(localPath, MINI_APP_FRAMEWORK_PAGE_FRAME_HTML).exists();
        return isExist;
    }

    public static void clearFramework() {
        // Resetting to DOWNLOAD_NOT makes status readers treat the framework as not yet
        // downloaded.
        iDownloadStep = DOWNLOAD_NOT;
        curFrameworkInfo = null;
        clearCacheJs();
    }

    /**
     * mapJsCacheByPath is left untouched here.
     */
    public static void clearCacheJs() {
        if (mapJsServiceCache != null) {
            mapJsServiceCache.clear();
        }
        if (mapJsViewCache != null) {
            mapJsViewCache.clear();
        }
        if (mapWidgetJsCache != null) {
            mapWidgetJsCache.clear();
        }
    }

    /**
     * 删除其他版本的框架
     */
    public static void deleteOtherFramework(MiniAppFrameworkInfo frameworkInfo) {
        if (frameworkInfo == null) {
            return;
        }
        // Example: with current dir "2.1.0_x9", the directories "2.1.0_x9" and "Temp" survive,
        // while "2.0.0_a1" and any plain files are deleted.
        String frameworkDir = GZLSandboxMiniApp.getInstance().getMiniAppFrameworkRootDir();
        File rootFile = new File(frameworkDir);
        if (!rootFile.exists() || !rootFile.isDirectory()) {
            return;
        }
        File[] files = rootFile.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File item : files) {
            String name = item.getName();
            // The name is recomputed for each entry, but it depends only on the given info, so it
            // is the same every time.
            String localDirName = getLocalFrameworkDirName(frameworkInfo);
            if (!item.isDirectory() || (!TextUtils.equals(name, localDirName) && !TextUtils.equals(name, "Temp"))) {
                GZLFileUtils.deleteFile(item);
            }
        }
    }

    public static String getWidgetFrameworkJs(MiniAppFrameworkInfo frameworkInfo, String fileName) {
        if (frameworkInfo == null) {
            return "";
        }
        if (mapWidgetJsCache == null) {
            mapWidgetJsCache = new HashMap<>();
        }
        // This key uses an underscore between the random number and the file name, unlike the
        // getJsByName key.
        String keyName = frameworkInfo.getRandomNumber() + "_" + fileName;
        String jsInfo = mapWidgetJsCache.get(keyName);
        if (TextUtils.isEmpty(jsInfo)) {
            // The path comes from the current framework, not from the argument, which only shapes
            // the key. fileName is appended directly, so it needs to start with a path separator
            // to point inside the directory.
            String path = getLocalFrameworkDirPath() + fileName;
            jsInfo = GZLFileUtils.readFileToString(path);
            // The read result is cached even when empty; an empty entry is read again on the next
            // call.
            mapWidgetJsCache.put(keyName, jsInfo);
        }
        return jsInfo;
    }

    /**
     * Only mini apps whose framework random number matches the remote one are updated, and the
     * change is made in place on their info objects.
     */
    private static void updateFrameworkStatusInMiniApps(MiniAppFrameworkInfo remoteInfo) {
        if (remoteInfo == null) {
            return;
        }
        Map<String, MiniApp> cacheMiniApps = GZLMiniAppManager.getInstance().getAllMiniApp();
        if (cacheMiniApps != null) {
            for (Map.Entry<String, MiniApp> entry : cacheMiniApps.entrySet()) {
                MiniApp miniApp = null;
                if (entry != null) {
                    miniApp = entry.getValue();
                }
                if (miniApp != null) {
                    MiniAppFrameworkInfo miniAppFrameworkInfo = miniApp.getFrameworkInfo();
                    if (miniAppFrameworkInfo != null) {
                        if (TextUtils.equals(miniAppFrameworkInfo.getRandomNumber(), remoteInfo.getRandomNumber())) {
                            if (miniAppFrameworkInfo.getVersionStatus() != remoteInfo.getVersionStatus()) {
                                miniAppFrameworkInfo.setVersionStatus(remoteInfo.getVersionStatus());
                            }
                        }
                    }
                }
            }
        }
    }

    public static FrameworkVersionStatus getFrameworkVersionStatus(MiniAppFrameworkInfo frameworkInfo) {
        // -1 stands for null info and falls into the default branch.
        int versionStatus = -1;
        if (frameworkInfo != null) {
            versionStatus = frameworkInfo.getVersionStatus();
        }
        // Mapping: 0 is PREVIEW, 1 is GRAY and 3 is PRODUCT. Anything else, including 2 and the -1
        // for null info, is UN_KNOW.
        switch (versionStatus) {
            default:
                return FrameworkVersionStatus.UN_KNOW;
            case 0:
                return FrameworkVersionStatus.PREVIEW;
            case 1:
                return FrameworkVersionStatus.GRAY;
            case 3:
                return FrameworkVersionStatus.PRODUCT;
        }
    }

}
