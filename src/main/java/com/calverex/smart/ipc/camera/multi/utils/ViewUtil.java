package com.calverex.smart.ipc.camera.multi.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Map;
import java.util.WeakHashMap;

/** Adds a camera cell's layers in their order (video under frame under tips) and detaches views. */
public final class ViewUtil {

    public enum ViewLevel {
        NONE, LOW, MEDIUM, HIGH
    }

    private static final Map<View, ViewLevel> LEVELS = new WeakHashMap<>();

    private ViewUtil() {
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void addView(ViewGroup parent, View child) {
        removeFromParent(child);
        parent.addView(child);
    }

    /** Puts the child above the children of a lower level and below those of a higher one. */
    public static void addView(ViewGroup parent, View child, ViewLevel level) {
        removeFromParent(child);
        LEVELS.put(child, level);
        int index = 0;
        while (index < parent.getChildCount()) {
            ViewLevel other = LEVELS.get(parent.getChildAt(index));
            if (other != null && other.ordinal() > level.ordinal()) {
                break;
            }
            index++;
        }
        parent.addView(child, index);
    }
}
