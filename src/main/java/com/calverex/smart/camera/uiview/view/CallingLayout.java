package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * The "talking" bar over the video while the phone talks to the camera (layout calling_view) with
 * its talk button (camera_talking_btn), whose taps go to the callback given to startCalling.
 */
public class CallingLayout extends LinearLayout {
    private final ImageView mTalkingButton;

    public CallingLayout(Context context) {
        this(context, null);
    }

    public CallingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.calling_view, this);
        mTalkingButton = new ImageView(context);
        mTalkingButton.setId(R.id.camera_talking_btn);
        mTalkingButton.setImageResource(R.drawable.camera_double_speaking);
        addView(mTalkingButton);
    }

    public void startCalling(RXClickUtils.IRxCallback callback) {
        RXClickUtils.clickView(mTalkingButton, callback);
    }

    public void stopCalling() {
        RXClickUtils.clickView(mTalkingButton, null);
    }
}
