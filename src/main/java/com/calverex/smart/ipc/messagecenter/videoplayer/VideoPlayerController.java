/*
 * A FrameLayout that inflates a playback control bar with an elapsed-time label, a total-time
 * label and a seek bar, and passes the user's seek gestures to a MediaPlayerControlImpl registered
 * through setMediaControl. A touch is reported as START, each drag step as SLIDING with the new
 * position, and the release as END with the final position. The player side feeds state back in
 * through setProgressMax, setProgressBar and setPlayProgressTxt. The shared mState field links the
 * two directions: while it is SLIDING, player progress updates are ignored so the thumb stays
 * under the finger.
 */
package com.calverex.smart.ipc.messagecenter.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VideoPlayerController extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private static final String TAG = "VideoPlayerController";

    public enum VideoProgressState {
        START,
        SLIDING,
        END
    }

    public enum VideoPlayState {
        PLAY,
        PAUSE,
        RESUME
    }

    private TextView mStartTimeTxt;
    private TextView mEndTimeTxt;
    private MediaPlayerControlImpl mMediaControl;
    private SeekBar mProgressSeekBar;
    private VideoProgressState mState;
    private LinearLayout videoOperaLl;

    public interface MediaPlayerControlImpl {

        void onProgress(VideoProgressState state, int positon);
        void onPlay();
        void onPageChange();
    }

    public VideoPlayerController(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("SimpleDateFormat")
    private String formatPlayTime(long progress) {
        // Rounds down to a whole second, so 65,999 ms becomes 65,000 ms and shows as 01:05; only
        // minutes and seconds are shown, so 3,661,000 ms shows as 01:01.
        progress =  (long) (Math.floor(progress / 1000f) * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // UTC keeps the local zone offset out, so a millisecond count formats as a duration rather
        // than as a clock time.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date playDate = new Date(progress);
        return formatter.format(playDate);
    }

    private void initData() {
        mProgressSeekBar.setOnSeekBarChangeListener(this);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.camera_video_player_controller, this);
        videoOperaLl = findViewById(R.id.video_opera_ll);
        mStartTimeTxt = findViewById(R.id.start_time);
        mProgressSeekBar = findViewById(R.id.media_controller_progress);
        mEndTimeTxt = findViewById(R.id.end_time);
        initData();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        L.d(TAG, "onProgressChanged progress " + progress);
        // setProgressBar's own setProgress calls also land here with fromUser false, so only real
        // drags are forwarded, and only once a listener is set.
        if (fromUser && mMediaControl != null) {
            mState = VideoProgressState.SLIDING;
            mMediaControl.onProgress(mState, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStartTrackingTouch on");
        mState = VideoProgressState.START;
        if (mMediaControl != null) {
            // The START callback carries no position; 0 is sent and only the state means anything
            // to the receiver.
            mMediaControl.onProgress(mState, 0);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStopTrackingTouch on");
        mState = VideoProgressState.END;
        if (mMediaControl != null) {
            int progress = seekBar.getProgress();
            // a progress at the end of the bar is reported as 0
            progress = progress == seekBar.getMax() ? 0 : progress;
            mMediaControl.onProgress(mState, progress);
        }
    }

    public void playFinish() {
        // Resets the elapsed label to 00:00 and shows the seek bar max, formatted as milliseconds,
        // as the total, so the label is right only if setProgressMax was given the duration in
        // milliseconds.
        setPlayProgressTxt(0, mProgressSeekBar.getMax());
    }

    public void setBackground(@ColorInt int color) {
        videoOperaLl.setBackgroundColor(color);
    }

    public void setMediaControl(MediaPlayerControlImpl mediaControl) {
        this.mMediaControl = mediaControl;
    }

    public void setPlayProgressTxt(int position, int duration) {
        // Zero or negative values show 00:00 without being formatted.
        mStartTimeTxt.setText(position > 0 ? formatPlayTime(position) : "00:00");
        mEndTimeTxt.setText(duration > 0 ? formatPlayTime(duration) : "00:00");
    }

    public void setProgressBar(int progress, int secondaryProgress) {
        // The state stays SLIDING from the first drag step until onStopTrackingTouch sets END, so
        // player updates are dropped for that whole span.
        if (mState == VideoProgressState.SLIDING) {
            return;
        }
        int max = mProgressSeekBar.getMax();
        // Clamps both values into 0..max; with max 1000, a progress of 1200 becomes 1000 and -5
        // becomes 0.
        progress = progress < 0 ? 0 : progress;
        progress = progress > max ? max : progress;

        secondaryProgress = secondaryProgress < 0 ? 0 : secondaryProgress;
        secondaryProgress = secondaryProgress > max ? max : secondaryProgress;

        mProgressSeekBar.setProgress(progress);
        mProgressSeekBar.setSecondaryProgress(secondaryProgress);
    }

    public void setProgressMax(int max) {
        // Must be called before progress values are pushed, since setProgressBar clamps against
        // the current max.
        mProgressSeekBar.setMax(max);
    }
    @Override
    public void onClick(View v) {
    }
}
