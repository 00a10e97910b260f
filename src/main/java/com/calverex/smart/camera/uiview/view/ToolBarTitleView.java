package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * The camera panel's title: the device's name, or in playback the day with arrows to the day
 * before and after.
 */
public class ToolBarTitleView extends LinearLayout {
    private final ImageView mLeft;
    private final TextView mTitle;
    private final ImageView mRight;

    public ToolBarTitleView(Context context) {
        this(context, null);
    }

    public ToolBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mLeft = new ImageView(context);
        mLeft.setImageResource(R.drawable.camera_arrow_left);
        addView(mLeft);
        mTitle = new TextView(context);
        mTitle.setId(R.id.tv_camera_title);
        addView(mTitle);
        mRight = new ImageView(context);
        mRight.setImageResource(R.drawable.camera_arrow_right);
        addView(mRight);
        showTitleView();
    }

    public void setTitleView(String title) {
        mTitle.setText(title);
    }

    public void showTitleView() {
        mLeft.setVisibility(GONE);
        mRight.setVisibility(GONE);
    }

    public void showAllView() {
        mLeft.setVisibility(VISIBLE);
        mRight.setVisibility(VISIBLE);
    }

    public void setOnLeftArrowClickListener(OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    public void setOnRightArrowClickListener(OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }
}
