/*
 * Draws a bitmap centered on a fixed start position given in normalized units, scaled by dia and
 * mapped through the view matrix. Nothing is drawn until dia, the icon and the position are all
 * set.
 */
package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

public class VisionInitPointLayer extends VisionBaseLayer {
    private Bitmap initPointIcon;
    private PointF initPointPointF;

    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit()) {
            return;
        }
        if (initPointIcon == null) {
            return;
        }
        if (initPointPointF == null) {
            return;
        }
        float x = initPointPointF.x * dia;
        float y = initPointPointF.y * dia;
        float[] temp = new float[]{x, y};
        matrix.mapPoints(temp);
        // Integer halving of the icon size centers it on the mapped point; a 30 by 30 icon is
        // offset by 15 in each direction.
        float rectX = temp[0] - initPointIcon.getWidth() / 2;
        float rectY = temp[1] - initPointIcon.getHeight() / 2;
        canvas.save();
        canvas.drawBitmap(initPointIcon, rectX, rectY, null);
        canvas.restore();
    }

    @Override
    public void release() {
        if (initPointIcon != null && !initPointIcon.isRecycled()) {
            // The layer takes ownership of the icon: release recycles it and drops the reference.
            initPointIcon.recycle();
            initPointIcon = null;
        }
    }

    public void setInitPointIcon(Bitmap initPointIcon) {
        this.initPointIcon = initPointIcon;
    }

    public void setInitPointPosition(PointF initPointPointF) {
        this.initPointPointF = initPointPointF;
    }
}
