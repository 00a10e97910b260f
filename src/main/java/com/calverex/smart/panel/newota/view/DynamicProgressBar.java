package com.calverex.smart.panel.newota.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The update page's horizontal progress bar: moves to the progress it is given; stopAnim ends a
 * running move.
 */
public class DynamicProgressBar extends ProgressBar {

    public DynamicProgressBar(Context context) {
        this(context, null);
    }

    public DynamicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setCurrentProgress(int progress) {
        setProgress(progress);
    }

    public void stopAnim() {
        clearAnimation();
    }
}
