package com.calverex.smart.camera.uiview.utils;

import android.view.View;

/** Where a snapshot's thumbnail flies: from the container's scaled corner to the button pressed. */
public class AnimationUtils {

    /**
     * The x and y distance from the thumbnail (the container scaled by scaleX and scaleY, at its
     * top left) to the centre of the target view.
     */
    public static int[] calculateTranslationForSnapshotAnimation(View container, float scaleX, float scaleY, View target) {
        if (container == null || target == null) {
            return new int[]{0, 0};
        }
        int[] from = new int[2];
        int[] to = new int[2];
        container.getLocationInWindow(from);
        target.getLocationInWindow(to);
        int x = to[0] + target.getWidth() / 2 - (from[0] + (int) (container.getWidth() * scaleX / 2));
        int y = to[1] + target.getHeight() / 2 - (from[1] + (int) (container.getHeight() * scaleY / 2));
        return new int[]{x, y};
    }
}
