/*
 * Saves an image or video file into shared media storage under a DCIM subfolder on Android Q and
 * later. A save call first inserts a MediaStore row with a generated display name. copyFileWithURI
 * then hands the byte copy to copyFile, which runs it on a thread pool. The copy result is posted
 * back to the main thread, where the file path behind the new row is looked up, the source is
 * optionally deleted and the caller's callback receives the outcome. The pool field is shared
 * state: cancelAllTask shuts it down, and the next copy creates a new one.
 */
package com.calverex.smart.ipc.localphotovideo.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.loader.content.CursorLoader;

import com.calverex.smart.camera.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * MediaStore动作管理
 */
public final class MediaStoreManager {

    private static final String TAG = "MediaStoreManager";

    /**
     * Joins the two timestamps in each generated display name.
     */
    static final String MEDIA_NAME_TAG = "migr";
    /**
     * Copy outcomes from the pool are posted through this handler, so callbacks that follow an
     * attempted copy run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sized to one worker per available processor; copyFile replaces it with a new pool once
     * cancelAllTask has shut it down.
     */
    @SuppressLint("ThingThreadUsage")
    private ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    /**
     * 将文件保存进 mediaStore
     */
    public interface ISaveFileIntoDCIMCallback {
        /**
         * realPath is the file path of the new media row on success and null on every failure
         * reported by copyFileWithURI.
         */
        void onResult(boolean isSuccess, @Nullable String realPath);
    }

    /**
     * 图片或视频保存进 mediaStore
     *
     * @param isDeleteSrcFile 拷贝完成后是否删除源文件
     */
    private void copyFileWithURI(Context context, File srcFile, Uri contentUri, boolean isDeleteSrcFile,
                                 ISaveFileIntoDCIMCallback callback) {
        // A null uri means no row was inserted (empty subDir, the insert refused, or an image save
        // below Q), so the callback gets false at once on the caller's thread.
        if (contentUri != null) {
            try {
                copyFile(context, srcFile.getAbsolutePath(), contentUri, isSuccess ->
                    mainHandler.post(
                        () -> {
                            // The path is read before the outcome is decided because both the
                            // success result and the cleanup after a failed copy use it.
                            String realPath = getRealPathFromURI(context, contentUri);
                            if (isSuccess) {
                                if (isDeleteSrcFile) {
                                    //delete media
                                    if (srcFile.delete()) {
                                        L.i(TAG, "delete srcFile success");
                                        if (callback != null) {
                                            callback.onResult(true, realPath);
                                        }
                                    } else {
                                        boolean deleteRet = false;
                                        if (!TextUtils.isEmpty(realPath)) {
                                            deleteRet = new File(realPath).delete();
                                        }
                                        if (deleteRet) {
                                            L.i(TAG, "deleteRet success");
                                        }
                                        if (callback != null) {
                                            callback.onResult(false, null);
                                        }
                                    }

                                } else {
                                    if (callback != null) {
                                        callback.onResult(true, realPath);
                                    }
                                }
                            } else {
                                //delete the error file
                                L.i(TAG, "insert media into mediaStore fail, delete error file: " + new File(realPath).delete());
                                if (callback != null) {
                                    callback.onResult(false, null);
                                }
                            }
                        }
                    )
                );

            } catch (Exception e) {
                // Exceptions thrown while starting the copy land here; failures inside the worker
                // reach the callback through isSuccess instead.
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }
            // Returns so that the null-uri failure below is not reported a second time.
            return;
        }
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    /**
     * 通过 uri 获取真实路径
     *
     * @return 真实路径, or "" when the query gives no row
     */
    private static String getRealPathFromURI(Context context, Uri contentUri) {
        // Only the DATA column is requested; it holds the file path behind the content uri.
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        // loadInBackground runs the query synchronously on the calling thread, which here is the
        // main thread via mainHandler.
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) return "";
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // A uri with no matching row yields an empty string rather than null.
        String realPath = cursor.moveToFirst() ? cursor.getString(column_index) : "";
        cursor.close();
        return realPath;
    }

    /**
     * 将图片插入到系统图库
     */
    private Uri insertImageFileIntoMediaStore(Context context, File file, String type, String subDir) {
        // Below Q the RELATIVE_PATH column does not exist, so no row is inserted and the caller
        // sees a null uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        Uri insertUri = null;
        if (TextUtils.isEmpty(subDir)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // The display name is the current time in millis, the tag, the file's last-modified millis
        // and the tag again, e.g. 5000 and 3000 give "5000migr3000migr". DESCRIPTION keeps the
        // original file name, and DATE_MODIFIED is in seconds, so 3000 ms becomes 3.
        ContentValues value = new ContentValues();
        //设置文件名
        value.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,
                System.currentTimeMillis() + MEDIA_NAME_TAG + file.lastModified() + MEDIA_NAME_TAG);
        //设置描述
        value.put(MediaStore.Images.ImageColumns.DESCRIPTION, file.getName());
        //修改时间
        value.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, file.lastModified() / 1000);

