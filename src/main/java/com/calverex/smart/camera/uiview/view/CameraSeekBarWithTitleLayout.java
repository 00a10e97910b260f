package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A titled slider between two icons, showing its value as text: the title and value above, the
 * slider (within its limits, moving in steps) below.
 */
public class CameraSeekBarWithTitleLayout extends LinearLayout {
    public interface SeekProgressListener {
        /** While the slider moves. */
        void onSeekProgress(View view, int progress);

        /** When the slider is let go. */
        void onSeekProgressListener(View view, int progress);
    }

    private final TextView mTitle;
    private final TextView mShowProgress;
    private final ImageView mLowIcon;
    private final ImageView mHighIcon;
    private final SeekBar mSeekBar;
    private int mStep = 1;
    private SeekProgressListener mListener;

    public CameraSeekBarWithTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        LinearLayout bottom = new LinearLayout(context);
        mTitle = new TextView(context);
        mShowProgress = new TextView(context);
        mLowIcon = new ImageView(context);
        mHighIcon = new ImageView(context);
        mSeekBar = new SeekBar(context);
        top.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(mShowProgress);
        bottom.addView(mLowIcon);
        bottom.addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(mHighIcon);
        addView(top);
        addView(bottom);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) {
                    mListener.onSeekProgress(CameraSeekBarWithTitleLayout.this, stepped(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = stepped(seekBar.getProgress());
                seekBar.setProgress(progress);
                if (mListener != null) {
                    mListener.onSeekProgressListener(CameraSeekBarWithTitleLayout.this, progress);
                }
            }
        });
    }

    private int stepped(int progress) {
        int min = mSeekBar.getMin();
        return mStep <= 1 ? progress : min + Math.round((progress - min) / (float) mStep) * mStep;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setIcon(int lowResId, int highResId) {
        mLowIcon.setImageResource(lowResId);
        mHighIcon.setImageResource(highResId);
    }

    public void setIconVisible(boolean lowVisible, boolean highVisible) {
        mLowIcon.setVisibility(lowVisible ? VISIBLE : GONE);
        mHighIcon.setVisibility(highVisible ? VISIBLE : GONE);
    }

    public void setProgressLimit(int min, int max) {
        mSeekBar.setMin(min);
        mSeekBar.setMax(max);
    }

    public void setProgressStep(int step) {
        mStep = step;
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    public void setShowProgress(String progress) {
        mShowProgress.setText(progress);
    }

    public void setOnSeekProgressListener(SeekProgressListener listener) {
        mListener = listener;
    }
}
