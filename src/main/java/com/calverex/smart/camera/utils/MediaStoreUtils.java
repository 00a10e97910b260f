/*
 * Moves local image and video files into Android's shared media collections. On Android 10 and
 * later only, the insert methods create a MediaStore row from the file's name, modification time,
 * MIME type and relative folder, and return its Uri; they write no bytes. copyFile streams a local
 * file into a content Uri through the ContentResolver, so it can fill such a row.
 * getRealPathFromURI maps a content Uri back to the path in its DATA column.
 */
package com.calverex.smart.camera.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MediaStoreUtils {
    private MediaStoreUtils() {
    }

    /**
     * Returns false without throwing when the Uri is null, the resolver gives no output stream,
     * the source file is absent, or any exception occurs. Otherwise it returns what
     * copyFileWithStream reports. The finally block closes both streams whichever way the method
     * leaves.
     */
    public static boolean copyFile(Context context, String path, Uri uri) {
        boolean isSuccess;
        if (uri == null) {
            return false;
        }
        OutputStream os = null;
        InputStream is = null;
        ContentResolver cr = context.getContentResolver();
        try {
            os = cr.openOutputStream(uri);
            if (os == null) {
                return false;
            }
            File f = new File(path);
            if (f.exists()) {
                is = new FileInputStream(f);
                isSuccess = copyFileWithStream(os, is);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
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

        return isSuccess;
    }

    /**
     * Copies in 1444-byte chunks, flushing after each write, and closes both streams itself before
     * returning. A read or write IOException gives false.
     */
    private static boolean copyFileWithStream(OutputStream os, InputStream is) {
        if (os == null || is == null) {
            return false;
        }

        try {
            byte[] buffer = new byte[1444];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                os.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                os.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * loadInBackground runs the query on the calling thread, so call this off the main thread.
     * Only the DATA column of the first row is returned, or null when the query gives no row.
     */
    public static String getRealPathFromURI(Context context , Uri contentUri) {
        String filePath;
        String[] proj = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) return null;
        try {
            // Throws IllegalArgumentException when the provider has no DATA column; the finally
            // block still closes the cursor.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            filePath = cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            cursor.close();
        }
        return filePath;
    }

    public static Uri insertImageFileIntoMediaStore(Context context, File file, String mimeType, String relativePath) {
        // RELATIVE_PATH exists only from Android 10 (API 29), so older versions get null instead
        // of an insert.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }

        // A null or empty relative path also returns null, so no row is created without a target
        // folder.
        if(TextUtils.isEmpty(relativePath)){
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues newImageDetails = new ContentValues();
        newImageDetails.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        newImageDetails.put(MediaStore.Images.Media.DESCRIPTION, file.getName());
        // MediaStore keeps DATE_MODIFIED in seconds, while File.lastModified gives milliseconds:
        // 5500 ms becomes 5.
        newImageDetails.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        newImageDetails.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        newImageDetails.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        // Only the metadata row is inserted here. The returned Uri is null if the provider rejects
        // the insert.
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newImageDetails);
    }


    public static Uri insertVideoFileIntoMediaStore(Context context, File file, String mimeType, String relativePath) {
        // Same version and path checks as the image insert, since the video row also relies on
        // RELATIVE_PATH.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }

        if(TextUtils.isEmpty(relativePath)){
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues newVideoDetails = new ContentValues();
        newVideoDetails.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        newVideoDetails.put(MediaStore.Video.Media.DESCRIPTION, file.getName());
        newVideoDetails.put(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified() / 1000);
        newVideoDetails.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
        newVideoDetails.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath);
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, newVideoDetails);
    }
}
