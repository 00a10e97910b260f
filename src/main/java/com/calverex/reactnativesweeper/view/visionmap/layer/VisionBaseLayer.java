package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One layer of the vision map. Points are in map units and scaled by dia (the map's diameter in
 * pixels, set by the view); a layer draws nothing until dia is set.
 */
public abstract class VisionBaseLayer {
    protected float dia;

    public boolean isInit() {
        return dia != 0;
    }

    public void setDia(float dia) {
        this.dia = dia;
        afterSetDia();
    }

    public void afterSetDia() {
    }

    public abstract void refresh(Canvas canvas, Matrix matrix);

    public void release() {
    }
}
