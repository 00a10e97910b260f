package com.calverex.utilscore.filedownloader;

import java.util.Map;

/**
 * Downloads one file from a URL into a folder and tells its listener how it went.
 */
public interface Downloader {

    /**
     * Told of a download's progress and end; the calls arrive on the main thread.
     */
    interface OnDownloaderListener {
        void onDownloadError(int errorCode, String errorMsg);

        void onDownloadProgress(int progress);

        void onDownloadFinish(String pathName);
    }

    void download(String url, String path, long size);

    void download(String url, String path, long size, Map<String, String> headers);

    void download(String url, String path, long size, Map<String, String> headers, boolean modified);

    void startDownload();

    void setListener(OnDownloaderListener listener);

    void cancelDownload();

    boolean isExecuted();

    boolean isFinished();
}
