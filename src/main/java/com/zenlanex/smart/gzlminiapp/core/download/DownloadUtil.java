/*
 * Provides two blocking ways to fetch a file to local storage. downloadByJob hands the work to a
 * GZLDownloadManager and parks the calling thread on a CountDownLatch until the manager's listener
 * reports success or error. download instead streams an OkHttp response body straight into a file
 * itself. Instances come from the lazily created singleton returned by get(), so every caller
 * shares one manager and therefore one table of running jobs, while autoCreateFile prepares the
 * target file for download.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    private final String TAG = DownloadUtil.class.getSimpleName();
    /**
     * The client is taken from GZLWrapper and cast; download uses it only for synchronous calls.
     */
    private OkHttpClient okHttpClient = (OkHttpClient) GZLWrapper.INSTANCE.getOkHttpClient();
    /**
     * Built with the default Builder timeouts, so a caller waiting here is released with an error
     * after the manager's foreground timeout even while the transfer keeps running.
     */
    private GZLDownloadManager mDownloadManager = new GZLDownloadManager.Builder().build();

    public String downloadByJob(String downUrl, String downDir, String destName) throws Exception {
        return downloadByJob(downUrl, downDir, destName, false);
    }

    /**
     * 单线程下载，需要在IO线程中运行
     */
    @Nullable
    @WorkerThread
    public String downloadByJob(String downUrl, String downDir, String destName, boolean isLan) throws Exception {
        // Rejects an empty URL or directory before any job is queued; destName may be empty.
        if (TextUtils.isEmpty(downUrl) || TextUtils.isEmpty(downDir)) {
            throw new Exception("downUrl=" + downUrl + ", downDir=" + downDir);
        }

        // Either callback counts down once, so await returns after the first outcome; on error
        // destPath stays unset and null is returned.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // A one-element array lets the anonymous listener hand the path back to this stack frame.
        final String[] destPath = new String[1];
        IDownloadListener iDownloadListener = new IDownloadListener() {

            @Override
            public void onDownloadSuccess(String filePath) {
                GZLLog.i(GZLDownloadManager.TAG, "onDownloadSuccess countdown");
                destPath[0] = filePath;
                countDownLatch.countDown();
            }

            @Override
            public void onDownloadError(String errorMsg) {
                GZLLog.e("launch step", "..download..e=" + errorMsg);
                GZLLog.e(GZLDownloadManager.TAG, "onDownloadError countdown" +errorMsg );
                countDownLatch.countDown();
            }
        };
        mDownloadManager.downloadByJob(downUrl, downDir, destName, isLan, iDownloadListener);
        // Blocks until a callback fires; the manager reports its foreground timeout through
        // onDownloadError, which also releases the wait.
        countDownLatch.await();
        return destPath[0];
    }

    private DownloadUtil() {

    }

    private static DownloadUtil downloadUtil;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Treats the argument as a file path: it creates missing parent directories, then an empty
     * file if none exists; an IOException is only printed, and the File is returned either way.
     */
    public static File autoCreateFile(String dir){
        final File dpFile = new File(dir);
        File parentFile = dpFile.getParentFile();
        if (parentFile != null && !parentFile.exists()){
            parentFile.mkdirs();
        }
        if (!dpFile.exists()) {
            try {
                dpFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dpFile;
    }

    @WorkerThread
    public String download(final String url, final String saveDir, String fileName) throws Exception {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            Request request = new Request.Builder().url(url).build();
            //同步请求
            Response response = okHttpClient.newCall(request).execute();
            // A non-2xx response is closed and reported as an IOException carrying the HTTP code,
            // which the catch below logs and rethrows.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("download failed, code=" + response.code());
            }
            is = response.body().byteStream();
            File file;
            // With a non-empty name the target is saveDir/fileName; otherwise saveDir itself is
            // taken as the full file path.
            if (fileName!=null && !fileName.isEmpty()) {
                file = autoCreateFile(saveDir+"/"+fileName);
            } else {
                file = autoCreateFile(saveDir);
            }
            //文件流下载
            fos = new FileOutputStream(file);
            // FileOutputStream truncates an existing file, so a repeat download overwrites it;
            // bytes are copied in 4096-byte chunks until read returns -1.
            byte[] buf = new byte[2048 * 2];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            is.close();
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Every failure is logged under the launch step tag and rethrown unchanged.
            GZLLog.e("launch step", "..download..e=" + e.toString());
            e.printStackTrace();
            throw e;
        } finally {
            // The streams are closed again here so they are released on the failure path too;
            // errors from close are only printed.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
