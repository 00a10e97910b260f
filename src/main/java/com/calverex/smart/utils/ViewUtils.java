package com.calverex.smart.utils;

import android.view.View;

/**
 * Visibility helpers that accept a missing view.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
