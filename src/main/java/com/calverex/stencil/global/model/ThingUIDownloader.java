/*
 * Downloads and installs a UI package in steps. startDownload asks the server for the UI metadata
 * (UiBean), stores two of its values in secure preferences and downloads the content URL to
 * downloadPath with OkHttpDownloader. When the download finishes, the archive's Base64 MD5 is
 * checked against the expected value. The package is then untarred on the io executor into a
 * "temp" sibling directory, the archive is deleted, and temp is renamed to the final directory,
 * with the result posted to the UI thread. Every listener callback passes a guard that drops it
 * once onDestroy has run or while no listener is set.
 */
package com.calverex.stencil.global.model;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.download.R;
import com.calverex.smart.utils.FileUtil;
import com.calverex.smart.utils.NumberUtils;
import com.calverex.stencil.bean.UiBean;
import com.calverex.stencil.business.GwUpdateBussiness;
import com.calverex.stencil.utils.ThingRCTFileUtil;
import com.calverex.stencil.utils.WebViewUtils;
import com.calverex.utilscore.filedownloader.Downloader;
import com.calverex.utilscore.filedownloader.OkHttpDownloader;

import java.io.File;
import java.io.IOException;

/**
 * 1、压缩包MD5校验
 * 2、解压
 * 3、rename文件夹
 */
public final class ThingUIDownloader implements Downloader.OnDownloaderListener {

    /**
     * Error codes sent to onError: 1002 when the MD5 cannot be computed, 1012 when it does not
     * match, 1013 when unpacking or renaming fails; download errors use the HTTP status instead.
     */
    private static final String ERROR_MD5_IS_NOT_SUPPORT = "1002";
    private static final String ERROR_MD5_IS_NOT_RIGHT = "1012";
    private static final String ERROR_UNZIP_FAILURE = "1013";

    private static final int MILLIS_IN_SECOND = 1000;
    private static final int SECOND_COUNT = 10;

    public interface IUIDownloaderListener {
        void onProgress(ThingUIDownloader.Builder builder, int progress);

        /**
         * Error callback, including download, md5 check and unpacking failures
         */
        void onError(ThingUIDownloader.Builder builder, String errCode, String errMsg);

        void onSuccess(ThingUIDownloader.Builder builder);
    }

    private final Builder mBuilder;
    private final GwUpdateBussiness mGwBusiness;
    private final OkHttpDownloader mDownloader; // 下载器
    /**
     * Not final: setListener can replace the listener taken from the Builder.
     */
    private IUIDownloaderListener mListener;
    private UiBean mUiBean;
    private long mStartTime;
    /**
     * Set only by onDestroy and read by every result path before a listener is called.
     */
    private boolean mDestroy;
    private final String downloadPath;
    private final String uiId;
    private final String appRNVersion;
    private final Object downloadTag;
    private final String uiType;
    private final String unZipPath;
    private final String uiPhase;

    private ThingUIDownloader(Builder builder) {
        mBuilder = builder;
        mListener = builder.getDownloaderListener();
        downloadPath = builder.getDownloadPath();
        uiId = builder.getUiId();
        appRNVersion = builder.getAppRNVersion();
        downloadTag = builder.getTag();
        uiType = builder.getUiType();
        unZipPath = builder.getUnZipPath();
        uiPhase = builder.getUiPhase();
        mGwBusiness = new GwUpdateBussiness();
        mDownloader = new OkHttpDownloader(ThingSmartSdk.getApplication(), ThreadEnv.ioExecutor());
    }

    /**
     * Returns false both on a digest mismatch, after deleting the file and reporting 1012, and
     * when reading the file throws, reporting 1002 with the exception message, so the caller only
     * has to stop.
     */
    private boolean checkUIMd5(File file) {
        try {
            // 计算摘要进行md5校验
            String md5sum = MD5Util.md5AsBase64(file);
            // mUiBean must already be set by downloadFile, which always runs before a download can
            // finish.
            boolean isSameMd5 = mUiBean.getFileMd5().equals(md5sum);
            if (!isSameMd5) {
                FileUtil.deleteFileSafely(file);
                resultError(ERROR_MD5_IS_NOT_RIGHT, ThingSmartSdk.getApplication().getString(R.string.download_error_with_md5_unrectify));
            }
            return isSameMd5;
        } catch (IOException ex) {
            resultError(ERROR_MD5_IS_NOT_SUPPORT, ex.getMessage());
            return false;
        }
    }

