/*
 * Downloads mini-app bundles, widget bundles and the shared JS framework archive, verifies each
 * archive's signature, extracts it into its final directory and returns an integer status code.
 * Every download first checks the network, then uses either a job-based download or a direct
 * download, depending on a release rule. Widget bundles always use the direct path. After a
 * download, isLegalEncrypt decides whether the file passes; if it fails, extraction still runs
 * when GZLMiniAppManager reports signature checking as closed. Step trackers and link-stop markers
 * record progress, and the temporary archive is deleted once verification and extraction have run,
 * whatever their outcome.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetInfo;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.track.WidgetStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.File;

public class GZLMiniAppDownloader {

    private static final String TAG = "GZLMiniAppDownloader";
    /**
     * Fixed identifier passed to isLegalEncrypt in place of a mini-app id when the framework
     * archive is verified, so both the IDE-debug check and the signature check for the framework
     * use this value.
     */
    private static final String JS_FRAMEWORK_ID = "78GtYP7eTHM6mSFH";


    /**
     * Defaults isDevelopPackage to false and otherwise behaves exactly like the four-argument
     * overload.
     */
    public static String downloadByJob(String url, String packageSavePath, String downloadFileName) throws Exception {
        return downloadByJob(url, packageSavePath, downloadFileName, false);
    }

    /**
     * Treats the bundle as a non-developer bundle and otherwise behaves like the three-argument
     * overload.
     */
    public static int downloadMiniAppPackage(MiniApp miniApp, MiniAppInfo miniAppInfo) throws Exception {
        return downloadMiniAppPackage(miniApp, miniAppInfo, false);
    }

    /**
     * Throws NetworkErrorException before any transfer when no active, available network exists.
     * The release rule picks the path: when the download job is enabled, DownloadUtil's job
     * download receives isDevelopPackage; otherwise download is called and the flag is dropped.
     * Returns the saved file's path as reported by DownloadUtil.
     */
    public static String downloadByJob(String url, String packageSavePath, String downloadFileName, boolean isDevelopPackage) throws Exception {
        if (!isNetworkAvailable()) {
            throw new NetworkErrorException("Network error");
        }
        boolean jobEnable = GZLMiniAppReleaseRule.isDownloadJobEnable();
        GZLLog.i(TAG, "jobEnable: " + jobEnable);
        return jobEnable ? DownloadUtil.get().downloadByJob(url, packageSavePath, downloadFileName, isDevelopPackage) : download(url, packageSavePath, downloadFileName);

    }

    /**
     * 下载小程序包，并解压
     *
     * @param miniAppInfo
     * @return 状态码，90909090 表示成功
     * @throws Exception
     */
    public static int downloadMiniAppPackage(MiniApp miniApp, MiniAppInfo miniAppInfo, boolean isDeveloperBundle) throws Exception {
        if (miniAppInfo == null) {
            throw new Exception("miniAppInfo must not be null");
        }
        StartStepTrack.INSTANCE.packageStartDownload(miniApp);
        String miniAppId = miniAppInfo.getMiniProgramId();
        String version = miniAppInfo.getVersionCode();

        String bundleUrl = miniAppInfo.getCodeDownloadUrl();//小程序包下载地址

        // This validation runs after packageStartDownload has been tracked, so a missing id or url
        // throws only after the start step is recorded; version is logged but never required.
        if (TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(bundleUrl)) {
            GZLLog.e(TAG, "--miniAppId: " + miniAppId + " --version: " + version + " --url: " + bundleUrl);
            throw new Exception("miniAppId=" + miniAppId + ",version=" + version + ",url=" + bundleUrl + ",  must not be null");
        }
        int miniAppType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
        // The archive goes into a temporary resource dir keyed by id and version type, and is
        // extracted into the package dir derived from miniAppInfo, so the final dir only receives
        // contents after verification.
        String miniAppTempDir = GZLSandboxMiniApp.getInstance().getResourceTempDir(miniAppId, miniAppType);
        String miniAppPackageDirPath = GZLMiniAppPackage.getMiniAppPackageDirPath(miniAppInfo);


        int status;
        //下载小程序包-------------------------------------------------------------------
        TrackUtil.eventStartMiniAppZipDownload();
        GZLLog.i("GZLMiniAppDownloader", "start downloadMiniAppPackage: " + bundleUrl);
        // Saved under the fixed name "miniAppBundle" in the temp dir; exceptions from the
        // download, including the network check, propagate to the caller.
        String absFilePath = downloadByJob(bundleUrl, miniAppTempDir, "miniAppBundle", isDeveloperBundle);
        GZLLog.i("GZLMiniAppDownloader", "end downloadMiniAppPackage: " + bundleUrl);
        TrackUtil.eventEndMiniAppZipDownload(miniApp);
        double dSize = 0;
        try {
            // Size in KiB for tracking; for example, a 2048-byte file gives 2.0. If the path is
            // null the File constructor throws, and the size stays 0 without stopping the install.
            dSize = new File(absFilePath).length() / 1024.0d;
        } catch (Exception e) {
            e.printStackTrace();
        }
        StartStepTrack tracker = StartStepTrack.INSTANCE;
        // Download success is tracked before the empty-path check below, so it is recorded even
        // when no file path came back.
        tracker.packageDownloadSuccess(miniApp, dSize, miniAppInfo);

        if (!TextUtils.isEmpty(absFilePath)) {
            //校验下载的小程序包安全性
            boolean isUnzipSuccess;
            // Passes for an IDE-debug id, or when CheckInfo is present and EncryptUtil accepts the
            // file.
            boolean isLegalBundle = isLegalEncrypt(miniAppId, miniAppInfo.getCheckInfoVO(), absFilePath);
            if (isLegalBundle) {   //安全，解压到正式目录下面
                tracker.packageVerifySignSuccess(miniApp);
                isUnzipSuccess = GZLWrapper.INSTANCE.unTargzFile(absFilePath, miniAppPackageDirPath);
                if (isUnzipSuccess) {
                    status = GZLConstants.ErrorCode.OK;
                } else {
                    status = GZLConstants.ErrorCode.ERROR_PAC_UNZIP_FAIL;
                }
            } else {
                // On a failed verification with checking on, the result is a verify failure and
                // nothing is extracted. With checking closed, the same extraction as the legal
                // branch runs and verify success is still tracked.
                if (!GZLMiniAppManager.isIsCloseVerifySign()) {
                    status = GZLConstants.ErrorCode.ERROR_PAC_VERIFY_FAIL;
                    isUnzipSuccess = false;
                } else {

                    // 如果关闭了签名验证，则直接进行解压操作
                    tracker.packageVerifySignSuccess(miniApp);
                    isUnzipSuccess = GZLWrapper.INSTANCE.unTargzFile(absFilePath, miniAppPackageDirPath);
                    if (isUnzipSuccess) {
                        status = GZLConstants.ErrorCode.OK;
                    } else {
                        status = GZLConstants.ErrorCode.ERROR_PAC_UNZIP_FAIL;
                    }
                }
                // Marked on every failed verification, even when extraction then goes ahead
                // because checking is closed.
                MiniAppLinkUtil.getInstance().stopOnStep(miniApp, MiniAppLinkUtil.StopStep.SIGN_MINIAPP_PACKAGE);
            }
            // A rejected bundle leaves isUnzipSuccess false, so it also gets the unzip stop step
            // in addition to the signing one.
            if (!isUnzipSuccess) {
                MiniAppLinkUtil.getInstance().stopOnStep(miniApp, MiniAppLinkUtil.StopStep.UN_ZIP_MINIAPP_PACKAGE);
            } else {
                tracker.packageUnzipSuccess(miniApp);
            }

            //删除临时文件
            GZLFileUtils.deleteFile(absFilePath);
        } else {
            // An empty path means the download produced no file, so there is nothing to verify or
            // delete.
            status = GZLConstants.ErrorCode.ERROR_PAC_DOWNLOAD_FAIL;
        }
        return status;
    }

    /**
     * Direct download with the same network precondition; it never consults the job release rule
     * and has no developer flag.
     */
    public static String download(String url, String packageSavePath, String downloadFileName) throws Exception {
        if (!isNetworkAvailable()) {
            throw new NetworkErrorException("Network error");
        }
        return DownloadUtil.get().download(url, packageSavePath, downloadFileName);
    }

    /**
     * 下载小程序框架，并解压
     *
     * @param miniAppFrameworkInfo
     * @return 状态码，90909090 表示成功
     * @throws Exception
     */
    public static int downloadFramework(MiniAppFrameworkInfo miniAppFrameworkInfo, String packageSavePath, String unzipDirPath) throws Exception {
        if (miniAppFrameworkInfo == null) {
            throw new Exception("miniAppFrameworkInfo  must not be null");
        }
        StartStepTrack.INSTANCE.frameworkStartDownload();
        int status;
        String url = miniAppFrameworkInfo.getJssdkUrl();
        TrackUtil.eventStartFrameworkDownload();
        // The framework archive is saved as "framework" under packageSavePath through the
        // job-aware path, without the developer flag.
        String absFilePath = downloadByJob(url, packageSavePath, "framework");
        // Throws if either the url or the returned path is empty; end-of-download tracking only
        // runs once this check passes.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(absFilePath)) {
            throw new Exception("url=" + url + ",absFilePath=" + absFilePath + ",  must not be null");
        }
        TrackUtil.eventEndFrameworkDownload(miniAppFrameworkInfo.getJssdkVersion());
        double dSize = 0;
        try {
            dSize = new File(absFilePath).length() / 1024.0d;
        } catch (Exception e) {
            e.printStackTrace();
        }
        StartStepTrack tracker = StartStepTrack.INSTANCE;
        tracker.frameworkDownloadSuccess(miniAppFrameworkInfo.getJssdkVersion(),dSize);
        // Framework info carries its own public key, random number and sign, so they are copied
        // into a CheckInfo, letting the same verifier handle bundles and the framework.
        CheckInfo checkInfo = new CheckInfo();
        checkInfo.setPublicKey(miniAppFrameworkInfo.getPublicKey());
        checkInfo.setRandomNumber(miniAppFrameworkInfo.getRandomNumber());
        checkInfo.setSign(miniAppFrameworkInfo.getSign());

        //校验框架的安全性
        boolean isUnzipSuccess;
        // Because JS_FRAMEWORK_ID is non-null, the null-id rule in isLegalEncrypt never rejects
        // the framework; only the debug check or EncryptUtil decides.
        boolean isLegalFramework = isLegalEncrypt(JS_FRAMEWORK_ID, checkInfo, absFilePath);
        if (isLegalFramework) {   //安全，解压到正式目录下面
            tracker.frameworkVerifySignSuccess();
            isUnzipSuccess = GZLWrapper.INSTANCE.unTargzFile(absFilePath, unzipDirPath);
            if (isUnzipSuccess) {
                status = GZLConstants.ErrorCode.OK;
            } else {
                status = GZLConstants.ErrorCode.ERROR_FRAMEWORK_UNZIP_FAIL;
            }
        } else {
            if ((!GZLMiniAppManager.isIsCloseVerifySign())) {
                status = GZLConstants.ErrorCode.ERROR_FRAMEWORK_VERIFY_FAIL;
                isUnzipSuccess = false;
            } else {
                tracker.frameworkVerifySignSuccess();
                isUnzipSuccess = GZLWrapper.INSTANCE.unTargzFile(absFilePath, unzipDirPath);
                if (isUnzipSuccess) {
                    status = GZLConstants.ErrorCode.OK;
                } else {
                    status = GZLConstants.ErrorCode.ERROR_FRAMEWORK_UNZIP_FAIL;
                }
            }
            // The mini app argument is null because the framework is shared rather than tied to
            // one mini app.
            MiniAppLinkUtil.getInstance().stopOnStep(null, MiniAppLinkUtil.StopStep.SIGN_BASE_JS_LIB);
        }
        if (!isUnzipSuccess) {
            // On failed extraction or a rejected signature, the whole unzip dir is deleted,
            // whereas the bundle flow leaves its package dir untouched.
            GZLFileUtils.deleteFile(unzipDirPath);
            MiniAppLinkUtil.getInstance().stopOnStep(null, MiniAppLinkUtil.StopStep.UN_ZIP_BASE_JS_LIB);
        } else {
            tracker.frameworkUnzipSuccess();
        }

        //删除临时文件
        GZLFileUtils.deleteFile(absFilePath);

        return status;
    }

    /**
     * Widget flow: it uses only WidgetStepTrack timing, with no StartStepTrack steps or link-stop
     * markers.
     */
    public static int downloadMiniWidgetPackage(MiniAppInfo miniAppInfo) throws Exception {
        if (miniAppInfo == null) {
            throw new Exception("miniAppInfo must not be null");
        }
        String miniAppId = miniAppInfo.getMiniProgramId();
        String version = miniAppInfo.getVersionCode();

        MiniWidgetInfo miniWidgetInfo = miniAppInfo.getWidgetInfoVO();
        // The url stays null when widget info is absent, and the check below then throws with
        // url=null in the message.
        String url = miniWidgetInfo != null ? miniWidgetInfo.getCodeDownloadUrl() : null;//小程序包下载地址

        if (miniWidgetInfo == null || TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(url)) {
            GZLLog.e(TAG, "--miniAppId: " + miniAppId + " --version: " + version + " --url: " + url);
            throw new Exception("miniAppId=" + miniAppId + ",version=" + version + ",url=" + url + ",  must not be null");
        }
        int miniAppType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
        // The millisecond timestamp suffix gives each widget download a distinct file name in the
        // shared temp dir.
        String fileName = "miniWidgetBundle" + System.currentTimeMillis();
        String packageSavePath = GZLSandboxMiniApp.getInstance().getResourceTempDir(miniAppId, miniAppType);
        String unzipDirPath = GZLSandboxMiniApp.getInstance().getMiniWidgetResourceDir(miniAppInfo);

        int status;

        //下载小程序包-------------------------------------------------------------------
        WidgetStepTrack.timeStartMiniWidgetZipDownload();
        // Always a direct download, regardless of the job release rule.
        String absFilePath = download(url, packageSavePath, fileName);
        WidgetStepTrack.timeEndMiniWidgetZipDownload(miniAppInfo);

        if (!TextUtils.isEmpty(absFilePath)) {

            // Random number and sign come from the widget info, and only the public key comes from
            // the mini app's CheckInfo. Without a CheckInfo on miniAppInfo this stays null, so
            // verification fails unless the id is in IDE debug.
            CheckInfo checkInfo = miniAppInfo.getCheckInfoVO() == null ? null : new CheckInfo(miniWidgetInfo.getRandomNumber(),
                    miniWidgetInfo.getSign(), miniAppInfo.getCheckInfoVO().getPublicKey());

            //校验下载的小程序包安全性
            boolean isLegalBundle = isLegalEncrypt(miniAppId, checkInfo, absFilePath);
            if (isLegalBundle) {   //安全，解压到正式目录下面
                boolean isUnzipSuccess = GZLWrapper.INSTANCE.unTargzFile(absFilePath, unzipDirPath);
                if (isUnzipSuccess) {
                    status = GZLConstants.ErrorCode.OK;
                } else {
                    status = GZLConstants.ErrorCode.ERROR_PAC_UNZIP_FAIL;
                }
            } else {
                boolean isUnzipSuccess;
                if (!GZLMiniAppManager.isIsCloseVerifySign()) {
                    status = GZLConstants.ErrorCode.ERROR_PAC_VERIFY_FAIL;
                    isUnzipSuccess = false;
                } else {

                    // 如果关闭了签名验证，则直接进行解压操作
                    isUnzipSuccess = GZLWrapper.INSTANCE.unTargzFile(absFilePath, unzipDirPath);
                    if (isUnzipSuccess) {
                        status = GZLConstants.ErrorCode.OK;
                    } else {
                        status = GZLConstants.ErrorCode.ERROR_PAC_UNZIP_FAIL;
                    }
                }
            }

            //删除临时文件
            GZLFileUtils.deleteFile(absFilePath);
        } else {
            status = GZLConstants.ErrorCode.ERROR_PAC_DOWNLOAD_FAIL;
        }

        return status;
    }

    /**
     * 判断小程序包或框架文件是否安全
     */
    public static boolean isLegalEncrypt(String miniAppId, CheckInfo checkInfo, String bundleFilePath) {
        // Short-circuits: IDE debug for the id passes without reading the file; otherwise a null
        // id or null checkInfo fails before EncryptUtil is called.
        return GZLDebugUtil.INSTANCE.isIDEDebug(miniAppId) || (miniAppId != null && checkInfo != null && EncryptUtil.isLegalBundle(miniAppId, checkInfo, bundleFilePath));
    }


    /**
     * Returns false when the application context or ConnectivityManager is missing, and true only
     * when an active network exists and reports itself available.
     */
    private static boolean isNetworkAvailable() {
        Context context = GZLMiniAppUtil.getApplication();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();

    }


}
