/*
 * Static helpers for the camera view. They read the real display size through the window service
 * and use it to pick the nearest preview aspect ratio and to fill picture and preview sizes in a
 * ThingCameraParam. They also match sizes against a camera size list, map flash mode codes, rotate
 * and save bitmaps as JPEG, resolve the DCIM path and check permissions. The class keeps no state,
 * so each size calculation queries the display again.
 */
package com.calverex.smart.cameraview.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;

import com.calverex.smart.cameraview.ThingCameraParam;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ThingCameraViewUtils {

    /**
     * Compares the long-side to short-side ratio with 1.33 and 1.78 and picks the closer one. A
     * 1080x2340 screen gives 2.17, which is 0.39 from 1.78 but 0.84 from 1.33, so it returns 1. A
     * 1536x2048 screen gives 1.33 and returns 0. A tie returns 0. Using max over min gives the
     * same result in portrait and landscape.
     */
    public static int aspectRatio(Context context) {
        final int screenWidth = getScreenWidth(context);
        final int screenHeight = getScreenHeight(context);
        final double screenAspectRatio = Math.max(screenWidth, screenHeight)
                / (double) Math.min(screenWidth, screenHeight);
        if (Math.abs(screenAspectRatio - 1.33) <= Math.abs(screenAspectRatio - 1.78)) {
            return 0;          // 4:3
        } else {
            return 1;          // 16:9
        }
    }

    /**
     * True only when an entry matches both width and height exactly; a null or empty list gives
     * false.
     */
    public static boolean checkSize(int width, int height, List<Camera.Size> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (Camera.Size size : list) {
            if (size.width == width && size.height == height) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps 1 to 1 and 2 to 0; every other input, including 0 and negatives, maps to 2.
     */
    public static int getFlashModeType(int mode) {
        switch (mode) {
            case 1:
                return 1;
            case 2:
                return 0;
            default:
                return 2;
        }
    }

    /**
     * getRealSize reports the full display including system bars, not the app window. Returns -1
     * when no window service is available; the literal "window" is the value of
     * Context.WINDOW_SERVICE, hence the lint suppression.
     */
    @SuppressLint("WrongConstant")
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * Same lookup as getScreenHeight, returning the x extent and also -1 without a window service.
     */
    @SuppressLint("WrongConstant")
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    /**
     * From API 29 this is the app-specific DCIM folder under external files; earlier releases use
     * the shared public DCIM directory.
     */
    public static String getSystemAlbumPath(Context context) {
        return (Build.VERSION.SDK_INT >= 29
                ? context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)).getAbsolutePath();
    }

    public static boolean hasCameraPermission(Context context) {
        return ThingPermission.hasPermissions(context, Manifest.permission.CAMERA);
    }

    public static boolean hasStoragePermission(Context context) {
        return ThingPermission.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Rotates through a Matrix with filtering on. If createBitmap throws an exception, the
     * unrotated source is returned instead.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } catch (Exception e) {
            return source;
        }
    }

    /**
     * Writes a quality-100 JPEG into a temp folder under the external cache, named by the current
     * time in milliseconds, so two saves in the same millisecond target one file.
     * Try-with-resources closes the stream before the File is returned.
     */
    public static File saveBitmap(Bitmap bitmap, Context context) {
        File file = new File(context.getExternalCacheDir().getAbsolutePath() + File.separator + "temp");
        if (!file.exists()) {
            file.mkdir();
        }
        String pathName = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        File fileOut = null;
        try {
            fileOut = new File(pathName);
            try (FileOutputStream out = new FileOutputStream(fileOut)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            return fileOut;
        } catch (Exception e) {
            e.printStackTrace();
            return fileOut;
        }
    }

    /**
     * Sets picWidth and picHeight from the real screen size. "low" divides both sides by 4 and
     * "medium" divides them by 2, with integer truncation, so 1080x2340 gives 270x585 or 540x1170.
     * "high", null, empty and unknown strings keep the full size. The isEmpty check keeps null out
     * of the string switch, which would throw. The same object is modified and returned.
     */
    public static ThingCameraParam transformPicSize(Context context, String picSize, ThingCameraParam cameraParam) {
        int sw = getScreenWidth(context);
        int sh = getScreenHeight(context);

        if (TextUtils.isEmpty(picSize)) {
            cameraParam.picWidth = sw;
            cameraParam.picHeight = sh;
        } else {
            switch (picSize) {
                case "low":
                    cameraParam.picWidth = sw / 4;
                    cameraParam.picHeight = sh / 4;
                    break;
                case "medium":
                    cameraParam.picWidth = sw / 2;
                    cameraParam.picHeight = sh / 2;
                    break;
                case "high":
                default:
                    cameraParam.picWidth = sw;
                    cameraParam.picHeight = sh;
                    break;
            }
        }

        return cameraParam;
    }

    /**
     * Same scaling rules as transformPicSize, written to previewWidth and previewHeight instead.
     */
    public static ThingCameraParam transformResolution(Context context, String resolution, ThingCameraParam cameraParam) {
        int sw = getScreenWidth(context);
        int sh = getScreenHeight(context);

        if (TextUtils.isEmpty(resolution)) {
            cameraParam.previewWidth = sw;
            cameraParam.previewHeight = sh;
        } else {
            switch (resolution) {
                case "low":
                    cameraParam.previewWidth = sw / 4;
                    cameraParam.previewHeight = sh / 4;
                    break;
                case "medium":
                    cameraParam.previewWidth = sw / 2;
                    cameraParam.previewHeight = sh / 2;
                    break;
                case "high":
                default:
                    cameraParam.previewWidth = sw;
                    cameraParam.previewHeight = sh;
                    break;
            }
        }

        return cameraParam;
    }
}
