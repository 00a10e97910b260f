// Stand-in for com.tencent.halley.downloader.DownloaderTask of Tencent's Halley downloader (not
// served by the registry): one download of a URL into saveDir/saveName over HTTP(S), telling its
// listener each step on the download thread and then on the main thread.
package com.tencent.halley.downloader;

import android.os.Handler;
import android.os.Looper;

import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloaderTask {
    public enum Status {
        PENDING, STARTED, DOWNLOADING, PAUSED, FAILED, COMPLETE
    }

    private final int id;
    private final String key;
    private final String url;
    private final String saveDir;
    private final String saveName;
    private final DownloaderTaskListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile long knownSize;
    private volatile long receivedLength;
    private volatile Status status = Status.PENDING;
    private volatile boolean paused;

    DownloaderTask(int id, String key, String url, String saveDir, String saveName,
                   DownloaderTaskListener listener, long knownSize) {
        this.id = id;
        this.key = key;
        this.url = url;
        this.saveDir = saveDir;
        this.saveName = saveName;
        this.listener = listener;
        this.knownSize = knownSize;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return new File(saveDir, saveName).getAbsolutePath();
    }

    public String getRealSaveName() {
        return saveName;
    }

    public long getKnownSize() {
        return knownSize;
    }

    public int getPercentage() {
        return knownSize <= 0 ? 0 : (int) (receivedLength * 100 / knownSize);
    }

    public Status getStatus() {
        return status;
    }

    public boolean isCompleted() {
        return status == Status.COMPLETE;
    }

    public void resume() throws DownloaderAddTaskException {
        if (status == Status.DOWNLOADING || status == Status.STARTED || isCompleted()) {
            throw new DownloaderAddTaskException("task is running or done");
        }
        start();
    }

    void pause() {
        paused = true;
    }

    void start() {
        paused = false;
        status = Status.PENDING;
        mainHandler.post(() -> listener.onTaskPendingMainloop(this));
        Thread thread = new Thread(this::download, "halley-download-" + id);
        thread.setDaemon(true);
        thread.start();
    }

    private void tell(Runnable sub, Runnable main) {
        sub.run();
        mainHandler.post(main);
    }

    private void download() {
        status = Status.STARTED;
        tell(() -> listener.onTaskStartedSubloop(this), () -> listener.onTaskStartedMainloop(this));
        HttpURLConnection conn = null;
        File target = new File(saveDir, saveName);
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP status " + conn.getResponseCode());
            }
            if (conn.getContentLengthLong() > 0) {
                knownSize = conn.getContentLengthLong();
            }
            tell(() -> listener.onTaskDetectedSubloop(this), () -> listener.onTaskDetectedMainloop(this));
            target.getParentFile().mkdirs();
            status = Status.DOWNLOADING;
            receivedLength = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    if (paused) {
                        status = Status.PAUSED;
                        tell(() -> listener.onTaskPausedSubloop(this), () -> listener.onTaskPausedMainloop(this));
                        return;
                    }
                    out.write(buf, 0, len);
                    receivedLength += len;
                    tell(() -> listener.onTaskReceivedSubloop(this), () -> listener.onTaskReceivedMainloop(this));
                }
            }
            status = Status.COMPLETE;
            tell(() -> listener.onTaskCompletedSubloop(this), () -> listener.onTaskCompletedMainloop(this));
        } catch (IOException | RuntimeException e) {
            status = Status.FAILED;
            tell(() -> listener.onTaskFailedSubloop(this), () -> listener.onTaskFailedMainloop(this));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
