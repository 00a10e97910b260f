package com.calverex.smart.camera.base.pad

import android.view.View

/** Keeps the pad frame clear of the status bar in portrait; landscape runs full screen, unpadded. */
class PaddingAdjustor(private val view: View, private val statusBarHeight: Int) {
    var isLandscape = false
        set(value) {
            field = value
            view.setPadding(view.paddingLeft, if (value) 0 else statusBarHeight, view.paddingRight, view.paddingBottom)
        }

    init {
        isLandscape = false
    }
}
