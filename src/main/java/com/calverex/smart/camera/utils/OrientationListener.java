package com.calverex.smart.camera.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * Turns the device's orientation sensor into portrait (Configuration.ORIENTATION_PORTRAIT, 1) or
 * landscape (ORIENTATION_LANDSCAPE, 2) and tells the listener when that changes.
 */
public class OrientationListener extends OrientationEventListener {

    public interface OnChangedListener {
        void onChanged(int orientation);
    }

    private final OnChangedListener listener;
    private int current = Configuration.ORIENTATION_UNDEFINED;

    public OrientationListener(Context context, OnChangedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        if (degrees > 340 || degrees < 20 || (degrees > 160 && degrees < 200)) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else if ((degrees > 70 && degrees < 110) || (degrees > 250 && degrees < 290)) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (orientation != current) {
            current = orientation;
            if (listener != null) {
                listener.onChanged(orientation);
            }
        }
    }
}
