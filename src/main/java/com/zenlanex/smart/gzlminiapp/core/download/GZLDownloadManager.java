/*
 * Runs downloads through ThingFileDownloader and lets each job keep running after its caller stops
 * waiting. Jobs are keyed by URL, directory and file name, and a second request for the same key
 * attaches its listener to the running job instead of starting another. For each job two delayed
 * Handler messages are queued, both with the task's hashCode as what. The first is a foreground
 * timeout that fails the current listener and detaches it, and the second is a later background
 * timeout that drops the job and cancels the task. When a job finishes or fails it is removed from
 * the map, the attached listener, if any, is notified, and both messages are cleared.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.utilscore.ThingFileDownloader;
import com.calverex.utilscore.filedownloader.Downloader;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 持续后台下载 + 前台超时控制
 */
class GZLDownloadManager implements IDownloadManager, Handler.Callback {
    public static final String TAG = "GZLDownloadManager";
    /**
     * arg1 value that marks foreground timeout messages; background messages leave arg1 at 0.
     */
    private static final int MSG_ARG_HANDLER_DOWNLOAD_TIMEOUT = 1;

    /**
     * A ConcurrentHashMap, so removals from downloader callbacks and iteration in handleMessage do
     * not throw ConcurrentModificationException.
     */
    private Map<String, TaskConfig> mTaskConfigMap;
    private Builder mBuilder;
    private Handler mHandler;

    public static class TaskConfig {

        private final ThingFileDownloader.DownloadTask downloadTask;

        /**
         * Set to null by the foreground timeout, so a later finish or error is not reported to a
         * caller that was already told the download failed.
         */
        private @Nullable
        IDownloadListener iDownloadListener;

        public TaskConfig(ThingFileDownloader.DownloadTask downloadTask, @Nullable IDownloadListener iDownloadListener) {
            this.downloadTask = downloadTask;
            this.iDownloadListener = iDownloadListener;
        }

        public ThingFileDownloader.DownloadTask mDownloadTask() {
            return downloadTask;
        }

        public IDownloadListener mIDownloadListener() {
            return iDownloadListener;
        }

        public void setIDownloadListener(IDownloadListener iDownloadListener) {
            this.iDownloadListener = iDownloadListener;
        }
    }


    /**
     * With the defaults, the foreground timeout fires 40 s after the latest request and the
     * background cancel fires 300 s after that, at 340 s.
     */
    public static class Builder {
        /**
         * 前台超时 S
         */
        private int timeoutSeconds = 40;
        /**
         * 后台超时 S
         */
        private int jobAutoCancelTimeoutSeconds = 300;

        public Builder() {

        }

        public GZLDownloadManager build() {
            return new GZLDownloadManager(this);
        }

        /**
         * 设置任务在timeout后自动关闭的时间
         */
        public Builder setJobAutoCancelTimeoutSeconds(int seconds) {
            this.jobAutoCancelTimeoutSeconds = seconds;
            return this;
        }

        /**
         * 设置同名任务被复用超时时间
         */
        public Builder setTimeoutSeconds(int seconds) {
            this.timeoutSeconds = seconds;
            return this;
        }

    }

    @Override
    public void downloadByJob(String downUrl, String downDir, String destName, IDownloadListener lis) {
        downloadByJob(downUrl, downDir, destName, false, lis);
    }

    private GZLDownloadManager(Builder builder) {
        mBuilder = builder;
        mTaskConfigMap = new ConcurrentHashMap<>();

        // The Handler is bound to the constructing thread's Looper, and a Looper is prepared when
        // that thread has none; timeout messages are delivered through it.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        mHandler = new Handler(Looper.myLooper(), this);
    }

