package com.calverex.loguploader;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's log files: they live in the "tlog" folder of the app's files; init makes the folder
 * and fetchLogs hands over the paths of the files in it, oldest first.
 */
public class TLogSDK {

    private static final String LOG_DIR = "tlog";

    private static volatile File sLogDir;

    private TLogSDK() {
    }

    public static void init(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        sLogDir = dir;
    }

    /**
     * The folder the logs are written to, or null before init.
     */
    public static File getLogDir() {
        return sLogDir;
    }

    public static void fetchLogs(Context context, LogFileCallback callback) {
        if (sLogDir == null) {
            init(context);
        }
        File dir = sLogDir;
        if (dir == null) {
            callback.onFail("log folder cannot be made");
            return;
        }
        File[] files = dir.listFiles(File::isFile);
        ArrayList<String> paths = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        callback.onSuccess(paths);
    }
}
