package com.calverex.smart.utils;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Starts Fresco (the image loader of ThingSimpleDraweeView and the modules' images) once.
 */
public class FrescoManager {

    private FrescoManager() {
    }

    public static synchronized void initFresco(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
    }

    public static boolean hasInitialized() {
        return Fresco.hasBeenInitialized();
    }
}
