package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The camera layouts' start/end time picker: the uispecs picker under the name the camera pages
 * and their layouts give it.
 */
public class SETimerPicker extends com.calverex.smart.uispecs.component.timepicker.SETimerPicker {

    public SETimerPicker(Context context) {
        super(context);
    }

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