    private void downloadFile(UiBean bean) {
        mUiBean = bean;
        // Start time for the cost figure logged in onDownloadFinish.
        mStartTime = System.currentTimeMillis();
        mDownloader.setListener(this);
        // The expected size comes from the bean's string field, parsed with NumberUtils.toLong.
        mDownloader.download(mUiBean.getContent(), downloadPath, NumberUtils.toLong(mUiBean.getFileSize()));
    }

    private void resultError(String errCode, String errMsg) {
        if (!mDestroy && mListener != null) {
            mListener.onError(mBuilder, errCode, errMsg);
        }
    }

    private void resultSuccess() {
        if (!mDestroy && mListener != null) {
            mListener.onSuccess(mBuilder);
        }
    }

    private static boolean unZip(String srcPath, String destPath) {
        return TarGz.unTargzFile(srcPath, destPath);
    }

    /**
     * Unzip the package and delete the original
     */
    private static boolean unZipAndDeleteSrcFile(String srcPath, String destPath) {
        // The && short-circuits, so the archive is deleted only after a successful untar, and a
        // failed delete also makes the whole result false.
        return unZip(srcPath, destPath) && FileUtil.deleteFileSafely(new File(srcPath));
    }

    /**
     * Unzip UI file package
     *
     * @param file
     */
    private void unZipFile(File file) {
        // For example, a non-RN type with uiId "a" and version "2" gives unZipPath/a_2, and the
        // package is first unpacked into unZipPath/a_2temp.
        String descPath = unZipPath + File.separator + mBuilder.getUIDirName();
        String tempDesPath = descPath + "temp";
        // Unzip the package and delete the original
        if (!unZipAndDeleteSrcFile(file.getAbsolutePath(), tempDesPath)
                // Rename decompressed folder
                || !FileUtil.renameFilePath(tempDesPath, descPath)) {
            // unZipFile runs on the io executor, so the result is posted to the UI thread before
            // the listener is called.
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    resultError(ERROR_UNZIP_FAILURE, ThingSmartSdk.getApplication().getString(R.string.download_unzip_error));
                }
            });
        } else {
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    // Even when the rename reports success, success is only sent if the final
                    // directory actually exists; otherwise 1013 is reported.
                    if (FileUtil.isExists(descPath)) {
                        resultSuccess();
                        return;
                    }
                    resultError(ERROR_UNZIP_FAILURE, ThingSmartSdk.getApplication().getString(R.string.download_unzip_error) );
                }
            });
        }
    }

    /**
     * unzip UI file package
     *
     * @param file            Unzipped file
     * @param uiId            uiId
     * @param uiVersion       uiVersion
     * @param appRNBundleName appRNBundleName
     */
    public static boolean unZipFileStatic(File file, String uiId, String uiVersion, String appRNBundleName) {

        // Variant with no instance and no listener: it always targets RN storage, takes the
        // version and bundle name as arguments, and only returns whether unpacking and renaming
        // succeeded.
        String descPath = ThingRCTFileUtil.RNUIStoragePath() + File.separator +
                ThingRCTFileUtil.generateRNFileDirName(uiId, uiVersion, appRNBundleName);
        String tempDesPath = descPath + "temp";
        // Unzip the package and delete the original
        return unZipAndDeleteSrcFile(file.getAbsolutePath(), tempDesPath) &&
                // 解压文件夹重命名
                FileUtil.renameFilePath(tempDesPath, descPath);
    }

    public void onDestroy() {
        // The flag is set before cancelling, so any callback that arrives afterwards, including a
        // pending unzip result, is dropped by the guards.
        mDestroy = true;
        mDownloader.cancelDownload();
        mGwBusiness.onDestroy();
    }

    @Override
    public void onDownloadError(int statusCode, String err) {
        // The numeric status becomes the error code string, and the failure is also logged to the
        // server.
        resultError(String.valueOf(statusCode), err);
        UIDownloadLogToServer.downloadFail(err);
    }

    @Override
    public void onDownloadFinish(final String filePath) {
        // log
        int costTime = (int) (System.currentTimeMillis() - mStartTime);
        long fileSize = NumberUtils.toLong(mUiBean.getFileSize());
        UIDownloadLogToServer.downloadSuccess(costTime, fileSize);

        final File file = new File(filePath);
        // MD5 verification
        if (!checkUIMd5(file)) {
            FileUtil.deleteFileSafely(file);
            return;
        }

        // 解压缩
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                unZipFile(file);
            }
        });
    }

    @Override
    public void onDownloadProgress(int progress) {
        if (!mDestroy && mListener != null) {
            mListener.onProgress(mBuilder, progress);
        }
    }

    public void setListener(IUIDownloaderListener listener) {
        mListener = listener;
    }

    /**
     * Entry point: nothing is downloaded until the server returns the UI metadata, and a server
     * failure is forwarded with its own code and message.
     */
    public void startDownload() {
        mGwBusiness.updateGWUI(uiId, uiType, uiPhase, new Business.ResultListener<UiBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UiBean uiBean, String apiName) {
                resultError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UiBean uiBean, String apiName) {
                // Keys join uiId, uiPhase and a suffix; for uiId "x" and phase "p" they are
                // "xpsplit" and "xpsize".
                ThingSecurityPreferenceGlobalUtil.set(uiId + uiPhase + "split", uiBean.getRnBizPack());
                ThingSecurityPreferenceGlobalUtil.set(uiId + uiPhase+ "size", uiBean.getFileSize());

                // The download begins only after both preference values are stored.
                downloadFile(uiBean);
            }
        });
    }


    /**
     * Holds the settings read once by the private constructor; build() creates a new downloader on
     * each call, and later changes to the Builder do not reach it.
     */
    public static class Builder {
        public static final String TYPE_RN = "RN";

        private String uiId;
        private String uiVersion;
        private String uiType;
        private String appRNVersion;
        private String uiPhase;
        private String downloadPath;//压缩包下载地址
        private String unZipPath;//解压地址
        private Object tag;
        private IUIDownloaderListener mIUIDownloaderListener;

        public ThingUIDownloader build() {
            return new ThingUIDownloader(this);
        }

        public String getAppRNVersion() {
            return appRNVersion;
        }

        public String getDownloadPath() {
            return downloadPath;
        }

        public IUIDownloaderListener getDownloaderListener() {
            return mIUIDownloaderListener;
        }

        public Object getTag() {
            return tag;
        }

        /**
         * RN packages get a directory name from generateRNFileDirName, which also uses
         * appRNVersion; other types use uiId and version joined by "_".
         */
        public String getUIDirName() {
            if (TYPE_RN.equals(getUiType())) {
                return ThingRCTFileUtil.generateRNFileDirName(getUiId(), getUiVersion(), getAppRNVersion());
            }
            return getUiId() + "_" + getUiVersion();
        }

        public String getUiId() {
            return uiId;
        }

        public String getUiPhase() {
            return uiPhase;
        }

        public String getUiType() {
            return uiType;
        }

        public String getUiVersion() {
            return uiVersion;
        }

        public String getUnZipPath() {
            return unZipPath;
        }

        public Builder setAppRNVersion(String appRNBundleName) {
            this.appRNVersion = appRNBundleName;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setDownloaderListener(IUIDownloaderListener mIUIDownloaderListener) {
            this.mIUIDownloaderListener = mIUIDownloaderListener;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUiId(String uiId) {
            this.uiId = uiId;
            return this;
        }

        public Builder setUiPhase(String phase) {
            this.uiPhase = phase;
            return this;
        }

        public Builder setUiType(String uiType) {
            this.uiType = uiType;
            // The comparison with "RN" is exact and case-sensitive, so any other value, including
            // null, selects the H5 storage paths.
            boolean isRNType = TYPE_RN.equals(getUiType());
            // setUiType overwrites both paths, so a custom download or unzip path must be set
            // after it.
            setDownloadPath(isRNType ? ThingRCTFileUtil.RNUIStoragePath("tmp/") : WebViewUtils.h5UIStoragePath("tmp/"));
            setUnZipPath(isRNType ? ThingRCTFileUtil.RNUIStoragePath() : WebViewUtils.h5UIStoragePath());
            return this;
        }

        public Builder setUiVersion(String version) {
            this.uiVersion = version;
            return this;
        }

        public Builder setUnZipPath(String unZipPath) {
            this.unZipPath = unZipPath;
            return this;
        }
    }
}
