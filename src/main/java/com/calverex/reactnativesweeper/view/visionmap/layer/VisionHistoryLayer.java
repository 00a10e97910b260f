/*
 * Strokes an externally supplied history Path, transforming it by the view matrix on each draw;
 * color and width are set separately. Unlike the other layers it does not multiply by dia, so the
 * path must already be in the units the matrix takes directly. An optional one-shot listener fires
 * on the first draw that has a path.
 */
package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;

public class VisionHistoryLayer extends VisionBaseLayer {
    private Paint mPaint;
    private Path mPath;

    private VisionGlobalLayer.MapInitListener mMapInitListener;

    public VisionHistoryLayer() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
    }

    public VisionHistoryLayer(VisionGlobalLayer.MapInitListener mapInitListener) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        this.mMapInitListener = mapInitListener;
    }


    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit()) {
            L.w("VisionMapView", "Draw HistoryLayer but  not init  so  draw nothing");
            return;
        }
        if (mPath != null) {
            Path temp = new Path();
            // Draws a transformed copy so the caller's path is left untouched; the stroke width
            // stays in pixels regardless of zoom.
            mPath.transform(matrix, temp);
            canvas.drawPath(temp, mPaint);
            L.d("VisionMapView", "historypath:" + matrix.toShortString());
            if (mMapInitListener != null) {
                // Cleared after use, so only the first drawn path triggers the callback. Draws
                // with no path do not use it up.
                mMapInitListener.onMapInit();
                mMapInitListener = null;
            }
        }
    }

    public void setHistoryPath(Path historyPath) {
        mPath = historyPath;
    }

    public void setPathColor(String hisColor) {
        // An empty or null color keeps the previous paint color. Any other string goes to
        // Color.parseColor, which throws if the string is not recognized.
        if (!TextUtils.isEmpty(hisColor)) {
            mPaint.setColor(Color.parseColor(hisColor));
        }
    }

    public void setPathWidth(float width) {
        mPaint.setStrokeWidth(width);
    }


}
