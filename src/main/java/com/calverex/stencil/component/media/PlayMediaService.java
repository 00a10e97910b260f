/*
 * Plays queued sound and vibration requests one at a time on a background Looper thread.
 * onStartCommand turns each Intent's extras into a PlayCell on mediaQueue. A MediaSender thread
 * takes the cells in order and posts each one to the DMediaPlayer handler, but only after it can
 * flip isPlaying from false to true. The handler requests audio focus and then plays audio,
 * vibration or both. Completion, error, focus loss, the vibration timer and setup failure all call
 * destroyMediaPlayer, which clears isPlaying under syncObj and wakes the sender for the next cell.
 */
package com.calverex.stencil.component.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calverex.smart.api.logger.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayMediaService extends Service {

    private static final String TAG = "PlayMediaService";
    /**
     * These are the extra keys read by onStartCommand: the media URI string, an int where only 1
     * enables vibration, the audio loop flag, the vibration repeat flag, and the long[] vibration
     * pattern.
     */
    public static final String INTENT_MEDIA_PLAY = "INTENT_MEDIA_PLAY";
    public static final String INTENT_MEDIA_SHAKE = "INTENT_MEDIA_SHAKE";
    public static final String INTENT_MEDIA_LOOP = "INTENT_MEDIA_LOOP";
    public static final String INTENT_MEDIA_SHAKE_LOOP = "INTENT_MEDIA_SHAKE_LOOP";
    public static final String INTENT_MEDIA_PATTERN = "INTENT_MEDIA_PATTERN";

    /**
     * This is an unbounded FIFO of pending requests, so put never waits for capacity, while take
     * in MediaSender blocks until a cell arrives.
     */
    private LinkedBlockingQueue<PlayCell> mediaQueue;
    private ExecutorService executorService;
    /**
     * syncObj is the monitor on which MediaSender waits for a playback to end, and on which
     * destroyMediaPlayer announces that end.
     */
    private Object syncObj;

    private TelephonyManager mTelephonyManager;

    /**
     * isPlaying is true from the moment MediaSender claims the slot for a cell until
     * destroyMediaPlayer releases it.
     */
    private AtomicBoolean isPlaying;

    private DMediaPlayer dMediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        // The pool has two threads: one runs DMediaPlayer's Looper, and the other runs the
        // MediaSender that DMediaPlayer.run submits once its handler exists.
        executorService = Executors.newFixedThreadPool(2);
        isPlaying = new AtomicBoolean(false);
        mediaQueue = new LinkedBlockingQueue<>();
        syncObj = new Object();
        dMediaPlayer = new DMediaPlayer(this);
        executorService.execute(dMediaPlayer);

        mTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "PlayMediaService onDestroy");
        super.onDestroy();

        // destroy drops pending messages, quits the player Looper and releases the gate.
        // shutdownNow then interrupts MediaSender while it is blocked in take or wait, which ends
        // its loop through its catch block.
        try {
            if (null != dMediaPlayer) {
                dMediaPlayer.destroy();
            }
            if (null != executorService) {
                executorService.shutdownNow();
                executorService = null;
            }
            if (null != mediaQueue) {
                mediaQueue.clear();
                mediaQueue = null;
            }
            mTelephonyManager = null;
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only, so binding returns no binder.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "PlayMediaService start");
        // A null Intent enqueues nothing. Missing extras fall back to null, 0 and false, so a cell
        // may carry no file and no pattern.
        if (intent != null) {
            String mediaFile = intent.getStringExtra(INTENT_MEDIA_PLAY);
            try {
                mediaQueue.put(new PlayCell(mediaFile, intent.getIntExtra(INTENT_MEDIA_SHAKE, 0),
                        intent.getBooleanExtra(INTENT_MEDIA_LOOP, false),
                        intent.getBooleanExtra(INTENT_MEDIA_SHAKE_LOOP, false),
                        intent.getLongArrayExtra(INTENT_MEDIA_PATTERN)));
            } catch (InterruptedException ex) {
                LogUtil.e(TAG, ex.getMessage());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Holds one request as copied from the Intent extras; DMediaPlayer.play reads its fields.
     */
    public class PlayCell {
        public String mediaFile;
        public int shake;
        public boolean loop;
        public boolean shakeLoop;
        public long[] pattern;

        public PlayCell(String mediaFile, int shake, boolean loop, boolean shakeLoop, long[] pattern) {
            this.mediaFile = mediaFile;
            this.shake = shake;
            this.loop = loop;
            this.shakeLoop = shakeLoop;
            this.pattern = pattern;
        }
    }

    /**
     * Consumer that moves cells from the queue to the player's Looper and lets only one playback
     * run at a time.
     */
    public class MediaSender implements Runnable {
        private MediaSender() {
        }

        @Override
        public void run() {
            try {
                LogUtil.d(TAG, "MediaSender start");
                while (!Thread.interrupted()) {
                    PlayCell playCell = mediaQueue.take();
                    synchronized (syncObj) {
                        // compareAndSet succeeds only while no playback is active. The loop checks
                        // again after every wakeup, so a spurious wakeup cannot start a second
                        // playback.
                        while (!isPlaying.compareAndSet(false, true)) {
                            syncObj.wait();
                        }
                    }
                    // handler is assigned before this runnable is submitted, so it is non-null
                    // here.
                    Message msg = dMediaPlayer.handler.obtainMessage(DMediaPlayer.MSG_START, playCell);
                    dMediaPlayer.handler.sendMessage(msg);
                }
                LogUtil.d(TAG, "MediaSender end");
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Owns the MediaPlayer, the vibrator and the audio focus. Playback starts on the Looper thread
     * that run creates, while destroyMediaPlayer is also reached from the focus listener and from
     * the service's onDestroy.
     */
    public class DMediaPlayer implements Runnable, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnPreparedListener {

        private Context context;
        private MediaPlayer mediaPlayer;

        private boolean shake;
        private Vibrator vibrator;

        private AudioManager audioManager;
        private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                    //因某些原因长期失去音频焦点，结束播放
                    destroyMediaPlayer();
                } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
                    // Every kind of focus loss, transient or not, ends the current playback
                    // instead of pausing it, and that frees the queue for the next cell.
                    destroyMediaPlayer();
                } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == focusChange) {
                    //短暂失去焦点，结束播放
                    destroyMediaPlayer();
                }
            }
        };

        private Looper looper;
        public Handler handler;
        public static final int MSG_START = 1;

        public DMediaPlayer(Context context) {
            this.context = context;
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        /**
         * May run more than once per cell because a null mediaPlayer skips the release step. It
         * stops vibration only if the current cell asked for it, then clears isPlaying under
         * syncObj and notifies MediaSender, and finally gives up audio focus.
         */
        private synchronized void destroyMediaPlayer() {
            if (null != mediaPlayer) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    // Exceptions here are only logged, so the gate below is still released.
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                    LogUtil.w(TAG, "destroyMediaPlayer failed", e);
                }
            }

            if (shake) {
                stopVibrator();
            }

            synchronized (syncObj) {
                isPlaying.set(false);
                syncObj.notifyAll();
            }

            if (null != audioManager) {
                audioManager.abandonAudioFocus(mAudioFocusChangeListener);
            }
        }

        private synchronized void play(PlayCell playCell) {
            if (null == playCell) {
                return;
            }
            try {
                boolean isAudioPlayed = false;
                // Only shake == 1 enables vibration; 0 or any other value means sound alone. The
                // value is kept in a field so that teardown knows whether to cancel the vibrator.
                shake = 1 == playCell.shake;
                // Audio is tried only when the ring stream volume is above zero and a file was
                // given. Otherwise the cell is vibration-only or does nothing.
                if (0 != audioManager.getStreamVolume(AudioManager.STREAM_RING) && !TextUtils.isEmpty(playCell.mediaFile)) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnErrorListener(this);
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.setVolume(1f, 1f);
                    mediaPlayer.setDataSource(context, Uri.parse(playCell.mediaFile));
                    // prepare is synchronous on this Looper thread, so start can follow at once,
                    // and onPrepared only logs.
                    mediaPlayer.prepare();

                    // With looping on, completion is not reported, so such a cell holds the gate
                    // until focus is lost or the service is destroyed.
                    mediaPlayer.setLooping(playCell.loop);
                    mediaPlayer.start();
                    isAudioPlayed = true;
                }

                if (shake) {
                    startVibrator(playCell.shakeLoop, playCell.pattern);
                }

                // 只有在没有播放音频文件时，才会走到这个分支
                // 当然，如果只启用了设备震动，播放时长是3s左右的震动
                if (!isAudioPlayed) {
                    // With no audio, nothing else would call teardown. The timer releases the gate
                    // after 3000 ms when the cell vibrates, or at 0 ms when it had neither sound
                    // nor vibration.
                    final Handler handler = this.handler;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            destroyMediaPlayer();
                        }
                    }, shake ? 3000 : 0);
                }
            } catch (Exception e) {
                // Any setup failure, such as a URI that cannot be opened, tears down here so that
                // the queue does not stall.
                LogUtil.e(TAG, e.getMessage());
                destroyMediaPlayer();
            }

        }

        private void requestAudioFocus(PlayCell playCell) {
            //申请媒体音频播放焦点
            int ret = audioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // 1 is AUDIOFOCUS_REQUEST_GRANTED. If focus is refused, the cell is dropped and
            // teardown frees the gate.
            if (1 == ret) {
                play(playCell);
            } else {
                destroyMediaPlayer();
            }
        }

        private void startVibrator(boolean shakeLoop, long[] pattern) {
            vibrator = (Vibrator) PlayMediaService.this.getSystemService(Context.VIBRATOR_SERVICE);
            // A repeat index of 0 loops the pattern from its start until it is cancelled, while -1
            // plays it once.
            vibrator.vibrate(pattern, shakeLoop ? 0 : -1);
        }

        private void stopVibrator() {
            if (null != vibrator) {
                vibrator.cancel();
                vibrator = null;
            }
        }

        /**
         * Pending MSG_START messages and delayed teardowns are dropped and the Looper is ended
         * before the final teardown, so no queued cell starts afterwards.
         */
        public void destroy() {
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
            }
            if (null != looper) {
                looper.quit();
            }
            destroyMediaPlayer();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            LogUtil.d(TAG, "onCompletion");
            destroyMediaPlayer();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtil.e(TAG, "onError");
            destroyMediaPlayer();
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            LogUtil.d(TAG, "onPrepared");
        }

        @Override
        public void run() {
            LogUtil.d(TAG, "DMediaPlayer start");
            // Looper.prepare must come before the handler is built, and the sender is submitted
            // only after the handler exists so that it never posts to null.
            Looper.prepare();
            looper = Looper.myLooper();
            handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_START:
                            requestAudioFocus((PlayCell) msg.obj);
                            break;
                    }
                }
            };
            try {
                if (null != executorService) {
                    executorService.execute(new MediaSender());
                }
            } catch (Throwable exp) {
                LogUtil.e(TAG, "execute MediaSender error", exp);
            }

            // Blocks this pool thread until destroy quits the Looper.
            Looper.loop();
        }
    }
}
