/*
 * Queues encrypted image and video uploads to a device over P2P and runs them one at a time, and
 * reads and deletes the upload history kept in two stores. uploadImage and uploadVideo build
 * P2PTaskInfo objects, record them in mapTasks under their taskId and hand them to taskQueue
 * through an io thread. A single loop on the "p2p_upload" HandlerThread takes tasks in turn, waits
 * while P2PWorkManager is still sending a file, and skips tasks already marked cancelled.
 * cancelTask and destroy mark tasks cancelled and stop the one held in curTaskInfo. History
 * lookups try DbHelper first and fall back to DBManager.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.ImageOldBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.DbHelper;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.P2PHistoryInfo;
import com.calverex.smart.transferpeertopeer.P2PWorkManager;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public class P2PUploadManager {
    private final String TAG = "P2PUploadManager";

    private ReactApplicationContext mContext;
    private BlockingDeque<P2PTaskInfo> taskQueue;
    /**
     * Each taskId maps to its batch of tasks so cancelTask can mark the whole batch. A new upload
     * under an existing taskId replaces the old list.
     */
    private Map<String, CopyOnWriteArrayList<P2PTaskInfo>> mapTasks;
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Written by the worker loop and read by cancelTask and destroy on other threads, so it is
     * volatile. It keeps the last task taken even after that task has finished.
     */
    private volatile P2PTaskInfo curTaskInfo;

    public P2PUploadManager(ReactApplicationContext context) {
        mContext = context;
        taskQueue = new LinkedBlockingDeque<>();
        mapTasks = Collections.synchronizedMap(new HashMap<String, CopyOnWriteArrayList<P2PTaskInfo>>());
        initThread();
    }

    /**
     * Cleared by destroy so the worker loop ends after its current wait or take.
     */
    private volatile boolean isRunning = true;

    private void initThread() {
        isRunning = true;

        handlerThread = new HandlerThread("p2p_upload");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // One long-running Runnable takes over the looper thread, so other messages posted
                // to this handler wait until the loop exits. Tasks run strictly one after another:
                // the next take happens only when no file is being sent, checked again every 800
                // ms.
                while (isRunning) {
                    try {
                        // wait while a file transfer is still in progress
                        if (P2PWorkManager.INSTANCE.isSendingFile()) {
                            Thread.sleep(800);
                        } else {
                            curTaskInfo = taskQueue.take();
                            ThingLogUtil.i(TAG, "take a new task ----- isCancel = " + curTaskInfo.isCanceled() + " file = " + curTaskInfo.file.getAbsolutePath());
                            // Cancelled tasks are still taken from the queue but never started,
                            // which is how cancelTask drops queued work without removing it.
                            if (!curTaskInfo.isCanceled()) {
                                curTaskInfo.setRequestId(P2PUploadUtil.generateId());
                                curTaskInfo.startUpload(curTaskInfo.requestId);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void addQueue(P2PTaskInfo p2PTaskInfo) {
        // The put runs on an io thread, so tasks reach the queue in whatever order the executor
        // runs these runnables.
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    taskQueue.put(p2PTaskInfo);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void uploadImage(List<ImageOldBean> listImage, String taskId, String deviceId) {
        // size starts at the number of beans and drops once per unusable file. For example, 5
        // images with 2 missing give size 3, and the 3 queued tasks get index 0, 1 and 2.
        int size = listImage.size();
        int i = 0;
        CopyOnWriteArrayList listTasks = new CopyOnWriteArrayList<P2PTaskInfo>();
        List<File> files = new ArrayList<>();
        for (ImageOldBean imageOldBean : listImage) {
            File file = null;
            if (!TextUtils.isEmpty(imageOldBean.image) && !imageOldBean.image.startsWith("file://")) {
                imageOldBean.image = P2PUploadUtil.getImagePath(mContext, Uri.parse(imageOldBean.image));
                file = new File(imageOldBean.image);
            } else if (!TextUtils.isEmpty(imageOldBean.image) && imageOldBean.image.startsWith("file://")) {
                String filePath = imageOldBean.image.replace("file://", "");
                file = new File(filePath);
            }

            if (file == null || !file.exists() || !file.isFile()) {
                file = null;
                size--;
            }
            // Null entries are kept so that files.get(k) stays aligned with listImage.get(k) in
            // the second loop.
            files.add(file);
        }
        for (int k = 0; k < listImage.size(); k++) {
            ImageOldBean imageOldBean = listImage.get(k);
            File file = files.get(k);
            if (file != null) {
                P2PTaskInfo p2PTaskInfo = new P2PTaskInfo(mContext, P2PChannelConst.IMAGE_CHANNEL, deviceId, taskId, size, file, imageOldBean);
                // Each task gets the full bean list, including the beans that were skipped, while
                // index counts only the tasks that were queued.
                p2PTaskInfo.listAllBeans = listImage;
                p2PTaskInfo.index = i;
                p2PTaskInfo.setSaveErrorInfo(imageOldBean.saveErrorInfo);

                listTasks.add(p2PTaskInfo);
                addQueue(p2PTaskInfo);

                i++;
            }
        }
        // The map entry is written only after the tasks have been handed to the queue.
        mapTasks.put(taskId, listTasks);
    }

    public void uploadVideo(VideoBean videoInfo, String taskId, String deviceId) {
        // videoUri is used as a plain path, not parsed as a URI. A missing file returns silently
        // and queues nothing.
        File file = new File(videoInfo.getVideoUri());
        if (!file.isFile() || !file.exists()) {
            return;
        }

        CopyOnWriteArrayList listTasks = new CopyOnWriteArrayList<P2PTaskInfo>();
        P2PTaskInfo p2PTaskInfo = new P2PTaskInfo(mContext, P2PChannelConst.VIDEO_CHANNEL, deviceId, taskId, 1, file, videoInfo);
        p2PTaskInfo.setSaveErrorInfo(videoInfo.getSaveErrorInfo());
        listTasks.add(p2PTaskInfo);
        addQueue(p2PTaskInfo);
        mapTasks.put(taskId, listTasks);
    }

    private void cancelCurrentExecuteTask() {
        if (curTaskInfo != null) {
            curTaskInfo.cancelRunningTask();
            curTaskInfo.cancelPrepareTask();
        }
    }

    public void cancelTask(String taskId) {
        CopyOnWriteArrayList<P2PTaskInfo> list = mapTasks.get(taskId);

        // Marking the batch cancelled makes the worker skip any of these tasks still waiting in
        // the queue.
        if (null != list && !list.isEmpty()) {

            for (P2PTaskInfo info : list) {
                info.setCancel(true);
            }
        }

        mapTasks.remove(taskId);

        // If the running task belongs to this batch, its callback is detached and its transfer
        // cancelled before event 3 is reported through it. Otherwise event 3 goes out through the
        // first task of the batch. When curTaskInfo is null, no event is sent.
        if (null != curTaskInfo) {
            if (taskId.equals(curTaskInfo.taskId)) {
                P2PWorkManager.INSTANCE.setP2PCallBack(null);
                curTaskInfo.cancelRunningTask();

                curTaskInfo.sendEvent(3, 0);
            } else if (null != list && !list.isEmpty()) {
                list.get(0).sendEvent(3, 0);
            }
        }
    }

    private void removeTaskWhenFinish(final String taskId, int index) {
        boolean hasInfo = mapTasks.containsKey(taskId);
        if (!hasInfo) {
            return;
        }

        CopyOnWriteArrayList<P2PTaskInfo> list = mapTasks.get(taskId);

        if (null != list && !list.isEmpty()) {
            // Removing inside the loop works because a CopyOnWriteArrayList iterator walks a
            // snapshot. Cancelled tasks and the task with the given index are dropped, and the key
            // is removed once nothing remains.
            for (P2PTaskInfo info : list) {
                if (info.isCanceled() || info.index == index) {
                    list.remove(info);
                }
            }
        }

        if (null == list || list.isEmpty()) {
            mapTasks.remove(taskId);
        } else {
            mapTasks.put(taskId, list);
        }
    }

    private void signTaskQueueCancel() {
        if (taskQueue != null && taskQueue.size() > 0) {
            for (P2PTaskInfo t : taskQueue) {
                if (t == null) continue;
                t.setCancel(true);
            }
        }
    }

    private void clearTaskQueue() {
        if (taskQueue != null && taskQueue.size() > 0) {
            taskQueue.clear();
        }
    }

    public void destroy() {
        // Queued tasks are marked cancelled before the queue is cleared, so a task the worker
        // takes in between is skipped. The running task is then stopped.
        signTaskQueueCancel();
        cancelCurrentExecuteTask();
        clearTaskQueue();
        isRunning = false;
        if (null != handlerThread) {
            handlerThread.quitSafely();
            handlerThread.interrupt();
        }

        // After 100 ms the handler's messages are cleared and the shared P2PWorkManager and
        // P2PTaskInfo state are torn down. timer.cancel then ends the timer's own thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                P2PWorkManager.INSTANCE.setP2PCallBack(null);
                P2PWorkManager.INSTANCE.destroy();
                P2PTaskInfo.clear();
                timer.cancel();
            }
        }, 100);
    }

    public P2PHistoryInfo getHistoryById(String deviceId, String id) {
        // A record found by id in the DbHelper store wins. Otherwise the lookup uses DBManager
        // with the device id.
        P2PHistoryInfo p2PHistoryInfo = DbHelper.INSTANCE.getDb().getHistoryInfoDao().getUploadHistoryListById(id);
        if (p2PHistoryInfo != null) {
            return p2PHistoryInfo;
        }

        return DBManager.getInstance().getUploadHistoryById(deviceId, id);
    }

    public interface DataCallback {
        void onSuccess(ArrayList<P2PHistoryInfo> list);
    }

    public void getUploadHistoryList(final String deviceId, final DataCallback callback) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                // The list holds records for the current user's uid first, then the DBManager
                // records for the device. Without a user plugin or logged-in user, only the
                // DBManager records are returned. The callback runs on the io thread.
                final ArrayList<P2PHistoryInfo> listInfo = new ArrayList<>();
                final ArrayList<P2PHistoryInfo> deviceHistoryList = DBManager.getInstance().getUploadHistoryListByDeviceId(deviceId);

                IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
                if (userPlugin != null) {
                    User user = userPlugin.getUserInstance().getUser();
                    if (user != null) {
                        listInfo.addAll(DbHelper.INSTANCE.getDb().getHistoryInfoDao().getUploadHistoryListByDeviceIdAndUid(user.getUid(), deviceId));
                    }
                }

                listInfo.addAll(deviceHistoryList);

                if (null != callback) {
                    callback.onSuccess(listInfo);
                }
            }
        });
    }

    public int deleteHistoryById(String deviceId, String id) {
        // A DbHelper record has its thumbnail file and row deleted and returns 1. Otherwise the
        // thumbnail is found through getHistoryById, and the result is whatever
        // DBManager.deleteById returns.
        P2PHistoryInfo p2PHistoryInfo = DbHelper.INSTANCE.getDb().getHistoryInfoDao().getUploadHistoryListById(id);
        if (p2PHistoryInfo != null) {
            String path = Uri.parse(p2PHistoryInfo.getThumbPath()).getPath();
            P2PUploadUtil.deleteFile(path);
            DbHelper.INSTANCE.getDb().getHistoryInfoDao().deleteUploadHistoryListById(p2PHistoryInfo);
            return 1;
        }

        p2PHistoryInfo = getHistoryById(deviceId, id);
        if (p2PHistoryInfo != null) {
            String path = Uri.parse(p2PHistoryInfo.getThumbPath()).getPath();
            P2PUploadUtil.deleteFile(path);
        }

        return DBManager.getInstance().deleteById(deviceId, id);
    }
}
