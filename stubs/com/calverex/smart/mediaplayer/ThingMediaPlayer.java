// Stand-in for the camera SDK's local media player (plays a recording saved on the phone through
// its native decoder). There is no decoder or renderer here: the player follows the file's state
// (idle, initialized, preparing, prepared, running, complete, paused) and reports each change to
// its listeners on its own thread. The recordings the camera stand-in saves hold a header and no
// video, so playing one reaches its end at once and no frame is decoded.
package com.calverex.smart.mediaplayer;

import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThingMediaPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PREPARED = 3;
    public static final int STATE_RUNNING = 4;
    public static final int STATE_COMPLETE = 5;
    public static final int STATE_PAUSED = 6;

    private final List<MediaPlayerListener> listeners = new CopyOnWriteArrayList<>();
    private ExecutorService worker;
    private volatile int state = STATE_IDLE;
    private volatile String path;
    private volatile int position;

    public void createMediaPlayer() {
        if (worker == null) worker = Executors.newSingleThreadExecutor();
        state = STATE_IDLE;
    }

    public void regesiterMediaPlayerListener(MediaPlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegesiterMediaPlayerListener(MediaPlayerListener listener) {
        listeners.remove(listener);
    }

    public void setDataSource(String path) {
        this.path = path;
        report(STATE_INITIALIZED);
    }

    /** Prepared once the file can be read; a missing file leaves the player idle. */
    public void asyncPrepare() {
        report(STATE_PREPARING);
        run(() -> report(path != null && new File(path).canRead() ? STATE_PREPARED : STATE_IDLE));
    }

    /** Runs from the current position; with no frames to decode it reaches the end at once. */
    public void startPlay() {
        run(() -> {
            if (state < STATE_PREPARED) return;
            report(STATE_RUNNING);
            position = 0;
            report(STATE_COMPLETE);
        });
    }

    public void pause() {
        run(() -> {
            if (state == STATE_RUNNING) report(STATE_PAUSED);
        });
    }

    public void seekTo(int msec) {
        position = Math.max(0, msec);
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getState() {
        return state;
    }

    public void destroyMediaPlayer() {
        listeners.clear();
        if (worker != null) worker.shutdown();
        worker = null;
        state = STATE_IDLE;
    }

    private void run(Runnable task) {
        ExecutorService w = worker;
        if (w != null && !w.isShutdown()) w.execute(task);
    }

    private void report(int newState) {
        state = newState;
        ThingRunningInfo info = new ThingRunningInfo(newState);
        for (MediaPlayerListener l : listeners) l.onReceiveRunningInfo(info);
    }
}
