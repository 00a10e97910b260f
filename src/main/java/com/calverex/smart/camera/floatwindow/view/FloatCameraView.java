package com.calverex.smart.camera.floatwindow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;

/** The video view inside the float window. */
public class FloatCameraView extends ThingCameraView {

    public FloatCameraView(Context context) {
        super(context);
    }

    public FloatCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
