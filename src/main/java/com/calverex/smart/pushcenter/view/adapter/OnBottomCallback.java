package com.calverex.smart.pushcenter.view.adapter;

/**
 * Told whether the alarm list is scrolled to its end.
 */
public interface OnBottomCallback {

    void onBottom();

    void onOntBotton();
}
