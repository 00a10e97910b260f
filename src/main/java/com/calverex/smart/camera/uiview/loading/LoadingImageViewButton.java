package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * An image button with a spinner for while its action runs (e.g. the sound switch over a camera's
 * video); selected shows the switch's on state.
 */
public class LoadingImageViewButton extends FrameLayout {
    private final ImageView mImage;
    private final ProgressBar mLoading;

    public LoadingImageViewButton(Context context) {
        this(context, null);
    }

    public LoadingImageViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setImageResource(R.drawable.camera_mute_selector);
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showImageView() {
        mLoading.setVisibility(GONE);
        mImage.setVisibility(VISIBLE);
    }

    public void setImageSelected(boolean selected) {
        mImage.setSelected(selected);
    }
}
