// Stand-in for com.tencent.halley.downloader.DownloaderTaskListener of Tencent's Halley downloader
// (not served by the registry): each step of a download, told on the download thread (Subloop)
// and then on the main thread (Mainloop).
package com.tencent.halley.downloader;

public interface DownloaderTaskListener {
    void onTaskPendingMainloop(DownloaderTask task);

    void onTaskStartedSubloop(DownloaderTask task);

    void onTaskStartedMainloop(DownloaderTask task);

    void onTaskDetectedSubloop(DownloaderTask task);

    void onTaskDetectedMainloop(DownloaderTask task);

    void onTaskReceivedSubloop(DownloaderTask task);

    void onTaskReceivedMainloop(DownloaderTask task);

    void onTaskPausedSubloop(DownloaderTask task);

    void onTaskPausedMainloop(DownloaderTask task);

    void onTaskFailedSubloop(DownloaderTask task);

    void onTaskFailedMainloop(DownloaderTask task);

    void onTaskCompletedSubloop(DownloaderTask task);

    void onTaskCompletedMainloop(DownloaderTask task);
}
