/*
 * Holds static helpers for the image picker with no shared state. They copy a content URI or a
 * file into a file, write bitmaps as JPEG at quality 50, read a content item's reported size, and
 * check storage or single runtime permissions.
 */
package com.calverex.smart.rnplugin.trctmultiimagepickermanager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Copies the content behind the given uri to the given file
     *
     * @param uri     the content to read from
     * @param context
     * @param out     the file to write to
     * @return the written file
     * @throws IOException if an I/O error occurs
     */
    public static File copyTo(Uri uri, Context context, File out) throws IOException {
        // Creates missing parent folders before opening the output. If the resolver returns no
        // input stream, the output file is still created and left empty.
        File outputFolder = out.getParentFile();
        if (outputFolder != null && !outputFolder.exists()) {
            outputFolder.mkdirs();
        }
        try (InputStream input = context.getContentResolver().openInputStream(uri); OutputStream output = new FileOutputStream(out);) {
            int bytesRead;
            if (input != null) {
                byte[] buffer = new byte[8192];
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            }
        }
        return out;
    }


    public static File copyTo(File from, File to) throws IOException {
        // Create parent directories for the target file if needed.
        File parentFile = to.getParentFile();
        // mkdirs returns false when the folder already exists too, so the isDirectory check
        // decides. The method throws only when the folder neither was created nor exists.
        if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory()) {
            throw new IOException("Failed to create directory " + parentFile);
        }
        try (InputStream inputStream = new FileInputStream(from); OutputStream outputStream = new FileOutputStream(to)) {
            int bytesRead;
            byte[] buffer = new byte[8 * 1024];
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        }
        return to;
    }

    /**
     * bitmap压缩
     */
    public static File getFile(Context context, Bitmap bitmap) {
        // Compresses to JPEG at quality 50 in memory, then writes the bytes to a file in the
        // external cache named "IMG_" plus the current millisecond time. Errors are printed and
        // the File is returned regardless, so it may be empty or missing.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        File file = new File(context.getExternalCacheDir() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                int len = 0;
                byte[] buffer = new byte[100 * 1024];
                while ((len = (is.read(buffer))) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Reads the OpenableColumns.SIZE column of the first row. It returns 0 when there is no
     * cursor, no size column or no rows, and the cursor is closed whenever one was returned.
     */
    public static int getVideoSize(Context context, Uri intentData) {
        Cursor cursor =  context.getContentResolver().query(intentData, null, null, null, null);
        int fileSize = 0;
        if (cursor != null) {
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            if (sizeIndex != -1 && cursor.moveToFirst()) {
                fileSize = cursor.getInt(sizeIndex);
            }
            cursor.close();
        }
        return fileSize;
    }

    /**
     * 判断是否有读取存储权限
     */
    public static boolean isReadStorage(Context context) {
        // From Android 13, either media-image or media-video read permission counts as access.
        // Below that, both read and write external storage must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){// Android 13
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
        }else {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 保存bitmap到文件
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        // Writes the bitmap as JPEG at quality 50 to the given path. An IOException is only
        // printed, and the File is returned either way.
        File file = new File(path);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 共用方法用于判断APP是否具备权限
     *
     * @param context    上下文
     * @param permission 权限名
     * @return true表示有权限,否则无权限
     */
    public static boolean selfPermissionGranted(Context context, String permission) {
        // targetSdkVersion stays 0 if the package lookup fails, which sends the check to the
        // legacy branch.
        boolean result = false;
        int targetSdkVersion = 0;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Apps targeting API 23 or later pass only if both Context.checkSelfPermission and
        // ContextCompat grant the permission. Older targets use PermissionChecker, which also
        // consults app-op state.
        if (targetSdkVersion >= 23) {
            result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        }
        return result;
    }
}
