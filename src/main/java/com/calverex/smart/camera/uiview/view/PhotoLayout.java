package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The thumbnail of a snapshot or recording just saved, with its tip; tapping the thumbnail opens
 * the album (the caller sets that on getPhotoBtn()). It shows for a few seconds.
 */
public class PhotoLayout extends LinearLayout {

    private static final long SHOW_MILLIS = 3000;

    private final ImageView mPhotoBtn;
    private final TextView mTipView;
    private final Runnable mHide = () -> setVisibility(View.GONE);

    public PhotoLayout(@NonNull Context context) {
        this(context, null);
    }

    public PhotoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        mPhotoBtn = new ImageView(context);
        mPhotoBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPhotoBtn, new LayoutParams(size, size));
        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        addView(mTipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the picture at imagePath (a recording shows its tip only) and the tip. */
    public void loadImage(String imagePath, String tip) {
        mPhotoBtn.setImageBitmap(imagePath != null ? BitmapFactory.decodeFile(imagePath) : null);
        mTipView.setText(tip);
        setVisibility(View.VISIBLE);
        removeCallbacks(mHide);
        postDelayed(mHide, SHOW_MILLIS);
    }

    /** The same, with or without the preview's entrance animation (there is none here). */
    public void loadImage(String imagePath, String tip, boolean noAnimation) {
        loadImage(imagePath, tip);
    }

    public View getPhotoBtn() {
        return mPhotoBtn;
    }
}
