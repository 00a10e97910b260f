package com.calverex.utilscore;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.utilscore.filedownloader.Downloader;
import com.calverex.utilscore.filedownloader.OkHttpDownloadProxy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tasks are built through init(), configured with the chained setters, and then started with
 * start().
 */
public class ThingFileDownloader {
    public static DownloadTask init(Context context) {
        // A null context is rejected here, before any task is created.
        if (context == null)
            throw new IllegalArgumentException("Context cannot be null");
        return new DownloadTask().init(context);
    }

    public static DownloadTask init(Context context, ExecutorService service) {
        if (context == null)
            throw new IllegalArgumentException("Context cannot be null");
        return new DownloadTask().init(context, service);
    }

    private ThingFileDownloader() {
    }

    /**
     * This calls through to the task. The task's id stays null until create() or start() has run.
     */
    public static void cancel(DownloadTask task) {
        task.cancel();
    }

    public static boolean isExecuted(@NonNull DownloadTask task) {
        return task.isExecuted();
    }

    public static boolean isFinished(@NonNull DownloadTask task) {
        return task.isFinished();
    }

    public static class DownloadTask {
        /**
         * 目标文件存储的文件夹路径
         */
        private String savePath = "";
        /**
         * 目标文件下载URL
         */
        private String url = "";

        /**
         * 任务ID
         */
        private String taskId;
        /**
         * 是否为局域网地址
         */
        private boolean isLan;
        /**
         * 监听器
         */
        @Nullable
        private Downloader.OnDownloaderListener listener;

        /**
         * 默认为真
         */
        private boolean overwrite = true;

        /**
         * 目标文件存储的文件名
         */
        private String saveName = "";
        /**
         * 传的参数
         */
        private Map<String, String> param = new HashMap<>();

        /**
         * All tasks share the proxy singleton and are addressed by the id that create() returns.
         */
        private OkHttpDownloadProxy okHttpDownloadProxy = OkHttpDownloadProxy.getInstance();
        /**
         * 线程池
         */
        private ExecutorService executorService;

        private Context context;

        public DownloadTask init(Context context) {
            this.context = context;
            return this;
        }

        public DownloadTask init(Context context, ExecutorService executorService) {
            this.context = context;
            this.executorService = executorService;
            return this;
        }

        private DownloadTask() {
        }

        public DownloadTask savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public void cancel() {
            okHttpDownloadProxy.cancel(taskId);
        }

        public DownloadTask create() {
            // Without an executor from init(context, service), each create() makes its own
            // single-thread executor.
            if (executorService == null) executorService = Executors.newSingleThreadExecutor();

            // This reads url, savePath, saveName, param and isLan as they are now. Setters called
            // after create() do not reach this task.
            taskId = okHttpDownloadProxy.getOkhttpDownloader(context, executorService, url, savePath, saveName, param, isLan);
            // The listener is attached at create time. A later setListener() only changes the
            // field.
            okHttpDownloadProxy.setListener(taskId, listener);

            return this;
        }

        @Nullable
        public Downloader.OnDownloaderListener getListener() {
            return listener;
        }

        /**
         * 获取当前任务是否已经执行
         *
         * @return 返回值
         */
        public boolean isExecuted() {
            return okHttpDownloadProxy.isExecuted(taskId);
        }

        /**
         * 判断当前任务是否已经完结
         *
         * @return true  任务已经完结了
         */
        public boolean isFinished() {
            return okHttpDownloadProxy.isFinished(taskId);
        }

        /**
         * 设置是否为局域网地址
         *
         * @param isLan 是否为局域网地址
         * @return 返回值
         */
        public DownloadTask setIsLan(boolean isLan) {
            this.isLan = isLan;
            return this;
        }

        /**
         * 设置监听器
         *
         * @param listener 监听
         * @return 返回值
         */
        public DownloadTask setListener(Downloader.OnDownloaderListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 目标文件存储的文件夹路径和文件名
         */
        public DownloadTask savePath(String savePath, String saveName) {
            this.savePath = savePath;
            this.saveName = saveName;
            return this;
        }

        public DownloadTask setOverWrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        /**
         * 设置参数
         */
        public DownloadTask setParams(Map<String, String> param) {
            // This stores the given map itself and replaces the default empty map.
            this.param = param;
            return this;
        }

        public DownloadTask setUrl(@NonNull String url) {
            this.url = url;
            try {
                URL urlLink = new URL(url);
                if (TextUtils.isEmpty(saveName)) saveName = urlLink.getPath().substring(urlLink.getPath().lastIndexOf('/') + 1);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return this;
        }


        /**
         * 启动任务，开始下载
         */
        public DownloadTask start() {
            // start() always calls create(), so every start obtains a new task id. The download
            // begins at offset 0.
            create();
            okHttpDownloadProxy.download(taskId, url, savePath, 0, param);
            return this;
        }
    }
}
