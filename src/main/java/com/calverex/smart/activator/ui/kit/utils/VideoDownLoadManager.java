/*
 * Downloads a guide video over HTTP, saves it in a GuideVideo folder under the app cache
 * directory, and reports either the local file path or the remote URL to a listener. Call
 * addParams first, then downloadVideo; downloadVideo names the local file and enqueues a cached
 * OkHttp request. A successful response goes to downloadSuccess, which compares the response ETag
 * with the one stored under the video name and reuses or rewrites the file. A failed request or
 * non-2xx response goes to downloadFail, which picks the remote URL or an existing local copy
 * depending on network state. onDestroy cancels pending calls and clears the instance's state.
 */
package com.calverex.smart.activator.ui.kit.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.utils.FileUtil;
import com.calverex.stencil.utils.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VideoDownLoadManager {
    public static final String TAG = "VideoDownLoadManager";
    private static final int CACHE_SIZE_BYTES = 10 * 1024 * 1024; // 缓存大小 10m
    /**
     * 100 * 86400 = 8,640,000 seconds, which is 100 days; it is used as the request's max-age, so
     * a cached response up to that age can be served.
     */
    private static final int CACHE_TIME_MAX = 100 * 86400;        // 缓存时间
    private String taskId;
    private String videoPath;
    private Context context;
    private File cacheFile;
    private String parentDir;
    private File file;
    private VideoCallBackListener mListener;
    /**
     * Holds calls keyed by taskId so onDestroy can cancel them; a second download with the same
     * taskId replaces the earlier entry in the map.
     */
    private HashMap<String, Call> callMap = new HashMap<>();
    private static final String E_TAG = "ETag";
    private static Cache sCache;

    /**
     * Creates the process-wide cache once, from the first directory passed in; later calls return
     * that same instance whatever dir they get. synchronized stops two threads from building two
     * caches on one directory.
     */
    private static synchronized Cache getCache(File dir) {
        if (sCache == null) {
            sCache = new Cache(dir, CACHE_SIZE_BYTES);
        }
        return sCache;
    }

    public VideoDownLoadManager(Context context) {
        this.context = context;
        // The same folder holds the saved video files and backs the OkHttp disk cache.
        this.parentDir = StorageUtil.getCacheDirectory(context, null).getPath() + File.separator + "GuideVideo";
        this.cacheFile = new File(this.parentDir);
    }

    /**
     * Must be called before downloadVideo, because the URL feeds both the request and the local
     * file name.
     */
    public void addParams(String taskId, String videoUrl) {
        this.taskId = taskId;
        this.videoPath = videoUrl;
    }

    public void downloadVideo(VideoCallBackListener listener) {
        LogUtil.d(TAG, "downloadVideo");
        mListener = listener;
        file = new File(parentDir, File.separator + getVideoName());
        okHttpClient();
    }

    private void okHttpClient() {
        LogUtil.d(TAG, "okHttpClient @" + this.toString());
        CacheControl cacheControl = new CacheControl.Builder().maxAge(CACHE_TIME_MAX, TimeUnit.SECONDS).build();

        Request request = new Request
                .Builder()
                .cacheControl(cacheControl)
                .url(videoPath)
                .build();

        Cache cache = getCache(cacheFile);
        // Derives a client from the shared one, so it keeps that client's settings, and only adds
        // the disk cache.
        OkHttpClient client = ThingSmartNetWork.getOkHttpClient().newBuilder().cache(cache).build();

        Call call = client.newCall(request);
        callMap.put(taskId, call);
        // The call is asynchronous and its callbacks run on an OkHttp worker thread, so
        // listener.setPath is invoked off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "isSuccessful : " + response.isSuccessful());
                if (response.isSuccessful()) {
                    downloadSuccess(response);
                } else {
                    // Closed here because downloadFail never reads the body; on the success path
                    // the body is closed in downloadSuccess.
                    response.close();
                    downloadFail();
                }
            }
        });
    }


    /**
     * With the network up, the stored ETag is cleared so the next success rewrites the file, and
     * the listener gets the remote URL with false. Offline, a previously saved file is returned
     * with true; if there is no such file, the listener is not called at all.
     */
    private void downloadFail() {
        LogUtil.d(TAG, "downloadFail");
        boolean isRealNetwork = NetworkUtil.networkAvailable(this.context);
        if (isRealNetwork) {
            LogUtil.d(TAG, "networkAvailable");
            ThingSecurityPreferenceGlobalUtil.remove(getVideoName());
            VideoCallBackListener listener = mListener;
            if (listener != null) {
                listener.setPath(videoPath, false);
            }
        } else {
            if (file != null && file.exists()) {
                LogUtil.d(TAG, "file is exists: " + file.getPath());
                VideoCallBackListener listener = mListener;
                if (listener != null) {
                    listener.setPath(file.getPath(), true);
                }
            }
        }
    }

    /**
     * If the tag matches and the file exists, the file is reused without reading the body. If the
     * tag matches but the file is missing, or if the tag is new (and stored first), the body is
     * written to disk.
     */
    private void downloadSuccess(Response response) throws IOException {
        if (response == null) return;
        String ETag = response.header(E_TAG);
        ResponseBody body = response.body();
        if (body != null && file != null) {
            if (TextUtils.equals(ETag, ThingSecurityPreferenceGlobalUtil.getString(getVideoName()))) {
                LogUtil.d(TAG, "ETag local Already : " + ETag);
                if (file.exists()) {
                    LogUtil.d(TAG, "file is exists: " + file.getPath());
                    VideoCallBackListener listener = mListener;
                    if (listener != null) {
                        listener.setPath(file.getPath(), true);
                    }
                } else {
                    // ETag 未变但本地文件已不存在，重新写入
                    setFileLocal(body);
                }
            } else {
                ThingSecurityPreferenceGlobalUtil.set(getVideoName(), ETag);
                LogUtil.d(TAG, "ETag new: " + ETag);
                setFileLocal(body);
            }
            // Runs after both branches, including the one that never read the body.
            body.close();
        }
    }

    private void setFileLocal(ResponseBody body) throws IOException {
        // Reads the whole body into memory before writing it; if the write fails, the listener
        // gets the remote URL and false.
        boolean isSave = body != null && FileUtil.byteToFile(body.bytes(), file.getPath());
        VideoCallBackListener listener = mListener;
        if (isSave) {
            if (listener != null) {
                listener.setPath(file.getPath(), true);
                LogUtil.d(TAG, "downloadSuccess file.getPath: " + file.getPath());
            }
        } else {
            if (listener != null) {
                listener.setPath(videoPath, false);
                LogUtil.d(TAG, "downloadSuccess videoPath");
            }
        }
    }

    /**
     * Cancels every call that is still pending, then clears the listener, context and paths.
     */
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy @" + this.toString());
        Iterator<String> iterator = callMap.keySet().iterator();
        while (iterator.hasNext()) {
            Call call = callMap.get(iterator.next());

            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        callMap.clear();
        if (mListener != null) {
            mListener = null;
        }
        context = null;
        taskId = null;
        videoPath = null;
        parentDir = null;
        file = null;
        cacheFile = null;
    }

    /**
     * Returns the URL from its last slash on, slash included: "cdn/v/guide.mp4" gives
     * "/guide.mp4". An empty URL or one without a slash gives null. The result serves as both the
     * file name and the ETag storage key.
     */
    private String getVideoName() {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        int index = videoPath.lastIndexOf("/");
        if (index == -1) {
            return null;
        }
        return videoPath.substring(index);
    }

    /**
     * Receives either a local file path with true or the remote URL with false.
     */
    public interface VideoCallBackListener {
        void setPath(String localPath, boolean isSuccess);
    }

}
