/*
 * Draws a bitmap centered on the latest path position, mapped through the view's transform. On
 * every draw it also reports the icon's top-left corner to an optional listener.
 */
package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.calverex.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.view.visionmap.CurrentPointListener;

public class VisionCurrentPointLayer extends VisionBaseLayer {

    private Bitmap mCurrentIcon;
    private PointInfo pointInfo;
    private CurrentPointListener currentPointListener;

    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit()) {
            return;
        }
        if (pointInfo == null) {
            return;
        }
        if (mCurrentIcon == null) {
            return;
        }
        // Normalized coordinates are scaled by dia and then mapped. The icon is centered by
        // subtracting half its size using integer halving, so a 41-pixel-wide icon shifts by 20.
        float x = pointInfo.getX() * dia;
        float y = pointInfo.getY() * dia;
        float[] temp = new float[]{x, y};
        matrix.mapPoints(temp);
        float rectX = temp[0] - mCurrentIcon.getWidth() / 2;
        float rectY = temp[1] - mCurrentIcon.getHeight() / 2;
        if (currentPointListener != null) {
            PointF point = new PointF(rectX, rectY);
            // The listener gets the icon's top-left corner, not the mapped center. It is called on
            // every draw, not only when the point moves.
            currentPointListener.currentPointChange(point);
        }
        canvas.save();
        canvas.drawBitmap(mCurrentIcon, rectX, rectY, null);
        canvas.restore();
    }

    @Override
    public void release() {
        // Recycles the icon, so once release runs the layer has owned the bitmap passed to
        // setCurrentIcon; callers must not reuse it.
        if (mCurrentIcon != null && !mCurrentIcon.isRecycled()) {
            mCurrentIcon.recycle();
            mCurrentIcon = null;
        }
    }

    public void setCurrentIcon(Bitmap mCurrentIcon) {
        this.mCurrentIcon = mCurrentIcon;
    }

    public void setCurrentPoint(PointInfo point) {
        pointInfo = point;
    }

    public void setCurrentPointListener(CurrentPointListener currentPointListener) {
        this.currentPointListener = currentPointListener;
    }
}
