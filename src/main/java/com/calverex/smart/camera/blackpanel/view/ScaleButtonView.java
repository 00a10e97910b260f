package com.calverex.smart.camera.blackpanel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * The zoom button over the video: shows the current zoom ("1.0x") and, tapped, steps to the next
 * whole zoom up to the camera's maximum, then back to 1; the callback gets the chosen zoom.
 */
public class ScaleButtonView extends AppCompatTextView implements View.OnClickListener {

    public interface ClickCallback {
        void onScale(float scale);
    }

    private ClickCallback mCallback;
    private float mMaxScaleFactor = 1f;
    private float mCurrentScaleFactor = 1f;

    public ScaleButtonView(Context context) {
        this(context, null);
    }

    public ScaleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        updateCurrentScaleFactor(1f);
    }

    public void setClickCallback(ClickCallback callback) {
        mCallback = callback;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        mMaxScaleFactor = maxScaleFactor;
    }

    public float getMaxScaleFactor() {
        return mMaxScaleFactor;
    }

    public void updateCurrentScaleFactor(float scale) {
        mCurrentScaleFactor = scale;
        setText(String.format(Locale.US, "%.1fx", scale));
    }

    @Override
    public void onClick(View v) {
        float next = (float) Math.floor(mCurrentScaleFactor) + 1f;
        if (next > mMaxScaleFactor) {
            next = 1f;
        }
        updateCurrentScaleFactor(next);
        if (mCallback != null) {
            mCallback.onScale(next);
        }
    }
}
