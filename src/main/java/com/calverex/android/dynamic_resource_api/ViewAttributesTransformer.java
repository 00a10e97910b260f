package com.calverex.android.dynamic_resource_api;

import android.util.AttributeSet;
import android.view.View;

/**
 * Applies resources to an inflated view of a type from its attributes; returns the view to use.
 */
public interface ViewAttributesTransformer {
    Class<? extends View> getViewType();

    View transform(View view, AttributeSet attrs);
}
