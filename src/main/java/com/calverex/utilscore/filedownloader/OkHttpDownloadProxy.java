package com.calverex.utilscore.filedownloader;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Keeps the OkHttp downloaders by task id, so a task can be started, watched and cancelled by its
 * id. An unknown id does nothing and reads as neither executed nor finished.
 */
public final class OkHttpDownloadProxy {

    private static final OkHttpDownloadProxy INSTANCE = new OkHttpDownloadProxy();

    private final Map<String, OkHttpDownloader> downloaders = new ConcurrentHashMap<>();

    private OkHttpDownloadProxy() {
    }

    public static OkHttpDownloadProxy getInstance() {
        return INSTANCE;
    }

    /** Makes a downloader for the file and returns its task id. */
    public String getOkhttpDownloader(Context context, ExecutorService executorService, String url, String savePath,
                                      String saveName, Map<String, String> param, boolean isLan) {
        String taskId = UUID.randomUUID().toString();
        downloaders.put(taskId, new OkHttpDownloader(context, executorService, url, savePath, saveName, param, isLan));
        return taskId;
    }

    public void setListener(String taskId, Downloader.OnDownloaderListener listener) {
        OkHttpDownloader downloader = taskId == null ? null : downloaders.get(taskId);
        if (downloader != null) {
            downloader.setListener(listener);
        }
    }

    public void download(String taskId, String url, String savePath, long size, Map<String, String> headers) {
        OkHttpDownloader downloader = taskId == null ? null : downloaders.get(taskId);
        if (downloader != null) {
            downloader.download(url, savePath, size, headers);
        }
    }

    public void cancel(String taskId) {
        OkHttpDownloader downloader = taskId == null ? null : downloaders.remove(taskId);
        if (downloader != null) {
            downloader.cancelDownload();
        }
    }

    public boolean isExecuted(String taskId) {
        OkHttpDownloader downloader = taskId == null ? null : downloaders.get(taskId);
        return downloader != null && downloader.isExecuted();
    }

    public boolean isFinished(String taskId) {
        OkHttpDownloader downloader = taskId == null ? null : downloaders.get(taskId);
        return downloader != null && downloader.isFinished();
    }
}
