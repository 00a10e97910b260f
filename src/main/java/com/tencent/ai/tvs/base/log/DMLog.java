/*
 * Logging front end and log-report packer. Each level method prefixes the tag with "dm_", writes
 * through QRomLog and mirrors the line to an optional DebugHandler installed with setDebugHandler.
 * prepareForLogReport gathers the .log files from the app's log directory, creates a timestamped
 * zip in the cache directory and runs ZipLogTask. That AsyncTask writes every file into the zip
 * with LogZipper in the background, then reports back. The caller's callback finally gets either
 * the zip file or error -233010.
 */
package com.tencent.ai.tvs.base.log;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.EnvManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

import qrom.component.log.QRomLog;

public final class DMLog {
    private DMLog() {
    }

    /**
     * Optional second sink; while null, only QRomLog receives log lines.
     */
    private static DebugHandler debugHandler;

    public static class ZipLogTask extends AsyncTask<File, Void, Void> {

        /**
         * Holds the exception that stopped zipping. It is set in doInBackground and read in
         * onPostExecute, which AsyncTask runs after the background work, so null there means every
         * file was added.
         */
        private Exception exception;
        private final ZipResultCallback callback;
        private final File outputFile;

        private ZipLogTask(@NonNull File outputFile, @NonNull ZipResultCallback callback) {
            this.outputFile = outputFile;
            this.callback = callback;
        }

        @Override
        public Void doInBackground(File... files) {
            // try-with-resources closes the streams even when adding a file fails; a 1 KB buffer
            // sits between the zip stream and the file.
            try (ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile), 1024))) {
                // Files are added in array order; the first failing file ends the loop, so later
                // files are left out and the error is recorded.
                for (File file : files) {
                    LogZipper.addFileToZip(zipOutputStream, file);
                }
                zipOutputStream.close();
            } catch (Exception exception) {
                this.exception = exception;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Hands over only the exception, or null on success.
            callback.onResult(exception);
        }

        public interface ZipResultCallback {
            void onResult(Exception exception);
        }
    }

    public static void d(String tag, String string) {
        // Both sinks get the prefixed tag, e.g. tag "TVSAISpeech" is logged as "dm_TVSAISpeech".
        tag = "dm_" + tag;
        QRomLog.d(tag, string);
        if (debugHandler != null) {
            debugHandler.d(tag, string);
        }
    }

    public static void e(String tag, String string) {
        tag = "dm_" + tag;
        QRomLog.e(tag, string);
        if (debugHandler != null) {
            debugHandler.e(tag, string);
        }
    }

    public static void i(String tag, String string) {
        tag = "dm_" + tag;
        QRomLog.i(tag, string);
        if (debugHandler != null) {
            debugHandler.i(tag, string);
        }
    }

    public static void v(String tag, String string) {
        tag = "dm_" + tag;
        QRomLog.v(tag, string);
        if (debugHandler != null) {
            debugHandler.v(tag, string);
        }
    }

    public static void w(String tag, String string) {
        tag = "dm_" + tag;
        QRomLog.w(tag, string);
        if (debugHandler != null) {
            debugHandler.w(tag, string);
        }
    }

    private static void zipLogFiles(File[] files, File outputFile, TVSCallback callback) {
        // The lambda turns the exception-or-null result into the TVSCallback success or error
        // call.
        ZipLogTask zipLogTask = new ZipLogTask(outputFile, e -> notifyZipResult(callback, e));
        zipLogTask.execute(files);
    }

    private static void notifyZipResult(TVSCallback callback, Exception exception) {
        if (exception != null) {
            // Every zipping exception maps to this one code; the exception itself is not passed
            // on.
            callback.onError(-233010);
        } else {
            callback.onSuccess();
        }
    }

    public static void setDebugHandler(DebugHandler handler) {
        debugHandler = handler;
    }

    public static void logAccountInfo(String tag, TVSAccountInfo accountInfo) {
        DMLog.i("DMLog", "logAccountInfo: tag = [" + tag
                + "], accountInfo = " + accountInfo);
    }

    public static void logNetworkInfo(String tag, NetworkInfo networkInfo) {
        DMLog.i("DMLog", "logNetworkInfo: tag = [" + tag
                + "], networkInfo = [" + networkInfo + "]");
    }

    public static void logAppEnv(String tag,
                                 Context context,
                                 TVSAccountInfo accountInfo,
                                 NetworkInfo networkInfo) {
        // Puts package name, SDK environment and device build details on one line, then logs
        // account and network info as two more lines under the same caller tag.
        String env = "packageName = [" + context.getPackageName()
                + "], SDK version = [2.3.0"
                + "], SDK Env = [" + EnvManager.getInstance().getEnv()
                + "], Build.MANUFACTURER = [" + Build.MANUFACTURER
                + "], Build.MODEL = [" + Build.MODEL
                + "], Build.VERSION.SDK_INT = [" + Build.VERSION.SDK_INT + "]";
        DMLog.i("DMLog", "logAppEnv: tag = [" + tag
                + "], env = [" + env + "]");
        logAccountInfo(tag, accountInfo);
        logNetworkInfo(tag, networkInfo);
    }

    private static File[] getLogFiles(@NonNull Context context) {
        File dir = null;
        // With external storage mounted, the log directory is two levels above the external "_tmp"
        // files directory. Otherwise, or if that directory is unavailable, it is one level above
        // the internal files directory; both paths end in "log".
        if (isExternalStorageMounted()) {
            dir = context.getExternalFilesDir("_tmp");
        }
        if (dir != null) {
            dir = new File(dir, "../../log").getAbsoluteFile();
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), "../log").getAbsoluteFile();
        }
        List<File> logFiles = new ArrayList<>();
        // A missing directory gives an empty array, and only names ending in ".log" are kept.
        if (dir.isDirectory()) {
            File[] allFiles = dir.listFiles();
            for (File file : allFiles) {
                if (file.getName().endsWith(".log")) {
                    logFiles.add(file);
                }
            }
        }
        return logFiles.toArray(new File[0]);
    }

    private static File createZipFile(@NonNull Context context) {
        File cacheDir = null;
        if (isExternalStorageMounted()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // The millisecond timestamp keeps separate reports apart. If createNewFile returns false
        // or throws, the method returns null, which the caller reports as an error.
        File file = new File(cacheDir, "log-report-" + System.currentTimeMillis() + ".zip");
        try {
            return file.createNewFile() ? file : null;
        } catch (IOException exception) {
            return null;
        }
    }

    private static boolean isExternalStorageMounted() {
        try {
            // Any exception while reading the storage state counts as not mounted, which sends
            // callers to internal storage.
            return TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState());
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * The zip file is created before zipping starts, so it exists on disk even when zipping later
     * fails; only on success is it handed to the callback.
     */
    public static void prepareForLogReport(Context context, @NonNull TVSCallback1<File> callback) {
        File[] files = getLogFiles(context);
        File zipFile = createZipFile(context);
        if (zipFile == null) {
            callback.onError(-233010);
            return;
        }
        zipLogFiles(files, zipFile, new TVSCallback() {
            @Override
            public void onError(int code) {
                callback.onError(code);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(zipFile);
            }
        });
    }
}
