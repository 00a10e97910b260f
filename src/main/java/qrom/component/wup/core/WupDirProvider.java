package qrom.component.wup.core;

import android.content.Context;

import java.io.File;

/**
 * The folder the WUP runtime keeps its files in (the app's files folder once set).
 */
public final class WupDirProvider {
    private static volatile File rootDir = new File(System.getProperty("java.io.tmpdir"));

    private WupDirProvider() {
    }

    public static void init(Context context) {
        rootDir = context.getApplicationContext().getFilesDir();
    }

    public static File getRootDir() {
        return rootDir;
    }
}
