package com.calverex.smart.dynamic.resource.api;

import android.util.AttributeSet;
import android.view.View;

/**
 * Applies the dynamic resources to an inflated view of a type, from the attributes it was
 * inflated with; returns the view to use.
 */
public interface ViewAttributesHandler {
    Class<? extends View> getViewType();

    View transform(View view, AttributeSet attrs);
}
