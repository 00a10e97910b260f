package com.calverex.smart.widget.exposure.api;

import android.view.View;

import java.util.List;

/**
 * Told which list positions (and their views) were seen on screen long enough to count.
 */
public interface OnExposeCallback {
    void onExpose(List<Integer> exposePositionList, List<View> exposeViewList);
}
