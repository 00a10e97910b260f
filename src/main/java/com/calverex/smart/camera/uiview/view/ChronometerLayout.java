package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Chronometer;
import android.widget.LinearLayout;

/**
 * The recording time shown over the video while a recording runs.
 */
public class ChronometerLayout extends LinearLayout {

    private final Chronometer mChronometer;

    public ChronometerLayout(Context context) {
        this(context, null);
    }

    public ChronometerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mChronometer = new Chronometer(context);
        addView(mChronometer);
    }

    public void startRecordRefresh(Context context) {
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
    }

    public void stopRecordRefresh() {
        mChronometer.stop();
    }
}
