// Stand-in for the stencil kit's StorageUtil (not served by any registry): the app's deletable cache
// folder under the application's cache directory, ending with a separator.
package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

import java.io.File;

public class StorageUtil {

    private static final String DELETABLE_DIR = "thing_deletable";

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
