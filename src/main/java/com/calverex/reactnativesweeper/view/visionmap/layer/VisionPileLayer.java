package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Draws the charging pile's icon centered on its position scaled by dia. Nothing is drawn until
 * both the icon and the position are set.
 */
public class VisionPileLayer extends VisionBaseLayer {
    private Bitmap pileIcon;
    private PointF pilePoint;

    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit() || pileIcon == null || pilePoint == null) {
            return;
        }
        float[] temp = new float[]{pilePoint.x * dia, pilePoint.y * dia};
        matrix.mapPoints(temp);
        canvas.drawBitmap(pileIcon, temp[0] - pileIcon.getWidth() / 2, temp[1] - pileIcon.getHeight() / 2, null);
    }

    @Override
    public void release() {
        if (pileIcon != null && !pileIcon.isRecycled()) {
            pileIcon.recycle();
            pileIcon = null;
        }
    }

    public void setPileIcon(Bitmap pileIcon) {
        this.pileIcon = pileIcon;
    }

    public void setPilePosition(PointF pilePoint) {
        this.pilePoint = pilePoint;
    }
}
