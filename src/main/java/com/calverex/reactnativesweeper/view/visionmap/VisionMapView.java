/*
 * Displays a square map view built from stacked layers that all draw through one shared transform.
 * Map points arrive in normalized units, and each layer multiplies them by dia (twice the radius
 * from setRadius) before mapping them through currentMatrix. currentMatrix applies innerMatrix,
 * set by the autoScale animation, and then outMatrix, which holds pan and zoom from postScale,
 * postTranslate and reset. Setters hand data to a single layer and request a redraw, and onDraw
 * paints every layer in list order. Nothing draws, and pan or zoom is ignored, until setRadius
 * gives a non-zero dia.
 */
package com.calverex.reactnativesweeper.view.visionmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.view.sweepercommon.MatrixView;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionBaseLayer;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionCurrentPointLayer;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionGlobalLayer;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionHistoryLayer;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionInitPointLayer;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionPathLayer;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionPileLayer;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class VisionMapView extends AppCompatImageView implements MatrixView {
    public static final String TAG = "VisionMapView";

    /**
     * Absolute zoom applied by the last postScale. postScale divides by it so the incoming scale
     * is treated as a total rather than a step, and reset sets it back to 1 when its animation
     * ends.
     */
    private float preScale = 1;

    private VisionGlobalLayer globalLayer;
    private VisionCurrentPointLayer currentPointLayer;
    private VisionHistoryLayer historyLayer;
    private VisionPathLayer pathLayer;
    private VisionInitPointLayer initPointLayer;
    private VisionPileLayer pileLayer;
    private List<VisionBaseLayer> layers;
    /**
     * Twice the radius passed to setRadius. Layers multiply normalized coordinates by it, and
     * isInit treats zero as not yet initialized.
     */
    private float dia;
    /**
     * Composite transform handed to every layer in onDraw; changeCurrentMatrix rebuilds it
     * whenever innerMatrix or outMatrix changes.
     */
    private Matrix currentMatrix;
    private Matrix outMatrix;
    private Matrix innerMatrix;
    private MapInitListener mMapInitListener;

    public VisionMapView(Context context) {
        this(context, null);
    }

    public VisionMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisionMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Applies innerMatrix first and outMatrix after it, so translations stored in outMatrix stay
     * in view pixels whatever scale innerMatrix applies.
     */
    private void changeCurrentMatrix() {
        currentMatrix.set(innerMatrix);
        currentMatrix.postConcat(outMatrix);
    }

    private void init() {

        // Fires once, on the first draw that has a history path, and then asks
        // SweeperMapStateManager to redraw all state views 500 ms later. The Handler binds to the
        // looper of the thread that constructs it, which here is the thread running onDraw.
        historyLayer = new VisionHistoryLayer(new VisionGlobalLayer.MapInitListener() {
            @Override
            public void onMapInit() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SweeperMapStateManager.getInstance().drawAllStateView(true);
                    }
                }, 500);
            }
        });
        // Forwards the global layer's one-time first-draw callback to the listener set by
        // setMapInitListener. The field is read at call time, so a listener set after construction
        // still receives the callback.
        globalLayer = new VisionGlobalLayer(new VisionGlobalLayer.MapInitListener() {
            @Override
            public void onMapInit() {
                if (mMapInitListener != null) {
                    mMapInitListener.onMapInit();
                }
            }
        });
        pathLayer = new VisionPathLayer();
        currentPointLayer = new VisionCurrentPointLayer();
        pileLayer = new VisionPileLayer();
        initPointLayer = new VisionInitPointLayer();
        currentMatrix = new Matrix();
        outMatrix = new Matrix();
        innerMatrix = new Matrix();
        // List order is draw order: the history path is painted first and the pile icon last, on
        // top of everything else.
        layers = new ArrayList<>();
        layers.add(historyLayer);
        layers.add(globalLayer);
        layers.add(pathLayer);
        layers.add(initPointLayer);
        layers.add(currentPointLayer);
        layers.add(pileLayer);
    }

    private void refresh() {
        postInvalidate();
    }


    /**
     * Animates innerMatrix from identity to endMatrix, rebuilding currentMatrix and redrawing on
     * each frame. outMatrix is left as is, so any existing pan and zoom still apply on top of the
     * animated matrix.
     */
    public void autoScale(Matrix endMatrix, final MatrixAnimator.AnimationListener listener) {

        MatrixAnimator matrixAnimator = new MatrixAnimator(new Matrix(), endMatrix);
        matrixAnimator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                innerMatrix.set(endMatrix);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationUpdate(Matrix m) {
                innerMatrix.set(m);
                changeCurrentMatrix();
                refresh();
            }
        });
        matrixAnimator.start();
    }

    /**
     * 相对于原比例尺，算出point在当前view上的位置（考虑了inner和cur）
     */
    public PointF calculateInView(PointF point) {
        if (point == null) {
            return null;
        }
        // Scales normalized coordinates to view units before mapping. For example, with radius 50
        // (dia 100) and currentMatrix at identity, (0.3, 0.6) lands at (30, 60).
        float[] temp = new float[]{point.x * dia, point.y * dia};
        currentMatrix.mapPoints(temp);
        return new PointF(temp[0], temp[1]);
    }


    /**
     * 算出相对于原比例尺并去除了aove内的所有scale之后的位置
     */
    public PointF calculateXYInMap(PointF point) {
        if (point == null) {
            return null;
        }
        float[] temp = new float[]{point.x, point.y};
        Matrix matrix = new Matrix();
        // Inverts the full transform to undo pan, zoom and auto-scale, then divides by dia to
        // return to normalized units. With identity matrices and dia 100, a touch at (30, 60)
        // gives (0.3, 0.6). Use it only after setRadius, since dia is 0 before that call.
        currentMatrix.invert(matrix);
        matrix.mapPoints(temp);
        return new PointF(temp[0] / dia, temp[1] / dia);
    }

    public Matrix getOutMatrix() {
        return outMatrix;
    }

    public float getPreScale() {
        return preScale;
    }

    public boolean isInit() {
        // True only after setRadius has been given a non-zero radius; postScale and postTranslate
        // ignore input until then.
        return dia != 0;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees layer resources when the view leaves the window. Layers that own bitmaps recycle
        // them, so their icons must be set again if the view is reattached.
        release();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (VisionBaseLayer layer : layers) {
            layer.refresh(canvas, currentMatrix);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Forces a square whose side is the larger of the measured width and height. A 300 x 500
        // measure becomes 500 x 500, and 600 x 400 becomes 600 x 600.
        if (width - height <= 0) {
            width = height;
        }
        setMeasuredDimension(width, width);
    }

    @Override
    public void postScale(float scale, PointF p) {
        if (!isInit()) {
            return;
        }
        // scale is the total zoom, so outMatrix is scaled by its ratio to preScale about p. Going
        // from preScale 2 to scale 3 scales outMatrix by 1.5 around the pivot.
        outMatrix.postScale(scale / preScale, scale / preScale, p.x, p.y);
        preScale = scale;
        changeCurrentMatrix();
        refresh();
    }

    @Override
    public void postTranslate(float dx, float dy) {
        if (!isInit()) {
            return;
        }
        outMatrix.postTranslate(dx, dy);
        changeCurrentMatrix();
        refresh();
    }

    public void release() {
        if (!CollectionUtils.isEmpty(layers)) {
            for (VisionBaseLayer layer : layers) {
                layer.release();
            }
        }
    }

    public void reset(final MatrixAnimator.AnimationListener listener) {
        // Animates outMatrix back to identity, which discards pan and zoom but keeps innerMatrix.
        MatrixAnimator matrixAnimator = new MatrixAnimator(outMatrix, new Matrix());
        matrixAnimator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                preScale = 1;
                // listener is called without a null check, so callers must always pass one.
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationUpdate(Matrix m) {
                outMatrix.set(m);
                changeCurrentMatrix();
                refresh();
            }
        });
        matrixAnimator.start();
    }

    public void setCurrentIcon(Bitmap bitmap) {
        currentPointLayer.setCurrentIcon(bitmap);
        refresh();
    }

    public void setCurrentPointListener(CurrentPointListener currentPointListener) {
        if (currentPointLayer != null) {
            currentPointLayer.setCurrentPointListener(currentPointListener);
        }
    }

    public void setGlobalData(List<PointInfo> globalData) {
        globalLayer.setGlobalData(globalData);
        refresh();
    }

    public void setHistoryColor(String historyColor) {
        historyLayer.setPathColor(historyColor);
    }

    public void setHistoryPath(Path historyPath) {
        historyLayer.setHistoryPath(historyPath);
        refresh();
    }

    public void setHistoryWidth(float historyWidth) {
        historyLayer.setPathWidth(historyWidth);
        refresh();
    }

    public void setInitPointIcon(Bitmap raw) {
        initPointLayer.setInitPointIcon(raw);
        refresh();
    }

    public void setInitPointPosition(PointF p) {
        initPointLayer.setInitPointPosition(p);
        refresh();
    }

    public void setMapInitListener(MapInitListener mMapInitListener) {
        this.mMapInitListener = mMapInitListener;
    }

    public void setPathList(List<PointInfo> pathList) {
        pathLayer.setPathList(pathList);
        // The last point of the list is taken as the current position. An empty or null list
        // clears it, so no current icon is drawn.
        if (pathList != null && pathList.size() > 0) {
            currentPointLayer.setCurrentPoint(pathList.get(pathList.size() - 1));
        } else {
            currentPointLayer.setCurrentPoint(null);
        }
        refresh();
    }

    public void setPathWidth(float mPathWidth) {
        pathLayer.setPathWidth(mPathWidth);
        refresh();
    }

    public void setPileIcon(Bitmap raw) {
        pileLayer.setPileIcon(raw);
        refresh();
    }

    public void setPilePosition(PointF p) {
        pileLayer.setPilePosition(p);
        refresh();
    }


    public void setRadius(float radius) {
        // Every layer receives the same dia, which it uses to scale normalized points and to
        // rebuild cached paths; a redraw is requested afterwards.
        dia = radius * 2;
        for (VisionBaseLayer layer : layers) {
            layer.setDia(dia);
        }
        refresh();
        L.d(TAG, "setRadius is called radius=" + radius + " init=" + isInit());
    }

    public interface MapInitListener {
        void onMapInit();
    }
}