    @Override
    public void downloadByJob(String downUrl, String downDir, String destName, boolean isLan, IDownloadListener lis) {
        // Identical URL, directory and name give the same key, so such requests share one job.
        String taskKey = generateTaskKey(downUrl, downDir, destName);
        GZLLog.i(TAG, String.format("task %s for downURL %s, downDir %s, destName %s start download", taskKey, downUrl, downDir, destName));

        TaskConfig taskConfig = mTaskConfigMap.get(taskKey);
        if (taskConfig != null) {
            // reset
            GZLLog.i(TAG, String.format("%s has background download job, continue downloading...", taskKey));
            // The new listener replaces the old one, which gets no further callback from this job.
            taskConfig.setIDownloadListener(lis);
            ThingFileDownloader.DownloadTask downloadTask = taskConfig.mDownloadTask();
            // Removes every pending message for this task, including the background cancel. Fresh
            // foreground and background timeouts are queued afterwards.
            mHandler.removeMessages(downloadTask.hashCode()); // 清除后台检测和前台检测
            // A repeat request restarts both clocks: with the defaults, its foreground error comes
            // 40 s and the cancel 340 s after this call.
            mHandler.sendMessageDelayed(Message.obtain(mHandler, downloadTask.hashCode(), MSG_ARG_HANDLER_DOWNLOAD_TIMEOUT, 0, lis), mBuilder.timeoutSeconds * 1000L);
            mHandler.sendMessageDelayed(Message.obtain(mHandler, downloadTask.hashCode(), null), (mBuilder.timeoutSeconds + mBuilder.jobAutoCancelTimeoutSeconds) * 1000L);
            return;
        }

        Downloader.OnDownloaderListener downloaderListener = new Downloader.OnDownloaderListener() {

            private @Nullable
            TaskConfig getRemovedJob() {
                // Because the entry is removed first, only the first of finish, error or
                // background cancel acts; the others find null and return.
                return mTaskConfigMap.remove(taskKey);
            }

            @Override
            public void onDownloadError(int errorCode, String errorMsg) {
                GZLLog.i(TAG, String.format("%s onDownloadError for errorMsg: %s", taskKey, errorMsg));
                TaskConfig taskConfig = getRemovedJob();
                if (taskConfig == null)
                    return;
                if (taskConfig.mIDownloadListener() != null)
                    taskConfig.mIDownloadListener().onDownloadError(errorMsg);
                // Clears whichever timeout messages for this task are still queued.
                mHandler.removeMessages(taskConfig.mDownloadTask().hashCode()); // 清除前台检测或后台检测
            }

            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onDownloadFinish(String pathName) {
                GZLLog.i(TAG, String.format("%s onDownloadFinish...", taskKey));
                TaskConfig taskConfig = getRemovedJob();
                if (taskConfig == null)
                    return;
                if (taskConfig.mIDownloadListener() != null)
                    taskConfig.mIDownloadListener().onDownloadSuccess(pathName);
                mHandler.removeMessages(taskConfig.mDownloadTask().hashCode()); // 清除前台检测或后台检测
            }
        };

        // The task is created with this job's listener wired in, and it is registered and given
        // its timeouts before start, so an early callback can find its entry.
        ThingFileDownloader.DownloadTask mDownloadTask = ThingFileDownloader.init(GZLWrapper.INSTANCE.getApplication())
                .setUrl(downUrl)
                .savePath(downDir, destName)
                .setIsLan(isLan)
                .setListener(downloaderListener)
                .create();

        mTaskConfigMap.put(taskKey, new TaskConfig(mDownloadTask, lis));
        // The foreground message carries arg1 = 1 and the listener as obj; the background one
        // carries neither.
        mHandler.sendMessageDelayed(Message.obtain(mHandler, mDownloadTask.hashCode(), MSG_ARG_HANDLER_DOWNLOAD_TIMEOUT, 0, lis), mBuilder.timeoutSeconds * 1000L); // 前台任务
        mHandler.sendMessageDelayed(Message.obtain(mHandler, mDownloadTask.hashCode(), null), (mBuilder.timeoutSeconds + mBuilder.jobAutoCancelTimeoutSeconds) * 1000L); // 后台任务
        mDownloadTask.start();

        GZLLog.i(TAG, String.format("%s create new download job, start downloading...", taskKey));
    }

    @NonNull
    private String generateTaskKey(String downUrl, String downDir, String destName) {
        // If hashing returns an empty string, the raw concatenation is used so that the key is
        // never empty.
        String key = MD5Utils.md5(downUrl + downDir + destName);
        if (TextUtils.isEmpty(key))
            key = downUrl + downDir + destName;
        return key;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returns false, leaving the message unhandled, when there are no jobs or none matches
        // msg.what.
        if (mTaskConfigMap == null || mTaskConfigMap.size() <= 0)
            return false;
        Map.Entry<String, TaskConfig> hasTimeoutMap = null;
        Iterator<Map.Entry<String, TaskConfig>> iterator = mTaskConfigMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, TaskConfig> entry = iterator.next();
            // Jobs are matched by the task's hashCode, the same value used as what when the
            // messages were queued.
            if (msg.what == entry.getValue().mDownloadTask().hashCode()) {
                hasTimeoutMap = entry;
                break;
            }
        }
        if (hasTimeoutMap == null)
            return false;

        if (MSG_ARG_HANDLER_DOWNLOAD_TIMEOUT == msg.arg1) {
            if (msg.obj instanceof IDownloadListener) {
                GZLLog.w(TAG, String.format("%s download foreground timeout", hasTimeoutMap.getKey()));
                // The timeout is reported as an ordinary error, which releases DownloadUtil's
                // waiting latch while the download itself continues.
                hasTimeoutMap.getValue().mIDownloadListener().onDownloadError("DOWNLOAD TIMEOUT");
                hasTimeoutMap.getValue().setIDownloadListener(null);
            }
        } else {
            GZLLog.w(TAG, String.format("%s download background timeout", hasTimeoutMap.getKey()));
            // The entry is removed before cancel, so any callback that the cancel triggers finds
            // no job and returns.
            mTaskConfigMap.remove(hasTimeoutMap.getKey());
            hasTimeoutMap.getValue().mDownloadTask().cancel();
        }
        return true;
    }

}
