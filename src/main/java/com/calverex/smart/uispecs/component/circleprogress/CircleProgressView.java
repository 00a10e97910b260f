package com.calverex.smart.uispecs.component.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The round progress of a pairing page. */
public class CircleProgressView extends View {
    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
