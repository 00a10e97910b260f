/*
 * Draws one marker bitmap so that its bottom centre sits on a chosen view point, and keeps it
 * there as the map is zoomed and panned. Two matrices work together. allMatrix positions the
 * drawing and is the one animated. outerMatrix collects only the pan, zoom and reset transforms
 * applied after the point was placed, so getCurrentPoint can map the stored point through it.
 * Nothing is drawn until addPoint succeeds, and remove clears both matrices.
 */
package com.calverex.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;

public class AppointView extends AppCompatImageView implements MatrixView {

    private static final String TAG = "AppointView";
    /**
     * allMatrix maps the origin to the marker's on-screen anchor; outerMatrix holds only the view
     * transforms applied since the last addPoint.
     */
    private Matrix allMatrix, outerMatrix;

    /**
     * Last map scale seen; postScale applies only the ratio between the new and this scale.
     */
    private float preScale = 1f;
    private PointF mPointF;
    private int width;
    private int height;
    private boolean isEdit;

    private Bitmap bitmap;

    public AppointView(Context context) {
        this(context, null);
    }

    public AppointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allMatrix = new Matrix();
        outerMatrix = new Matrix();
    }

    // 忽略 scale 重设矩阵，仅仅以 x/y 坐标为中心, 图片中心底部坐标是落点中心
    public void addPoint(float x, float y, boolean isAnimation, float mapPreScale) {
        Bitmap icon = SweeperMapStateManager.getInstance().getAppointIcon();
        if (icon == null) {
            return;
        }
        bitmap = icon;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // outerMatrix starts as identity, so getCurrentPoint returns exactly (x, y) until the map
        // is moved.
        outerMatrix.reset();
        mPointF = new PointF();
        preScale = mapPreScale;
        mPointF.x = x;
        mPointF.y = y;
        isEdit = true;

        // When animated, the marker slides straight down from the top edge (y = 0) to y at the
        // same x.
        if (isAnimation) {
            Matrix startM = new Matrix();
            startM.setTranslate(mPointF.x, 0);
            Matrix endM = new Matrix();
            endM.setTranslate(mPointF.x, mPointF.y);
            MatrixAnimator matrixAnimator = new MatrixAnimator(startM, endM);
            matrixAnimator.setListener(new MatrixAnimator.AnimationListener() {
                @Override
                public void onAnimationUpdate(Matrix matrix) {
                    allMatrix.set(matrix);
                    invalidate();
                }

                @Override
                public void onAnimationEnd() {
                }
            });
            matrixAnimator.start();
        } else {
            allMatrix.setTranslate(x, y);
            invalidate();
        }
    }

    public PointF getCurrentPoint() {
        if (mPointF == null) {
            return null;
        }
        float[] f = new float[]{mPointF.x, mPointF.y};
        outerMatrix.mapPoints(f);
        return new PointF(f[0], f[1]);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isEdit) {
            return;
        }
        float[] f = new float[2];
        f[0] = 0;
        f[1] = 0;
        allMatrix.mapPoints(f);
        // Only the anchor is transformed; the bitmap itself is never scaled. width / 2 is integer
        // division, so a 25 px wide icon is shifted left by 12.
        float x = f[0] - width / 2;
        float y = f[1] - height;
        canvas.drawBitmap(bitmap, x, y, null);
    }

    @Override
    public void postScale(float scale, PointF point) {
        // Scaling is relative to the previous scale: with preScale 2 and scale 3, both matrices
        // are multiplied by 1.5 about the given point.
        allMatrix.postScale(scale / preScale, scale / preScale, point.x, point.y);
        outerMatrix.postScale(scale / preScale, scale / preScale, point.x, point.y);
        preScale = scale;
        invalidate();
    }

    @Override
    public void postTranslate(float dx, float dy) {
        allMatrix.postTranslate(dx, dy);
        outerMatrix.postTranslate(dx, dy);
        invalidate();
    }

    public void remove() {
        isEdit = false;
        allMatrix.reset();
        outerMatrix.reset();
        mPointF = null;
        invalidate();
    }

    public void reset(Matrix m) {
        Matrix dst = new Matrix();
        dst.set(allMatrix);
        dst.postConcat(m);
        // Animates from the current allMatrix to allMatrix followed by m, while outerMatrix takes
        // m at once, so getCurrentPoint already reports the final position during the animation.
        MatrixAnimator matrixAnimator = new MatrixAnimator(allMatrix, dst);
        matrixAnimator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                allMatrix.set(matrix);
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                // The applied transform is taken to restore scale 1, so the next postScale ratio
                // is measured from 1.
                preScale = 1f;
            }
        });
        matrixAnimator.start();
        outerMatrix.postConcat(m);
    }
}
