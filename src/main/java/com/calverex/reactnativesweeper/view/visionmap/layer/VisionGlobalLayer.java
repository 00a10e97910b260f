/*
 * Renders a list of normalized grid cells as one filled shape. Each point becomes a dia-sized
 * square centered on the point scaled by dia, and all squares are merged into a cached Path. Each
 * draw transforms that path by the view matrix. The cache is rebuilt when data arrives through
 * setGlobalData and again after a new dia, and stays empty until dia is set. A one-shot listener
 * is notified on the first initialized draw and then dropped.
 */
package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.facebook.react.uimanager.PixelUtil;
import com.calverex.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class VisionGlobalLayer extends VisionBaseLayer {
    private List<PointInfo> mGlobalPointList;

    private Path mGlobalPath;
    private Paint mPaint;

    /**
     * Cleared after its first call in refresh, so it fires at most once per layer instance.
     */
    private MapInitListener mMapInitListener;


    public VisionGlobalLayer(MapInitListener mapInitListener) {
        mGlobalPath = new Path();
        mPaint = new Paint();
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(SweeperMapStateManager.getInstance().getGlobalStrokeWidth()));
        mGlobalPointList = new ArrayList<>();
        this.mMapInitListener = mapInitListener;
    }

    private void buildPointArray() {
        mGlobalPath.reset();
        // The path is reset before these checks, so empty data or an unset dia leaves an empty
        // path and nothing stale is drawn.
        if (CollectionUtils.isEmpty(mGlobalPointList)) {
            return;
        }

        if (!isInit()) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        for (int index = 0; index < mGlobalPointList.size(); index++) {
            Path subPath = new Path();
            PointInfo point = mGlobalPointList.get(index);
            if (index == 0) {
                // The whole shape takes the color of the first point; Color.parseColor throws if
                // the string is not a recognized color.
                mPaint.setColor(Color.parseColor(point.getColor().trim()));
            }
            // Square corners sit half a dia on each side of the scaled point. With dia 4 and point
            // (10, 5) the square spans x 38 to 42 and y 18 to 22, so neighbouring cells touch.
            subPath.moveTo(point.getX() * dia - (dia / 2), point.getY() * dia - (dia / 2));
            subPath.lineTo(point.getX() * dia + (dia / 2), point.getY() * dia - (dia / 2));
            subPath.lineTo(point.getX() * dia + (dia / 2), point.getY() * dia + (dia / 2));
            subPath.lineTo(point.getX() * dia - (dia / 2), point.getY() * dia + (dia / 2));
            subPath.close();
            mGlobalPath.addPath(subPath);
        }

        final long endTime = System.currentTimeMillis();
        L.d("VisionMapView", "Draw GlobalLayer size =" + mGlobalPointList.size() + " Time=" + (endTime - startTime));
    }

    private void setStrokeWidth() {
        mPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(SweeperMapStateManager.getInstance().getGlobalStrokeWidth()));
    }

    @Override
    public void afterSetDia() {
        buildPointArray();
    }

    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit()) {
            L.w("VisionMapView", "Draw GlobalLayer but  not init  so  draw nothing");
            return;
        }
        // Transforms a copy so mGlobalPath stays in unzoomed map units. The stroke width is not
        // scaled by the matrix, so the outline keeps the same pixel width at any zoom.
        canvas.save();
        Path dst = new Path();
        mGlobalPath.transform(matrix, dst);
        canvas.drawPath(dst, mPaint);
        canvas.restore();
        if (mMapInitListener != null) {
            mMapInitListener.onMapInit();
            mMapInitListener = null;
        }
    }

    public void setGlobalData(List<PointInfo> globalData) {
        mGlobalPointList = globalData;
        // The stroke width is read again from SweeperMapStateManager on each data update, in dp
        // converted to pixels.
        setStrokeWidth();
        buildPointArray();
    }

    public interface MapInitListener {
        void onMapInit();
    }
}
