package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * An image over the video (e.g. the clarity switch, SD or HD) with a spinner in its place while its
 * switch runs.
 */
public class LoadingItemView extends FrameLayout {
    private final ImageView mImage;
    private final ProgressBar mLoading;

    public LoadingItemView(Context context) {
        this(context, null);
    }

    public LoadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setImageResource(int resId) {
        mImage.setImageResource(resId);
    }

    public void showLoading() {
        mImage.setVisibility(INVISIBLE);
        mLoading.setVisibility(VISIBLE);
    }

    public void showImageView() {
        mLoading.setVisibility(GONE);
        mImage.setVisibility(VISIBLE);
    }
}
