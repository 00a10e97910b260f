package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * A context whose resources are the given ones.
 */
class ThingResourceContextWrapper extends ContextWrapper {
    private final Resources resources;

    ThingResourceContextWrapper(Context base, Resources resources) {
        super(base);
        this.resources = resources;
    }

    @Override
    public Resources getResources() {
        return resources != null ? resources : super.getResources();
    }
}
