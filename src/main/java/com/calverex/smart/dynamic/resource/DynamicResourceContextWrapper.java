package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;

/**
 * A context that serves the dynamic resources and inflates through a ThingLayoutInflater.
 */
class DynamicResourceContextWrapper extends ThingResourceContextWrapper {
    private final ViewTransformerManager viewTransformerManager;
    private ThingLayoutInflater layoutInflater;

    private DynamicResourceContextWrapper(Context base, Resources resources, ViewTransformerManager viewTransformerManager) {
        super(base, resources);
        this.viewTransformerManager = viewTransformerManager;
    }

    public static Context wrap(Context base, Resources resources, ViewTransformerManager viewTransformerManager) {
        return new DynamicResourceContextWrapper(base, resources, viewTransformerManager);
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (layoutInflater == null) {
                layoutInflater = new ThingLayoutInflater(LayoutInflater.from(getBaseContext()), this, viewTransformerManager, true);
            }
            return layoutInflater;
        }
        return super.getSystemService(name);
    }
}