        //插入图片的MIME类型       image/jpeg   video/mpeg
        value.put(MediaStore.MediaColumns.MIME_TYPE, type);
        // subDir already carries the DCIM prefix, e.g. "DCIM/cam", which places the file in that
        // folder of shared storage.
        value.put(MediaStore.MediaColumns.RELATIVE_PATH, subDir);
        // Returns the new row whose file the copy step later fills, or null if the resolver
        // refuses the insert.
        insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                value);
        return insertUri;

    }

    /**
     * 将视频插入到系统图库
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static Uri insertVideoFileIntoMediaStore(Context context, File file, String type, String subDir) {
        // Uses the same row layout as the image insert, but in the video collection; it has no
        // version check of its own, so callers must be on Q or later as @RequiresApi marks.
        Uri insertUri = null;
        if (TextUtils.isEmpty(subDir)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues value = new ContentValues();
        //设置文件名
        value.put(MediaStore.Video.VideoColumns.DISPLAY_NAME,
                System.currentTimeMillis() + MEDIA_NAME_TAG + file.lastModified() + MEDIA_NAME_TAG);
        //设置描述
        value.put(MediaStore.Video.VideoColumns.DESCRIPTION, file.getName());
        //修改时间
        value.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, file.lastModified() / 1000);

        value.put(MediaStore.MediaColumns.MIME_TYPE, type);
        value.put(MediaStore.MediaColumns.RELATIVE_PATH, subDir);
        insertUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                value);
        return insertUri;
    }

    /**
     * <p>
     * 将文件拷贝到 uri 文件
     *
     * @param srcPath 源文件路径
     * @param uri 目的地址
     * @param callback   拷贝完成回调
     */
    @SuppressLint("ThingThreadUsage")
    private void copyFile(Context context, String srcPath, Uri uri, IMediaStoreCopyCallback callback) {

        // callback is used without a null check here and in the worker, so it must be non-null;
        // copyFileWithURI always passes one.
        if (uri == null) {
            callback.onResult(false);
            return;
        }
        // 线程池已关闭时重新创建
        if (executorService.isShutdown()) {
            executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        }
        // The task keeps the pool it was submitted to, so after cancelAllTask it sees that its own
        // pool is shut down even if a new pool has since replaced the field.
        final ExecutorService pool = executorService;

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // This is true when cancelAllTask runs the task itself after shutdownNow drained
                // it from the queue, so a queued copy reports failure without touching any file.
                if (pool.isShutdown()) {
                    callback.onResult(false);
                    return;
                }
                InputStream is = null;
                OutputStream os = null;
                try {

                    ContentResolver resolver = context.getContentResolver();
                    // Opens the new media row's file for writing; a null stream ends the copy as a
                    // failure.
                    os = resolver.openOutputStream(uri);
                    if (os == null) {
                        callback.onResult(false);
                        return;
                    }
                    File srcFile = new File(srcPath);
                    if (srcFile.exists()) {
                        is = new FileInputStream(srcFile);
                        // copyFileWithStream closes both streams itself before returning.
                        boolean copyntRet = copyFileWithStream(os, is);
                        callback.onResult(copyntRet);
                    } else {
                        callback.onResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(false);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public interface IMediaStoreCopyCallback {
        void onResult(boolean isSuccess);
    }

    /**
     * 通过拷贝流的形式将源文件写入目的文件中
     *
     * @param outputStream 输出流
     * @param inputStream  输入流
     * @return 是否成功
     */
    private boolean copyFileWithStream(OutputStream outputStream, InputStream inputStream) {
        if (outputStream == null || inputStream == null) {
            return false;
        }

        // Copies in chunks of up to this buffer size, flushing after each write.
        byte[] buffer = new byte[1444];
        int cnt = 0;

        try {
            while ((cnt = inputStream.read(buffer)) != -1) {
                // shutdownNow in cancelAllTask interrupts the worker thread, so a running copy
                // stops before its next write and returns false; bytes already written stay in the
                // target file.
                if (!Thread.currentThread().isInterrupted()) {
                    outputStream.write(buffer, 0, cnt);
                    outputStream.flush();
                } else {
                    L.i(TAG, "ExecutorService is shutdown!!");
                    throw new IOException("ExecutorService is shutdown!!");
                }
            }
            // Reaching end of input (-1) means every byte was written.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {

            try {
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Interrupts running copies. A copy already in progress stops at its next chunk and reports
     * failure through its callback; a queued copy reports failure without copying.
     */
    public void cancelAllTask() {
        // shutdownNow interrupts running workers and returns the queued tasks. Running each one
        // here sends its failure callback, because each task finds its pool shut down. A second
        // call while the pool is still shut down does nothing.
        if (!executorService.isShutdown()) {
            for (Runnable task : executorService.shutdownNow()) {
                task.run();
            }
        }
    }

    /**
     * 保存图片进 mediaStore
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void saveImageFileIntoDCIM(Context context, String srcFilPath, String subDir, String mime_type,
                                      boolean isDeleteSrcFile, ISaveFileIntoDCIMCallback callback) {
        // An empty path fails at once, without inserting a row.
        if (TextUtils.isEmpty(srcFilPath)) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        File srcFile = new File(srcFilPath);
        // The row goes to DCIM/<subDir>; a null uri from the insert is reported as a failure by
        // copyFileWithURI.
        Uri insert = insertImageFileIntoMediaStore(context, srcFile, mime_type, Environment.DIRECTORY_DCIM + "/" + subDir);
        copyFileWithURI(context, srcFile, insert, isDeleteSrcFile, callback);

    }

    /**
     * 保存视频进 mediaStore
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void saveVideoFileIntoDCIM(Context context, String srcFilPath, String subDir, String mime_type,
                                      boolean isDeleteSrcFile, ISaveFileIntoDCIMCallback callback) {
        if (TextUtils.isEmpty(srcFilPath)) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        File srcFile = new File(srcFilPath);
        // Same flow as the image save, with the row created in the video collection.
        Uri insert = insertVideoFileIntoMediaStore(context, srcFile, mime_type, Environment.DIRECTORY_DCIM + "/" + subDir);
        copyFileWithURI(context, srcFile, insert, isDeleteSrcFile, callback);
    }
}
