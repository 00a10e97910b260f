// Stand-in for the IoT cloud SDK's common utils: file helpers.
package com.calverex.smart.android.common.utils;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /** Deletes a file or an empty folder; answers whether it is gone. Never throws. */
    public static boolean deleteFileSafely(File file) {
        if (file == null) return false;
        try {
            return file.delete() || !file.exists();
        } catch (SecurityException e) {
            return false;
        }
    }
}
