package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The memory-card playback's time ruler: the cloud ruler's drawing and dragging, and on release
 * (or a quick jump) the clip under the middle with its kind, or -1, -1, -1 when no clip is there.
 */
public class PlayBackTimebarView extends CloudTimebarView {

    public interface OnBarMoveListener {
        void onBarMove(long startTime, long endTime, long playTime);

        void onBarMoveFinish(long startTime, long endTime, long playTime, long timeLineType, boolean isEvent);

        void onBarActionDown();
    }

    private final List<TimePieceBean> mClips = new ArrayList<>();
    private OnBarMoveListener mListener;
    private boolean mNotTouch;

    public PlayBackTimebarView(Context context) {
        this(context, null);
    }

    public PlayBackTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        mListener = listener;
    }

    public void setRecordDataExistTimeClipsList(List<TimePieceBean> clips, TimePieceBean current) {
        mClips.clear();
        if (clips != null) {
            mClips.addAll(clips);
        }
        setRecordDataExistTimeClipsList(clips);
        if (current != null) {
            setCurrentTimeInMillisecond(current.getPlayTime() * 1000L);
        }
    }

    /** While set, the ruler does not follow the finger (the camera sleeps). */
    public void setNotTouch(boolean notTouch) {
        mNotTouch = notTouch;
    }

    public void setHFullScreen(boolean portrait) {
        requestLayout();
    }

    /** Moves the time back or forward by the given seconds and plays from there. */
    public void quickJumpTime(boolean back, int seconds) {
        setCanQueryData();
        setCurrentTimeInMillisecond(getCurrentTimeInMillisecond() + (back ? -seconds : seconds) * 1000L);
        finish();
    }

    private void finish() {
        if (mListener == null) {
            return;
        }
        long current = getCurrentTimeInMillisecond() / 1000;
        for (TimePieceBean clip : mClips) {
            if (clip.getStartTime() <= current && current < clip.getEndTime()) {
                mListener.onBarMoveFinish(clip.getStartTime(), clip.getEndTime(), current, clip.getType(), clip.isEvent());
                return;
            }
        }
        mListener.onBarMoveFinish(-1, -1, -1, 0, false);
    }

    private void move() {
        long current = getCurrentTimeInMillisecond() / 1000;
        for (TimePieceBean clip : mClips) {
            if (clip.getStartTime() <= current && current < clip.getEndTime()) {
                mListener.onBarMove(clip.getStartTime(), clip.getEndTime(), current);
                return;
            }
        }
        mListener.onBarMove(-1, -1, current);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mNotTouch) {
            return false;
        }
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && mListener != null) {
            mListener.onBarActionDown();
        } else if (action == MotionEvent.ACTION_MOVE && mListener != null && !isSelectTimeArea()) {
            move();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !isSelectTimeArea()) {
            finish();
        }
        return handled;
    }
}
