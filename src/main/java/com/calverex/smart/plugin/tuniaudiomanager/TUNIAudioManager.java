/*
 * Plays audio for a plugin container through one MediaPlayer per contextId, each kept as a
 * MediaRecord in a list. play resolves the source to a web URL, an existing file or a path under
 * the assets directory, creates or reuses the player, prepares it asynchronously and starts it
 * once prepared. While a context plays, a per-context Timer fires every 500 ms and posts to the
 * main thread, which sends the playback fraction as "TUNIAudioManager.timeUpdate" events. pause,
 * resume, seek, stop and destroy find the record by contextId; pause and destroy cancel the timer,
 * and resume starts it again. onContainerDestroy releases every player, cancels all timers and
 * drops the main handler.
 */
package com.calverex.smart.plugin.tuniaudiomanager;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileParams;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioContext;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioSeekBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.MediaRecord;
import com.calverex.smart.plugin.tuniaudiomanager.bean.TimeUpdateResponse;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TUNIAudioManager extends ThingBaseUniPlugin implements ITUNIAudioManagerSpec {
    /**
     * Searched linearly by contextId. play adds one record per new contextId, and destroy removes
     * a record.
     */
    private final List<MediaRecord> mMediaRecords;
    private Handler mainHandler;
    private AudioFileParams params;
    /**
     * Holds at most one Timer per contextId: turnOnMonitoringProgress skips a contextId that
     * already has one, and pause removes the timer so that resume can start a new one.
     */
    private Map<String, Timer> mProgressTimerMap;

    public TUNIAudioManager(TUNIContext mUniSDKInstance) {
        super(mUniSDKInstance);
        mainHandler = new Handler(Looper.getMainLooper());
        mMediaRecords = new ArrayList();
        this.mProgressTimerMap = new HashMap();
    }

    /**
     * The assets directory and filePath are joined by plain concatenation, with no separator added
     * between them.
     */
    private String getLocalFullPath(String filePath) {
        return getUniContext().getExtraEnv().getAssetsDir() + filePath;
    }

    private String getRealUrlPath(String urlPath) {
        // A source starting with "http" is kept as is, and so is a path to an existing file.
        // Anything else, such as "sounds/a.mp3" when no such file exists, gets the assets
        // directory prepended.
        return !isNetworkSrc(urlPath) && !this.isLocalFullPath(urlPath) ? this.getLocalFullPath(urlPath) : urlPath;
    }

    private boolean isLocalFullPath(String fullPath) {
        // Any error while checking the file counts as "not a local full path", which sends the
        // source down the assets prefix route.
        try {
            File file = new File(fullPath);
            return file.exists();
        } catch (Exception e) {
            SentryLogcatAdapter.e("=GZL=","TUNIAudioManager isLocalFullPath error=" + e);
            return false;
        }
    }

    private boolean isNetworkSrc(String sourceText) {
        // The prefix check also matches "https" sources; null is treated as not a network source.
        return sourceText != null && sourceText.startsWith("http");
    }

    private void turnOffMonitoringProgress(String contextId) {
        // The timer is cancelled and removed only when a non-null one is stored for this
        // contextId.
        if (this.mProgressTimerMap.containsKey(contextId)) {
            if (this.mProgressTimerMap.get(contextId) != null) {
                ((Timer) this.mProgressTimerMap.get(contextId)).cancel();
                this.mProgressTimerMap.remove(contextId);
            }

        }
    }

    private void turnOnMonitoringProgress(final String contextId, final MediaPlayer player) {
        // The task runs on the timer's background thread, so every player query is posted to the
        // main thread instead.
        TimerTask task = new TimerTask() {
            public void run() {
                if (player != null) {
                    TUNIAudioManager.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The duration check avoids dividing by zero. A position of 30000
                                // ms out of 120000 ms gives 0.25; values outside 0 to 1 are not
                                // sent.
                                if (player.isPlaying() && player.getDuration() > 0) {
                                    float progress = (float) player.getCurrentPosition() / (float) player.getDuration();
                                    if (progress >= 0.0F && progress <= 1.0F) {
                                        TimeUpdateResponse data = new TimeUpdateResponse();
                                        data.contextId = contextId;
                                        data.time = progress;
                                        TUNIAudioManager.this.timeUpdate(data);
                                    }

                                }
                            } catch (IllegalStateException e) {
                                // The player was released after this update was queued.
                            }
                        }
                    });

                }
            }
        };
        // A second start for the same contextId is ignored. The first tick runs immediately, with
        // delay 0, and then every 500 ms.
        if (!this.mProgressTimerMap.containsKey(contextId)) {
            Timer mTimer = new Timer();
            this.mProgressTimerMap.put(contextId, mTimer);
            mTimer.schedule(task, 0L, 500L);
        }
    }



    @Override
    public void createInnerAudioContext(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // No player is created here; play creates one the first time it sees a contextId.
        TUNIResultUtil.success(callback);
    }

    @Override
    public void destroy(InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        MediaRecord mediaRecords = null;
        for (MediaRecord mediaRecord : mMediaRecords) {
            // A matching record has its player released, its timer cancelled and success reported.
            // When nothing matches, remove(null) leaves the list unchanged and the error reports
            // the contextId.
            if (mediaRecord.contextId.equals(param.contextId)) {
                mediaRecord.mediaPlayer.release();
                mediaRecord.mediaPlayer=null;
                this.turnOffMonitoringProgress(mediaRecord.contextId);
                TUNIResultUtil.success(callback);
                mediaRecords = mediaRecord;
            }
        }
        mMediaRecords.remove(mediaRecords);
        if (mediaRecords == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, param.contextId + "is incorrect");
        }
    }

    @Override
    public void getAudioFileDuration(@NonNull AudioFileParams param, ITUNIChannelCallback<ThingPluginResult<AudioFileResponse>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) throws IOException {
        if (param != null && param.path != null) {
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            String duration;
            try {
                // The retriever is released in finally even if setDataSource throws; the exception
                // then propagates to the caller.
                metadataRetriever.setDataSource(param.path);
                duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } finally {
                metadataRetriever.release();
            }
            AudioFileResponse response = new AudioFileResponse();
            // Missing metadata gives a duration of 0. Otherwise the millisecond string is parsed,
            // so "183000" becomes 183000.
            if (TextUtils.isEmpty(duration)) {
                response.duration = 0;
            } else {
                response.duration = Integer.valueOf(duration);
            }
            TUNIResultUtil.success(callback, response);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
        }
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Every player is released before the list is cleared.
        for (MediaRecord mediaRecord : mMediaRecords) {
            mediaRecord.mediaPlayer.release();
            mediaRecord.mediaPlayer=null;
        }
        mMediaRecords.clear();
        // stop progress timers so they no longer post to the released handler
        for (Timer timer : mProgressTimerMap.values()) {
            if (timer != null) {
                timer.cancel();
            }
        }
        mProgressTimerMap.clear();
        if (mainHandler != null) {
            // Drops any progress updates still queued on the main thread; mainHandler is then set
            // to null.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

    }

    @Override
    public void onTimeUpdate(@NonNull InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only acknowledges the call: progress events come from the timers started during play and
        // resume, not from this registration.
        TUNIResultUtil.success(callback);
    }

    @Override
    public void pause(@NonNull InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        try {
            for (MediaRecord mediaRecord : mMediaRecords) {
                if (mediaRecord.contextId.equals(param.contextId)) {
                    // The timer is cancelled so that no progress events are sent while paused. A
                    // player in a state that cannot pause throws, and this is reported as an
                    // incorrect contextId.
                    mediaRecord.mediaPlayer.pause();
                    this.turnOffMonitoringProgress(mediaRecord.contextId);
                    TUNIResultUtil.success(callback);
                    return;
                }

            }
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, param.contextId + "is incorrect");
        } catch (Exception e) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, param.contextId + "is incorrect");
        }
    }

    @Override
    public void play(InnerAudioBean param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        try {
            boolean hasContext = false;
            // The loop has no break, so every record with this contextId is reloaded.
            for (MediaRecord mediaRecord : mMediaRecords) {
                // A known contextId reuses its player, loads the given source and runs the
                // prepare-and-start sequence again.
                if (mediaRecord.contextId.equals(param.contextId)) {
                    // reset returns a used player to the idle state, which setDataSource needs
                    // before a new source can be loaded.
                    mediaRecord.mediaPlayer.reset();
                    mediaRecord.mediaPlayer.setDataSource(getContext(), Uri.parse(getRealUrlPath(param.src)));
                    startPlayer(mediaRecord.mediaPlayer, param);
                    hasContext = true;
                }
            }
            if (!hasContext) {
                MediaPlayer mMediaPlayer = new MediaPlayer();
                if (getContext() != null) {
                    try {
                        // If loading the source fails, the new player is released before the
                        // exception is rethrown, and it is never added to the list.
                        mMediaPlayer.setDataSource(getContext(), Uri.parse(getRealUrlPath(param.src)));
                    } catch (Exception e) {
                        mMediaPlayer.release();
                        throw e;
                    }
                    // The record is added and success reported once preparation is queued, before
                    // playback has actually begun.
                    mMediaRecords.add(new MediaRecord(param.contextId, mMediaPlayer));
                    startPlayer(mMediaPlayer, param);
                } else {
                    mMediaPlayer.release();
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
                    return;
                }
            }
            TUNIResultUtil.success(callback);
        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_AUDIO_PLAY_ERROR);
        }
    }

    @Override
    public void resume(@NonNull InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        try {
            for (MediaRecord mediaRecord : mMediaRecords) {
                // Only a player that is not currently playing matches. A contextId whose player is
                // already playing falls through to the incorrect-contextId error.
                if (mediaRecord.contextId.equals(param.contextId) && !mediaRecord.mediaPlayer.isPlaying()) {
                    mediaRecord.mediaPlayer.start();
                    this.turnOnMonitoringProgress(mediaRecord.contextId, mediaRecord.mediaPlayer);
                    TUNIResultUtil.success(callback);
                    return;
                }
            }
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, param.contextId + "is incorrect");
        } catch (Exception e) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, param.contextId + "is incorrect");
        }
    }

    @Override
    public void seek(InnerAudioSeekBean param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        try {
            for (MediaRecord mediaRecord : mMediaRecords) {
                if (mediaRecord.contextId.equals(param.contextId)) {
                    // The position is in seconds and converted to milliseconds, so 12.5 becomes
                    // 12500.
                    mediaRecord.mediaPlayer.seekTo((int) (param.position.floatValue() * 1000f));
                    TUNIResultUtil.success(callback);
                    return;
                }
            }
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, param.contextId + "is incorrect");
        } catch (Exception e) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_AUDIO_SEEK_ERROR);

        }
    }

    public void startPlayer(MediaPlayer mMediaPlayer, final InnerAudioBean param) {
        // Playback begins in onPrepared: it applies looping, sets the same volume on both channels
        // and sets the speed before start, then starts the progress timer.
        mMediaPlayer.prepareAsync();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(param.loop);
                mediaPlayer.setVolume(param.volume.floatValue(), param.volume.floatValue());
                PlaybackParams params = new PlaybackParams();
                params.setSpeed(param.playbackRate);
                mediaPlayer.setPlaybackParams(params);
                mediaPlayer.start();
                TUNIAudioManager.this.turnOnMonitoringProgress(param.contextId, mediaPlayer);
            }
        });
    }

    @Override
    public void stop(InnerAudioContext param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        try {
            for (MediaRecord mediaRecord : mMediaRecords) {
                if (mediaRecord.contextId.equals(param.contextId)) {
                    // The record stays in the list, so a later play with the same contextId resets
                    // and reuses this player.
                    mediaRecord.mediaPlayer.stop();
                    TUNIResultUtil.success(callback);
                    return;
                }
            }
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, param.contextId + "is incorrect");
        } catch (Exception e) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_AUDIO_STOP_ERROR);
        }
    }

    @Override
    public void timeUpdate(TimeUpdateResponse data) {
        // The contextId tags the event. Without a live container context, the update is dropped.
        if (getUniContext() != null)
            TUNIEventBus.sendEvent(getUniContext(), "TUNIAudioManager.timeUpdate", data.contextId, data);

    }
}
