package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback time ruler: the day's recorded slices and the current play time (its listener hears
 * where it is moved).
 */
public class OldTimebarView extends View {
    private final List<TimePieceBean> mClips = new ArrayList<>();
    private long mCurrentTimeMillis;
    private OnBarMoveListener mListener;

    public interface OnBarMoveListener {
        void onBarMove(long startTime, long endTime, long time);

        void onBarMoveFinish(long startTime, long endTime, long finalProgress);

        void onBarActionDown();
    }

    public OldTimebarView(Context context) {
        this(context, null);
    }

    public OldTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        mListener = listener;
    }

    public void setRecordDataExistTimeClipsList(List<TimePieceBean> clips) {
        mClips.clear();
        if (clips != null) {
            mClips.addAll(clips);
        }
        invalidate();
    }

    public void setCurrentTimeInMillisecond(long timeMillis) {
        mCurrentTimeMillis = timeMillis;
        invalidate();
    }
}
