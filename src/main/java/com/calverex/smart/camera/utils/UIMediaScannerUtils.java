/*
 * Publishes a freshly written camera photo or video so gallery apps can see it. notifyAlbum is the
 * entry point and picks one of two paths by API level. Below 30 it asks the media scanner to index
 * the file where it lies. On 30 and up it creates a MediaStore row under DCIM, copies the bytes in
 * through copyFile and copyFileWithStream, deletes the source and returns the path MediaStore
 * reports. checkMediaFileExists uses the same API split to test whether a file is already there.
 */
package com.calverex.smart.camera.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UIMediaScannerUtils {

    private static final String TAG = "MediaScannerUtils";

    private final Context context;

    /**
     * Holds the connection from the most recent scanner-path notifyAlbum call; each call replaces
     * it, and the callbacks use their own per-call reference instead.
     */
    private MediaScannerConnection mMediaScanner;


    public UIMediaScannerUtils(Context context) {
        this.context = context;
    }

    /**
     * Copies is into os in 1444-byte chunks, flushing after each chunk, and closes both streams in
     * finally. Returns true only when reading reached end of stream without an IOException; null
     * streams give false and nothing is closed.
     */
    private boolean copyFileWithStream(OutputStream os, InputStream is) {
        boolean copySuccess = false;
        if (os != null && is != null) {
            try {
                byte[] buffer = new byte[1444];

                int length;
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                    os.flush();
                }

                copySuccess = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    os.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return copySuccess;
    }

    /**
     * Reads the _data column of the first row for uri; loadInBackground runs the query on the
     * calling thread. Any failure, such as a null cursor or no row so that getString throws, is
     * caught and the empty string is returned.
     */
    private String getRealPathFromURI(Uri uri) {
        String result = "";
        try {
            String[] proj = {
                    "_data"
            };
            CursorLoader loader = new CursorLoader(this.context, uri, proj, null, null, null);
            Cursor cursor = loader.loadInBackground();
            int column_index = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            result = cursor.getString(column_index);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Creates an empty image row that copyFile later fills. Returns null below API 29, where
     * relative_path is not available, or when relativePath is empty; otherwise returns whatever
     * insert gives.
     */
    private Uri insertImageFileIntoMediaStore(File srcFile, String mimeType, String relativePath) {
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        } else if (TextUtils.isEmpty(relativePath)) {
            return null;
        } else {
            ContentResolver resolver = this.context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", srcFile.getName());
            contentValues.put("description", srcFile.getName());
            // lastModified is in milliseconds and date_modified takes seconds, so 5000 ms is
            // stored as 5.
            contentValues.put("date_modified", srcFile.lastModified() / 1000);
            contentValues.put("mime_type", mimeType);
            contentValues.put("relative_path", relativePath);
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }

    /**
     * Same as the image insert but into the video collection, with the same null cases.
     */
    private Uri insertVideoFileIntoMediaStore(File srcFile, String mimeType, String relativePath) {
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        } else if (TextUtils.isEmpty(relativePath)) {
            return null;
        } else {
            ContentResolver resolver = this.context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", srcFile.getName());
            contentValues.put("description", srcFile.getName());
            contentValues.put("date_modified", srcFile.lastModified() / 1000);
            contentValues.put("mime_type", mimeType);
            contentValues.put("relative_path", relativePath);
            return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }

    /**
     * True from API 30 up; notifyAlbum and checkMediaFileExists use it to choose between the
     * MediaStore path and the plain file path.
     */
    public static boolean whetherToSaveInDCIM() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * On API 30 and up this matches only by display name across the whole image or video
     * collection, so a same-named file in another folder also counts, and file must be non-null
     * there. Below 30 it checks the file on disk and treats null as absent.
     */
    public boolean checkMediaFileExists(File file, boolean image) {
        if (whetherToSaveInDCIM()) {
            Uri storage = image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] columns = new String[]{"_display_name"};
            String where = "_display_name = ?";
            String[] whereArgs = new String[]{file.getName()};
            String orderBy = "_display_name  desc";
            Cursor cursor = this.context.getContentResolver().query(storage, columns, where, whereArgs, orderBy);
            boolean exist = false;
            // Only whether one row exists matters; the sort order does not change the result.
            if (cursor != null && cursor.moveToNext()) {
                exist = true;
            }

            if (cursor != null) {
                cursor.close();
            }
            return exist;
        } else {
            return file != null && file.exists();
        }
    }

    /**
     * Streams the file at oldPath into the content uri. The target stream is opened before the
     * source is checked, so a missing source returns false after the target was already opened.
     * Returns false for a null uri, a null stream, a missing file or any exception.
     */
    public boolean copyFile(String oldPath, Uri targetUri) {
        if (targetUri == null) {
            return false;
        } else {
            ContentResolver resolver = this.context.getContentResolver();
            OutputStream os = null;
            InputStream is = null;

            boolean copied;
            try {
                os = resolver.openOutputStream(targetUri);
                if (os == null) {
                    return false;
                }

                File oldFile = new File(oldPath);
                if (!oldFile.exists()) {
                    return false;
                }

                is = new FileInputStream(oldFile);
                copied = copyFileWithStream(os, is);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // copyFileWithStream already closes both streams; this block also covers the early
                // returns and exceptions that happen before it runs.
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

            return copied;
        }
    }

    /**
     * Returns allPath unchanged on the scanner path, on null or empty input, and whenever the
     * MediaStore path fails. It returns the new _data path only after a successful copy.
     */
    public String notifyAlbum(String allPath, String mimeType) {
        if (!TextUtils.isEmpty(allPath)) {
            if (!whetherToSaveInDCIM()) {
                final String scanPath = allPath;
                final MediaScannerConnection[] connection = new MediaScannerConnection[1];
                MediaScannerConnection.MediaScannerConnectionClient client = new MediaScannerConnection.MediaScannerConnectionClient() {
                    public void onMediaScannerConnected() {
                        if (connection[0] != null) {
                            connection[0].scanFile(scanPath, mimeType);
                        }

                    }

                    public void onScanCompleted(String path, Uri uri) {
                        if (connection[0] != null) {
                            connection[0].disconnect();
                        }

                    }
                };
                // The callbacks read this call's own connection, so it must be set before connect
                // runs. They scan once connected and disconnect when the scan completes.
                this.mMediaScanner = new MediaScannerConnection(this.context, client);
                connection[0] = this.mMediaScanner;
                // A single worker thread calls connect off the caller's thread. shutdown
                // afterwards still lets the queued task run, then lets the thread end.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(1024), new ThreadPoolExecutor.AbortPolicy());
                executor.execute(new Runnable() {
                    public void run() {
                        connection[0].connect();
                    }
                });
                executor.shutdown();
            } else {
                File srcFile = new File(allPath);
                // A bare file name has no parent, so it cannot be placed under DCIM and is
                // returned as is.
                if (TextUtils.isEmpty(srcFile.getParent())) {
                    return allPath;
                }

                String relativePath;
                try {
                    // Keeps the parent from the first Camera onward. For
                    // /storage/emulated/0/Camera/Photo/a.jpg, indexOf gives 20, the parent's
                    // substring is Camera/Photo and relativePath is DCIM/Camera/Photo. When Camera
                    // is not in the parent, substring throws and allPath is returned.
                    relativePath = Environment.DIRECTORY_DCIM + "/" + srcFile.getParent().substring(allPath.indexOf("Camera"));
                } catch (Exception e) {
                    e.printStackTrace();
                    return allPath;
                }

                Uri targetUri = null;
                // mimeType must be non-null here. A type that starts with neither image/ nor
                // video/ leaves targetUri null, so nothing is inserted and allPath is returned.
                if (mimeType.startsWith("image/")) {
                    targetUri = this.insertImageFileIntoMediaStore(srcFile, mimeType, relativePath);
                } else if (mimeType.startsWith("video/")) {
                    targetUri = this.insertVideoFileIntoMediaStore(srcFile, mimeType, relativePath);
                }

                if (targetUri != null) {
                    if (this.copyFile(allPath, targetUri)) {
                        L.d("MediaScannerUtils", "insert media into mediaStore success");
                        // The source is removed only after a successful copy, so a failed copy
                        // leaves the original file in place.
                        if (srcFile.delete()) {
                            L.d("MediaScannerUtils", "delete srcFile success");
                        }

                        // The caller gets the path of the MediaStore copy, or the empty string if
                        // that lookup fails.
                        allPath = this.getRealPathFromURI(targetUri);
                    } else {
                        L.d("MediaScannerUtils", "insert media into mediaStore fail");
                    }
                }
            }

            return allPath;
        } else {
            return allPath;
        }
    }
}
