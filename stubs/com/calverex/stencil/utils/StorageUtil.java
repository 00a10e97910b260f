// Stand-in for the stencil kit's StorageUtil (not served by any registry): the app's deletable cache
// folder under the application's cache directory, ending with a separator.
package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

import java.io.File;

public class StorageUtil {

    private static final String DELETABLE_DIR = "thing_deletable";

    private static final String CACHE_DIR = "thing_cache";

    /** The app's own cache folder (kept across clears unless named), ending with no separator. */
    public static String getThingCacheDirectory() {
        File dir = new File(MicroContext.getApplication().getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /** The application's internal cache folder, or its sub-folder when a name is given. */
    public static File getInternalCacheDirectory(Context context, String type) {
        File dir = type == null || type.isEmpty() ? context.getCacheDir() : new File(context.getCacheDir(), type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The app's cache folder, as getExternalCacheDirectory. */
    public static File getCacheDirectory(Context context, String type) {
        return getExternalCacheDirectory(context, type);
    }

    /** The application's external cache folder (internal when there is none), or its sub-folder when a name is given. */
    public static File getExternalCacheDirectory(Context context, String type) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = type == null || type.isEmpty() ? base : new File(base, type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The size of the files under the given paths, in megabytes with two decimals ("0.00M"). */
    public static String getStorageSizeForM(java.util.List<String> paths) {
        long bytes = 0;
        if (paths != null) {
            for (String p : paths) {
                if (p != null) bytes += sizeOf(new File(p));
            }
        }
        return String.format(java.util.Locale.US, "%.2fM", bytes / (1024.0 * 1024.0));
    }

    private static long sizeOf(File f) {
        if (!f.exists()) return 0;
        if (f.isFile()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) total += sizeOf(c);
        }
        return total;
    }

    public static String getThingDeletableCacheDirectory() {
        return getThingDeletableCacheDirectory(MicroContext.getApplication());
    }

    public static String getThingDeletableCacheDirectory(Context context) {
        File dir = new File(context.getCacheDir(), DELETABLE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator;
    }
}
