/*
 * Resolves app-specific directories for a type name, preferring external storage, falling back to
 * internal storage and creating the directory when it is missing. getCacheDirectory chains
 * getExternalCacheDirectory and then getInternalCacheDirectory. A failed mkdirs is only logged,
 * and the File is still returned, so callers may get a path that does not exist.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

import java.io.File;

public class TYPathUtils {
    /**
     * Throwing here blocks instantiation, even through reflection.
     */
    private TYPathUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取首选缓存目录。
     * <p>
     * 如果sd卡存在，则返回其自定义缓存目录，否则返回内部缓存目录。
     * 如果SD卡移除，请注意检查空指针异常
     *
     * @param type 类型
     * @return 首选缓存目录
     */
    public static File getCacheDirectory(Context context, String type) {
        File appCacheDir = getExternalCacheDirectory(context, type);
        // Internal storage is used only when the external lookup returns null, that is when media
        // is not mounted or the platform gives no external directory.
        if (appCacheDir == null) {
            appCacheDir = getInternalCacheDirectory(context, type);
        }

        if (appCacheDir == null) {
            GZLLog.e("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                GZLLog.e("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
            }
        }

        return appCacheDir;
    }

    /**
     * 从SD卡获取缓存目录
     *
     * @param type 类型
     */
    public static File getExternalCacheDirectory(Context context, String type) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File appCacheDir;
            // An empty or null type selects the external cache dir; any other type selects the
            // type-named external files directory.
            if (TextUtils.isEmpty(type)) {
                appCacheDir = context.getExternalCacheDir();
            } else {
                appCacheDir = context.getExternalFilesDir(type);
            }

            if (appCacheDir == null) {
                GZLLog.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                    GZLLog.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                }
            }

            return appCacheDir;
        } else {
            GZLLog.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }

        return null;
    }

    /**
     *
     * 获取默认内部目录
     *
     * @param type 根目录的名称
     *
     *
     */
    public static File getInternalCacheDirectory(Context context, String type) {
        File dataDir;
        // This mirrors the external rule: an empty type gives the internal cache dir, and any
        // other type a subdirectory under the internal files dir, e.g. "img" gives files/img.
        if (TextUtils.isEmpty(type)) {
            dataDir = context.getCacheDir();
        } else {
            dataDir = new File(context.getFilesDir(), type);
        }

        // exists is checked first because mkdirs returns false for a directory that already
        // exists, which would otherwise be logged as a failure.
        if (!dataDir.exists() && !dataDir.mkdirs()) {
            GZLLog.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
        }
        return dataDir;
    }
}
