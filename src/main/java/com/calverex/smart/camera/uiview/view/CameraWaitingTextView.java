package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The line under a calling device's name that says what the call waits for. */
public class CameraWaitingTextView extends TextView {

    public CameraWaitingTextView(Context context) {
        super(context);
    }

    public CameraWaitingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaitingTxt(int resId) {
        setText(resId);
    }
}
