package com.calverex.smart.widget.common.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.uispecs.component.tab.PagerTab;

/**
 * The UI kit's tab strip over a ViewPager: the uispecs {@link PagerTab} under the widget name.
 */
public class ThingCommonTabs extends PagerTab {

    public ThingCommonTabs(Context context) {
        super(context);
    }

    public ThingCommonTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
