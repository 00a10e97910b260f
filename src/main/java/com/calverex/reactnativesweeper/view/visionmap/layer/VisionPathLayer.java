/*
 * Draws the path as one stroked polyline through the listed points, scaled by dia and then by the
 * view matrix. setPathList builds the cached Path, and afterSetDia rebuilds it from the stored
 * list when dia changes. refresh transforms a copy and scales the stroke by the current zoom. The
 * stroke color comes from the last point in the list.
 */
package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.calverex.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.List;

public class VisionPathLayer extends VisionBaseLayer {
    private float mPathWidth;

    private Paint mPathPaint;

    private List<PointInfo> mPathList;
    private Path path;

    public VisionPathLayer() {
        // Rounds the corners between segments with a 50-pixel radius, applied in view pixels after
        // the matrix transform.
        CornerPathEffect mPathEffect = new CornerPathEffect(50);

        mPathPaint = new Paint();
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setAntiAlias(true);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setPathEffect(mPathEffect);
    }

    private void setPathColor(String pathColor) {
        if (TextUtils.isEmpty(pathColor)) {
            return;
        }
        // The literal "transparent" hides the path; any other value goes to Color.parseColor after
        // trimming.
        if ("transparent".equals(pathColor)) {
            mPathPaint.setColor(Color.TRANSPARENT);
            return;
        }
        mPathPaint.setColor(Color.parseColor(pathColor.trim()));
    }

    @Override
    public void afterSetDia() {
        super.afterSetDia();
        // Rebuilds the cached path from the stored list so that it matches the new dia.
        setPathList(mPathList);
    }

    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit()) {
            L.w("VisionMapView", "setPathList but  not init  so  draw nothing");
            return;
        }

        if (CollectionUtils.isEmpty(mPathList)) {
            return;
        }
        if (mPathWidth == 0) {
            return;
        }
        if (path == null) {
            return;
        }
        canvas.save();
        Path dst = new Path();
        float[] floats = new float[9];
        matrix.getValues(floats);
        // Takes the matrix's X scale entry as the zoom and widens the stroke by it. A width of 2
        // at 3x zoom draws 6 pixels, and this overwrites the width set in setPathWidth.
        float scale = floats[0];
        mPathPaint.setStrokeWidth(mPathWidth * scale);
        path.transform(matrix, dst);
        canvas.drawPath(dst, mPathPaint);
        canvas.restore();
    }

    public void setPathList(List<PointInfo> pathList) {
        mPathList = pathList;
        // A fresh path is created even when dia is unset or the list is empty, so nothing is drawn
        // until afterSetDia rebuilds it.
        path = new Path();
        if (!isInit()) {
            return;
        }
        if (CollectionUtils.isEmpty(mPathList)) {
            L.d("VisionMapView", "PathLayer setPathList size = 0");
            return;
        }
        L.d("VisionMapView", "PathLayer setPathList size=" + mPathList.size());
        setPathColor(mPathList.get(mPathList.size() - 1).getColor());
        if (mPathList.size() == 1) {
            PointInfo pointInfo = mPathList.get(0);
            float x = pointInfo.getX() * dia;
            float y = pointInfo.getY() * dia;
            // A lone point becomes a zero-length segment, which the round cap draws as a dot the
            // width of the stroke.
            path.setLastPoint(x, y);
            path.lineTo(x, y);
            return;
        }
        for (int index = 0; index < mPathList.size(); index++) {
            PointInfo pointInfo = mPathList.get(index);
            float x = pointInfo.getX() * dia;
            float y = pointInfo.getY() * dia;
            // The first point starts the path with setLastPoint; each later point adds a straight
            // segment.
            if (index == 0) {
                path.setLastPoint(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
    }

    public void setPathWidth(float pathWidth) {
        mPathWidth = pathWidth;
        mPathPaint.setStrokeWidth(pathWidth);
    }

}
