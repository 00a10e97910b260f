/*
 * Adapts a ViewAttributesTransformer to the ViewAttributesHandler interface by forwarding both the
 * view type query and the transform call to the wrapped transformer unchanged.
 */
package com.calverex.smart.dynamic.string.proxy;

import android.util.AttributeSet;
import android.view.View;

import com.calverex.android.dynamic_resource_api.ViewAttributesTransformer;
import com.calverex.smart.dynamic.resource.api.ViewAttributesHandler;

public class ViewAttributeTransformProxy implements ViewAttributesHandler {

    ViewAttributesTransformer transformer;

    /**
     * The transformer is stored as given, and both methods dereference it, so it must be non-null.
     */
    public ViewAttributeTransformProxy(ViewAttributesTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public Class<? extends View> getViewType() {
        return transformer.getViewType();
    }

    @Override
    public View transform(View view, AttributeSet attrs) {
        return transformer.transform(view, attrs);
    }
}
