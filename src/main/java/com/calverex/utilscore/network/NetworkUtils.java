package com.calverex.utilscore.network;

import java.io.File;

/**
 * File helpers of the network layer.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Deletes the file; a missing file or a failed delete is not an error. Returns whether the file
     * is gone.
     */
    public static boolean deleteFileSafely(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        return file.delete() || !file.exists();
    }
}
