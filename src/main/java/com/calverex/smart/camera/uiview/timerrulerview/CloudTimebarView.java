package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The cloud-storage time ruler: the day's stored clips (and AI clips) around the current play
 * time in the middle. Dragging moves the time; on release the listener hears the clip under the
 * middle (or -1, -1, -1 when no clip is there). While a time area is chosen, dragging widens the
 * chosen area instead.
 */
public class CloudTimebarView extends View {

    public interface OnBarMoveListener {
        void onBarActionDown();

        void onBarMove(long startTime, long endTime, long currentTime);

        void onBarMoveFinish(long startTime, long endTime, long currentTime);
    }

    public interface OnSelectedTimeListener {
        void onDragging(long startTime, long endTime);
    }

    private final List<TimePieceBean> mClips = new ArrayList<>();
    private final List<AITimePieceBean> mAiClips = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnBarMoveListener mOnBarMoveListener;
    private OnSelectedTimeListener mOnSelectedTimeListener;
    private ThingTimelineUnitMode mUnitMode = ThingTimelineUnitMode.Mode_600;
    private TimeZone mTimeZone = TimeZone.getDefault();
    private long mCurrentTimeMillis;
    private long mDayStartMillis;
    private boolean mSelectTimeArea;
    private long mSelectMinSeconds;
    private long mSelectMaxSeconds;
    private long mSelectStart;
    private long mSelectEnd;
    private boolean mQueryNewVideoData = true;
    private float mLastX;

    private boolean mNotTouch;

    public CloudTimebarView(Context context) {
        this(context, null);
    }

    public CloudTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData() {
        mClips.clear();
        mAiClips.clear();
        mSelectTimeArea = false;
        invalidate();
    }

    public void setUnitMode(ThingTimelineUnitMode mode) {
        mUnitMode = mode;
        invalidate();
    }

    public void setTimeZone(TimeZone timeZone) {
        mTimeZone = timeZone;
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        mOnBarMoveListener = listener;
    }

    public void setOnSelectedTimeListener(OnSelectedTimeListener listener) {
        mOnSelectedTimeListener = listener;
    }

    public void setChangeOrientation(boolean changed, int orientation) {
        requestLayout();
    }

    /** The start of the shown day, in milliseconds. */
    public void setCurrentTimeConfig(long dayStartMillis) {
        mDayStartMillis = dayStartMillis;
        mCurrentTimeMillis = dayStartMillis;
        invalidate();
    }

    public void setRecordDataExistTimeClipsList(List<TimePieceBean> clips) {
        mClips.clear();
        if (clips != null) {
            mClips.addAll(clips);
        }
        invalidate();
    }

    public void setAiRecordDataExistTimeClipsList(List<AITimePieceBean> clips) {
        mAiClips.clear();
        if (clips != null) {
            mAiClips.addAll(clips);
        }
        invalidate();
    }

    /** The play time follows the video unless the user is dragging. */
    public void setCurrentTimeInMillisecond(long timeMillis) {
        if (mQueryNewVideoData) {
            mCurrentTimeMillis = timeMillis;
            invalidate();
        }
    }

    public long getCurrentTimeInMillisecond() {
        return mCurrentTimeMillis;
    }

    public void setQueryNewVideoData(boolean query) {
        mQueryNewVideoData = query;
    }

    public void setCanQueryData() {
        mQueryNewVideoData = true;
    }

    public boolean isSelectTimeArea() {
        return mSelectTimeArea;
    }

    public void showSelectTimeArea(boolean show) {
        mSelectTimeArea = show;
        mSelectStart = mCurrentTimeMillis / 1000;
        mSelectEnd = mSelectStart + mSelectMinSeconds;
        invalidate();
    }

    /** The chosen area is at least min and at most max seconds long. */
    public void setSelectTimeAreaRange(long minSeconds, long maxSeconds) {
        mSelectMinSeconds = minSeconds;
        mSelectMaxSeconds = maxSeconds;
        mSelectEnd = mSelectStart + minSeconds;
        if (mOnSelectedTimeListener != null) {
            mOnSelectedTimeListener.onDragging(mSelectStart, mSelectEnd);
        }
    }

    private float pixelsPerSecond() {
        return getWidth() / (float) (mUnitMode.getSeconds() * 6);
    }

    /** While set, the bar takes no touches (it can't be dragged). */
    public void setNotTouch(boolean notTouch) {
        mNotTouch = notTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mNotTouch) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mQueryNewVideoData = false;
                if (mOnBarMoveListener != null) {
                    mOnBarMoveListener.onBarActionDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                long seconds = (long) ((mLastX - event.getX()) / Math.max(pixelsPerSecond(), 0.0001f));
                mLastX -= seconds * Math.max(pixelsPerSecond(), 0.0001f);
                if (mSelectTimeArea) {
                    mSelectEnd = Math.max(mSelectStart + mSelectMinSeconds, Math.min(mSelectStart + mSelectMaxSeconds, mSelectEnd + seconds));
                    if (mOnSelectedTimeListener != null) {
                        mOnSelectedTimeListener.onDragging(mSelectStart, mSelectEnd);
                    }
                } else {
                    mCurrentTimeMillis += seconds * 1000;
                    if (mOnBarMoveListener != null) {
                        mOnBarMoveListener.onBarMove(mDayStartMillis / 1000, mDayStartMillis / 1000 + 86400, mCurrentTimeMillis / 1000);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSelectTimeArea && mOnBarMoveListener != null) {
                    long current = mCurrentTimeMillis / 1000;
                    TimePieceBean clip = clipAt(current);
                    if (clip == null) {
                        mOnBarMoveListener.onBarMoveFinish(-1, -1, -1);
                    } else {
                        mOnBarMoveListener.onBarMoveFinish(clip.getStartTime(), clip.getEndTime(), current);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private TimePieceBean clipAt(long seconds) {
        for (TimePieceBean clip : mClips) {
            if (clip.getStartTime() <= seconds && seconds < clip.getEndTime()) {
                return clip;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getWidth() / 2f;
        float pps = pixelsPerSecond();
        long current = mCurrentTimeMillis / 1000;
        mPaint.setColor(Color.parseColor("#4D2196F3"));
        for (TimePieceBean clip : mClips) {
            canvas.drawRect(middle + (clip.getStartTime() - current) * pps, 0, middle + (clip.getEndTime() - current) * pps, getHeight(), mPaint);
        }
        mPaint.setColor(Color.parseColor("#80FF5800"));
        for (AITimePieceBean clip : mAiClips) {
            canvas.drawRect(middle + (clip.getStartTime() - current) * pps, 0, middle + (clip.getEndTime() - current) * pps, getHeight() / 4f, mPaint);
        }
        if (mSelectTimeArea) {
            mPaint.setColor(Color.parseColor("#33FFFFFF"));
            canvas.drawRect(middle + (mSelectStart - current) * pps, 0, middle + (mSelectEnd - current) * pps, getHeight(), mPaint);
        }
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(middle - 1, 0, middle + 1, getHeight(), mPaint);
    }
}
