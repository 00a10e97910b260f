/*
 * Checks a server for a newer offline web template package, downloads it and installs it over the
 * local copy. reqNativeWebDownloadPkg sends a check-update request through the manager's callback.
 * onGetResult passes the tagged reply to handleNativeWebUpdateInfo, which fills the shared
 * updateInfo and then either installs a matching finished download or goes through
 * onCheckUpdateHaveUpdate to startDownTask. The completion callback leads to
 * handleDownloadCompleted, which checks the zip against updateInfo's md5 before swapping
 * directories. That check only passes after a reply has set the md5, so a response must be parsed
 * before any download can install.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.halley.common.HalleyInitException;
import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineWebPkgUpdate implements IOfflineWebUniAccessCallback, DownloaderTaskListener {

    private static final String TAG = "OfflineWebPkgUpdate";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile OfflineWebPkgUpdate instance = null;
    /**
     * Shared between the reply parser and the install step. Created once in the constructor, and
     * each reply carrying an "updateInfo" object overwrites its fields.
     */
    private OfflineWebUpdateInfo updateInfo = null;

    public OfflineWebPkgUpdate() {
        updateInfo = new OfflineWebUpdateInfo();
    }

    public static OfflineWebPkgUpdate getInstance() {
        if (instance == null) {
            // The lock is taken on OfflineWebManager.class, not on this class.
            synchronized (OfflineWebManager.class) {
                if (instance == null) {
                    instance = new OfflineWebPkgUpdate();
                }
            }
        }
        return instance;
    }

    @Override
    public void onTaskCompletedMainloop(DownloaderTask downloaderTask) {
        Log.d(TAG, "onTaskCompletedMainloop()..." + describeTask(downloaderTask));
    }

    @Override
    public void onTaskCompletedSubloop(DownloaderTask downloaderTask) {
        Log.d(TAG, "onTaskCompletedSubloop()..." + describeTask(downloaderTask));
        // Only the subloop completion runs the install; the mainloop completion above just logs.
        handleDownloadCompleted(downloaderTask);
    }

    /**
     * 下载完成：校验md5后解压并重新加载配置，校验失败则删除包并重新请求
     * @param downloaderTask
     */
    private void handleDownloadCompleted(DownloaderTask downloaderTask) {
        Log.d(TAG, "downloadCompleted downloaderTask.getRealSaveName()=" + downloaderTask.getRealSaveName() + " downloaderTask.getKnownSize()=" + downloaderTask.getKnownSize());
        //把下载的包重命名为webtemplate.zip
        OfflineWebPkgUpdate.renameNativeWebPkg(OfflineWebManager.getInstance().getContext(), downloaderTask.getRealSaveName());
        String downloadZipFileName = OfflineWebPkgUpdate.getNativeWebDownloadDir().getAbsolutePath() + "/" + "webtemplate.zip";//文件路径
        String md5Local = OfflineFileUtil.md5sum(downloadZipFileName);

        Log.i(TAG, "downloadCompleted md5Local=" + md5Local);
        // TextUtils.equals tolerates nulls. A missing hash file and an unset md5 would both be
        // null and count as a match; the blank md5 that optString gives does not.
        if (updateInfo != null && TextUtils.equals(md5Local, updateInfo.getMd5())) {
            try {
                String sNativeFilePath = OfflineWebManager.getInstance().getLocalPkgPath()  + "/" + "webtemplate" + "/";
                String sBackupFilePath = OfflineWebManager.getInstance().getLocalPkgPath()  + "/" + "webtemplate_bak" + "/";
                Log.i(TAG, "downloadCompleted sNativeFilePath=" + sNativeFilePath);
                //备份旧目录
                OfflineFileUtil.deleteDirectory(sBackupFilePath);
                new File(sNativeFilePath).renameTo(new File(sBackupFilePath));
                //解压缩
                try {
                    // The zip is unpacked into the package root, not into sNativeFilePath, so the
                    // archive's own layout decides what lands in webtemplate/.
                    OfflineFileUtil.unzipFiles(new File(downloadZipFileName), OfflineWebManager.getInstance().getLocalPkgPath());
                } catch (Exception e) {
                    SentryLogcatAdapter.e(TAG, "unzip failed: " + e.getMessage());
                    // Rollback: the partly unpacked directory is removed and the backup is renamed
                    // back, so the previous template stays usable and the config is not reloaded.
                    OfflineFileUtil.deleteDirectory(sNativeFilePath);
                    new File(sBackupFilePath).renameTo(new File(sNativeFilePath));
                    return;
                }
                OfflineFileUtil.deleteDirectory(sBackupFilePath);
            } catch (Exception e) {
                SentryLogcatAdapter.e(TAG, "install failed: " + e.getMessage());
                return;
            }
            // Reached only when the backup, unzip and cleanup steps all returned without an
            // exception.
            OfflineWebManager.getInstance().reloadConfigFile();
        } else {
            // 删除原始包
            deleteFile(downloadZipFileName);
            //重新走流程
            reqNativeWebDownloadPkg(OfflineWebManager.getInstance().getNativeWebVersion());
        }
    }
    /**
     * Deletes only when the path exists. The delete result is not checked.
     */
    public static void deleteFile(String sFilePath) {
        File file = new File(sFilePath);
        if (updateZipExists(sFilePath)) {
            file.delete();
            Log.d(TAG, "sFilePath =" + sFilePath + " deleted !!");
        }
    }
    /**
     * A fixed external-storage path, created with mkdirs on first use. The same File is returned
     * whether or not creation worked.
     */
    public static File getNativeWebDownloadDir() {
        File dir = new File("/sdcard/nativeweb/files");
        if (!OfflineFileUtil.isFileExist("/sdcard/nativeweb/files")) {
            dir = new File("/sdcard/nativeweb/files");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    public static void renameNativeWebPkg(Context context, String updateZipFileName) {
        Log.d(TAG, "renameOtaPkg updateZipFileName=" + updateZipFileName);
        //将下载的原始包的名称设置为"webtemplate.zip"
        String destName = "webtemplate.zip";

        String originPath = OfflineWebPkgUpdate.getNativeWebDownloadDir().getAbsolutePath() + "/" + updateZipFileName;
        File originFile = new File(originPath);
        String destPath = OfflineWebPkgUpdate.getNativeWebDownloadDir().getAbsolutePath() + "/" + destName;

        // A failed rename is only logged, so the caller goes on to hash whatever webtemplate.zip
        // is already present, or none at all.
        if (originFile.renameTo(new File(destPath))) {
            Log.d(TAG, " distPath=" + destPath);
        } else {
            Log.d(TAG, "distPath false !!!");
        }

    }

    public static boolean updateZipExists(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    @Override
    public void onTaskPausedSubloop(DownloaderTask downloaderTask) {
        Log.d(TAG, "onTaskPausedSubloop()..." + describeTask(downloaderTask));
    }

    @Override
    public void onTaskPausedMainloop(DownloaderTask downloaderTask) {
        Log.d(TAG, "onTaskPausedMainloop()..." + describeTask(downloaderTask));
    }

    @Override
    public void onTaskReceivedSubloop(DownloaderTask downloaderTask) {
        Log.d(TAG, "onTaskReceivedSubloop()..." + describeTask(downloaderTask));
    }

    @Override
    public void onTaskReceivedMainloop(DownloaderTask downloaderTask) {
        Log.d(TAG, "onTaskReceivedMainloop()..." + describeTask(downloaderTask));
    }

    @Override
    public void onTaskPendingMainloop(DownloaderTask downloaderTask) {
        Log.d(TAG, "onTaskPendingMainloop()... " + describeTask(downloaderTask));
    }

    @Override
    public void onTaskDetectedSubloop(DownloaderTask downloaderTask) {
        Log.d(TAG, "onTaskDetectedSubloop()..." + describeTask(downloaderTask));
    }

    @Override
    public void onTaskDetectedMainloop(DownloaderTask downloaderTask) {
        Log.d(TAG, "onTaskDetectedMainloop()..." + describeTask(downloaderTask));
    }

    @Override
    public void onTaskFailedSubloop(DownloaderTask downloaderTask) {
        Log.d(TAG, "onTaskFailedSubloop()..." + describeTask(downloaderTask));
    }

    @Override
    public void onTaskFailedMainloop(DownloaderTask downloaderTask) {
        Log.d(TAG, "onTaskFailedMainloop()..." + describeTask(downloaderTask));
    }

    @Override
    public void onTaskStartedSubloop(DownloaderTask downloaderTask) {
        Log.d(TAG, "onTaskStartedSubloop()..." + describeTask(downloaderTask));
    }

    @Override
    public void onTaskStartedMainloop(DownloaderTask downloaderTask) {
        Log.d(TAG, "onTaskStartedMainloop()..." + describeTask(downloaderTask));
    }

    /**
     * Builds the log suffix shared by every listener callback. A null task gives an empty string,
     * so logging never throws here.
     */
    private String describeTask(DownloaderTask downloaderTask) {
        if(downloaderTask != null) {
            return "taskId = " + downloaderTask.getId() + ", name =" + downloaderTask.getRealSaveName() + ", percent = " + downloaderTask.getPercentage();
        } else {
            return "";
        }
    }

    @Override
    public void onGetResult(int reqId, int resultCode, String errorMsg, String tag, int retCode, String jsonBlobInfo) {
        Log.i(TAG, "reqId:" + reqId + "resultCode:" + resultCode + ", errorMsg:" + errorMsg + ", tag:" + tag + ", jsonBlobInfo:" + jsonBlobInfo);

        Log.d(TAG, "请求协议返回值retCode =" + retCode);
        // 204 is treated as "no update" and returns before the tag is checked.
        if (retCode == 204) {
            Log.d(TAG, "retCode == 204");
            Log.d(TAG, "jsonBlobInfo is null  dispatchCheckUpdateRsp 无更新 !");
            return;
        }
        // Only a zero retCode with this module's request tag reaches parsing. The tag matches the
        // one passed to uniAccess in reqNativeWebDownloadPkg. resultCode is passed on and decides
        // the outcome later.
        if (retCode == 0 && !TextUtils.isEmpty(tag)) {
            if (tag.equals("applogicnativewebupdate")) {
                handleNativeWebUpdateInfo(resultCode, errorMsg, jsonBlobInfo);
            }
        } else if (retCode < 0) {
            Log.d(TAG, "返回值或者参数配置错误");
            if (resultCode != 0) {
                Log.d(TAG, "网络错误");
            }
        } else {
            Log.d(TAG, "其它请求异常 retcode=" + retCode);
        }
    }

    public void handleNativeWebUpdateInfo(int resultCode, String errorMsg, String jsonBlobInfo) {
        // A null blob also passes this test. The substring call then throws, and the catch below
        // swallows it, so updateInfo stays unchanged.
        if (!"".equals(jsonBlobInfo)) {

            try {
                Log.d(TAG, "jsonBlobInfo=" + jsonBlobInfo);
                // Drops the first and last character of the blob, for example the quotes around a
                // quoted JSON string. Blobs of length 0 or 1 throw here and are swallowed.
                String jsonStr = jsonBlobInfo.substring(1, jsonBlobInfo.length() - 1);
                jsonStr = JSONUtil.unescape(jsonStr);
                JSONObject data = new JSONObject(jsonStr);
                Log.d(TAG, "jsonString=" + jsonStr);
                JSONObject tempObject = null;
                // With no "updateInfo" object nothing is set and no update handling runs. The
                // optXxx getters fill missing keys with "", 0 or 0L rather than throwing.
                tempObject = data.optJSONObject("updateInfo");
                if (tempObject != null) {
                    updateInfo.setId(tempObject.optInt("id"));
                    updateInfo.setChannel(tempObject.optString("channel"));
                    updateInfo.setTitle(tempObject.optString("title"));
                    updateInfo.setVersionName(tempObject.optString("versionName"));
                    updateInfo.setVersionCode(tempObject.optLong("versionCode"));
                    updateInfo.setFileName(tempObject.optString("fileName"));
                    updateInfo.setSize(tempObject.optLong("size"));
                    updateInfo.setMd5(tempObject.optString("md5"));
                    updateInfo.setDownloadUrl(tempObject.optString("downloadUrl"));
                    updateInfo.setDescription(tempObject.optString("description"));
                    // Any exception thrown later in the chain lands in the catch below, including
                    // NumberFormatException from parsing the local version.
                    handleCheckUpdateResult(resultCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "jsonBlobInfo is null error !");
        }
    }

    /**
     * Code 0 means an update exists. 204 and -1001 are only logged with their own messages, and
     * any other code is logged as an error.
     */
    private void handleCheckUpdateResult(int code) {
        if (code == 0) {
            Log.d(TAG, "handleOtaUpdateInfo 有更新");

            try {
                List<DownloaderTask> tasks = DownloaderFactory.getDownloader().getCompletedTasks();
                // The first completed task whose URL matches updateInfo and whose saved file
                // exists is installed at once. Each non-matching task met before it is deleted
                // from the downloader (false is passed to deleteTask), and tasks after the match
                // are not examined.
                for (DownloaderTask task : tasks) {
                    if (task instanceof DownloaderTask) {
                        DownloaderTask outerResourceDownloaderTask = (DownloaderTask) task;
                        if (updateInfo.downloadUrl.equals(outerResourceDownloaderTask.getUrl())
                                && OfflineFileUtil.isFileExist(outerResourceDownloaderTask.getSavePath())) {
                            Log.i(TAG, "任务已下载完成，直接解压缩");
                            handleDownloadCompleted(outerResourceDownloaderTask);
                            return;
                        } else {
                            // 其它已完成任务一律删除
                            try {
                                Log.i(TAG, "任务已下载完成，但文件不存在，需要删除任务重新下载");
                                DownloaderFactory.getDownloader().deleteTask(outerResourceDownloaderTask, false);
                            } catch (HalleyInitException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (HalleyInitException e) {
                e.printStackTrace();
            }
            // Reached when no completed task matched, or when the downloader threw
            // HalleyInitException.
            onCheckUpdateHaveUpdate(updateInfo);
        } else if (code == 204) {
            Log.i(TAG, "dispatchCheckUpdateRsp 无更新");
        } else if (code == -1001) {
            Log.i(TAG, "dispatchCheckUpdateRsp QUA校验失败");
        } else {
            Log.i(TAG, "dispatchCheckUpdateRsp result.code error:" + code);
        }
    }

    public void onCheckUpdateHaveUpdate(OfflineWebUpdateInfo updateInfo) {
        if (updateInfo == null) {
            Log.i(TAG, "onCheckUpdateHaveUpdate updateInfo == null, return!");
            return;
        }

        // The local version must be a decimal long; a non-numeric value throws
        // NumberFormatException out of this method.
        long oldVerCode = Long.parseLong(OfflineWebManager.getInstance().getNativeWebVersion());
        Log.i(TAG, "updateInfo:" + updateInfo.toString() + ", oldVerCode = " + oldVerCode);
        // A download starts only when the remote version is strictly newer. With local "12",
        // versionCode 13 downloads and 12 does nothing.
        if (oldVerCode < updateInfo.versionCode) {
            startDownTask(updateInfo);
        }
    }

    public void startDownTask(OfflineWebUpdateInfo updateInfo) {
        String filePath = OfflineWebPkgUpdate.getNativeWebDownloadDir().getAbsolutePath();
        // The file is named after the version, so versionCode 13 saves as 13.zip in the download
        // dir.
        String fileName = updateInfo.versionCode + ".zip";

        Log.i(TAG, "addUpdateTask filePath + fileName:" + filePath + "/" + fileName);

        List<DownloaderTask> tasks = null;
        try {
            tasks = DownloaderFactory.getDownloader().getAllTasks();
            Log.i(TAG, " tasks.length=" + tasks.size());
        } catch (HalleyInitException e) {
            e.printStackTrace();
        }
        if (tasks != null) {
            for (DownloaderTask task : tasks) {
                Log.i(TAG, " DownloadTask status:" + task.getStatus());
                // Any existing task for this URL ends the call. It is resumed first if not
                // completed, so no duplicate task is created.
                if (task.getUrl().equals(updateInfo.downloadUrl)) {
                    if (!task.isCompleted()) {
                        try {
                            task.resume();
                        } catch (DownloaderAddTaskException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            }
        }

        // 文件已下载，直接安装
        try {
            // Same reuse-or-delete scan as in handleCheckUpdateResult. Failures here are reported
            // through Sentry instead of printed.
            List<DownloaderTask> downloaderTasks = DownloaderFactory.getDownloader().getCompletedTasks();
            for (DownloaderTask task : downloaderTasks) {
                if (task instanceof DownloaderTask) {
                    DownloaderTask outerResourceDownloaderTask = (DownloaderTask) task;
                    Log.d(TAG, "updateInfo.downloadUrl=" + updateInfo.downloadUrl + " downloaderTask.getUrl()=" + outerResourceDownloaderTask.getUrl() + " downloaderTask.getSavePath()=" + outerResourceDownloaderTask.getSavePath());
                    if (updateInfo.downloadUrl.equals(outerResourceDownloaderTask.getUrl())
                            && OfflineFileUtil.isFileExist(outerResourceDownloaderTask.getSavePath())) {
                        Log.i(TAG, "任务已下载完成，直接安装");
                        handleDownloadCompleted(outerResourceDownloaderTask);
                        return;
                    } else {
                        // 其它已完成任务一律删除
                        try {
                            Log.i(TAG, "任务已下载完成，但文件不存在，需要删除任务重新下载");
                            DownloaderFactory.getDownloader().deleteTask(outerResourceDownloaderTask, false);
                        } catch (HalleyInitException e) {
                            SentryLogcatAdapter.e(TAG, e.getMessage());
                        }
                    }
                }
            }
        } catch (HalleyInitException e) {
            SentryLogcatAdapter.e(TAG, e.getMessage());
        }

        // 开始下载
        long taskId = 0L;
        try {

            Log.d(TAG, " taskId=" + taskId);
            // Registers this object as the listener, so the completion callback later runs
            // handleDownloadCompleted. The size from updateInfo is passed along.
            DownloaderTask downloaderTask = DownloaderFactory.getDownloader().createNewTaskForOuterResource((int) taskId,
                    String.valueOf(taskId), updateInfo.downloadUrl, filePath, fileName, this, true, updateInfo.size);
            DownloaderFactory.getDownloader().addNewTask(downloaderTask);
        } catch (DownloaderAddTaskException e) {
            e.printStackTrace();
        } catch (HalleyInitException e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求离线包检查更新
     *  localVersionCode
     */
    public void reqNativeWebDownloadPkg(String localVersionCode) {

        Log.d(TAG, "localVersionCode =" + localVersionCode);
        JSONObject keyJsonObject = new JSONObject();
        try {
            /**
             * 参数定义：
             * {
             *     "businessName": 业务名称,
             *     "channel": 渠道,
             *     "version": 当前版本
             * }
             */
            keyJsonObject.put("businessName", "NATIVE_WEB");
            keyJsonObject.put("channel", "7001");
            // A non-numeric localVersionCode throws NumberFormatException. The JSONException catch
            // does not cover it, so it reaches the caller.
            keyJsonObject.put("version", Long.parseLong(localVersionCode));
        } catch (JSONException e) {
            SentryLogcatAdapter.e(TAG, e.getMessage());
        }
        //请求
        OfflineWebCallback nativeWebCallback = OfflineWebManager.getInstance().getNativeWebCallback();
        // With no callback registered, no request is sent and no reply will arrive. The tag given
        // here is the one onGetResult matches before parsing.
        if (nativeWebCallback != null) {
            Log.d(TAG, "reqNativeWebDownloadPkg call req");
            nativeWebCallback.uniAccess("__app_logic__", "check-update", keyJsonObject.toString(), "applogicnativewebupdate", this);
        }
    }
}
