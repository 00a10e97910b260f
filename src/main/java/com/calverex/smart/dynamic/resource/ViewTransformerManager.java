package com.calverex.smart.dynamic.resource;

import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.dynamic.resource.api.ViewAttributesHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The handlers that apply dynamic resources to inflated views; each handler whose type the view
 * is gets it, in registration order.
 */
public class ViewTransformerManager {
    private final List<ViewAttributesHandler> transformers = new ArrayList<>();

    public void registerTransformer(ViewAttributesHandler transformer) {
        transformers.add(transformer);
    }

    public View transform(View view, AttributeSet attrs) {
        if (view == null || attrs == null) {
            return view;
        }
        for (ViewAttributesHandler transformer : transformers) {
            if (transformer.getViewType().isInstance(view)) {
                view = transformer.transform(view, attrs);
            }
        }
        return view;
    }
}
