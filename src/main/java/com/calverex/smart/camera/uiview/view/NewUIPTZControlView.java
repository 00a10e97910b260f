package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The new UI's direction pad of a PTZ camera: the same pad as PTZControlView, under the name the
 * new layouts give it.
 */
public class NewUIPTZControlView extends PTZControlView {

    public NewUIPTZControlView(Context context) {
        super(context);
    }

    public NewUIPTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
