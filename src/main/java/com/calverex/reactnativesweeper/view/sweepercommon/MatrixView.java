package com.calverex.reactnativesweeper.view.sweepercommon;

import android.graphics.PointF;

/**
 * A map view that follows the user's zoom (to an absolute scale about a point) and pan.
 */
public interface MatrixView {
    void postScale(float scale, PointF point);

    void postTranslate(float dx, float dy);
}
