package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

/** The tab strip under the name the ui-spec component users import; one copy: the camera board's. */
public class PagerSlidingTabStrip extends com.calverex.smart.camera.uiview.view.PagerSlidingTabStrip {
    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
