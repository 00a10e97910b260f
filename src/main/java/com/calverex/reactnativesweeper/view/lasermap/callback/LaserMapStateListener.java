package com.calverex.reactnativesweeper.view.lasermap.callback;

import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Told when the laser map's matrix or origin point changes.
 */
public interface LaserMapStateListener {
    void onMatrixChanged(Matrix mapMatrix, Matrix unalterableMatrix);

    void onOriginPointChanged(PointF originPoint);
}
