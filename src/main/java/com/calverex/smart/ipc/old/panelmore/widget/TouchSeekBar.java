/*
 * A custom View that draws a horizontal slider and lets the user move its round thumb by touch.
 * Styled attributes read in the constructor set colors, line heights, thumb radius and the edge
 * values; draw derives the thumb center from progress through getCx and paints the progress line
 * to its left, the background line to its right, then a filled and outlined circle. onTouchEvent
 * turns the touch x into progress with calculProgress and setProgress, which redraws, and the
 * listener hears only the value at ACTION_UP.
 */
package com.calverex.smart.ipc.old.panelmore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.L;

public class TouchSeekBar extends View {

    private static final String TAG = "TouchSeekBar";
    private static final int DOUBLE_RATIO = 2;
    private static final float POINT_RATIO = 100f;
    private static final int DEFAULT_PREGRESSMAX = 100;
    private static final int DEFAULT_POINT_RADIUS = 30;
    private static final int DEFAULT_PROGRESSLINEHEIGHT = 2;
    private static final int DEFAULT_POINT_BGLINEHEIGHT = 2;
    /**
     * Thumb radius in pixels; it also insets the track, so progress 0 and 100 put the thumb center
     * pointRadius in from each edge.
     */
    private int pointRadius = DEFAULT_POINT_RADIUS;
    private Paint linePaint;
    private Paint rightLinePaint;
    private Paint pointPaint;

    //point
    private int pointColor = R.color.white;

    /**
     * Colors are held as resource ids, not color values; draw resolves them through
     * getResources().getColor.
     */
    private int pointStrokeColor = R.color.text_colorA2;

    //rightLinePaint
    private int bglineHeight = DEFAULT_PROGRESSLINEHEIGHT;
    private int bglineClor = R.color.blue_158;

    //progress
    private int progressLineHeight = DEFAULT_POINT_BGLINEHEIGHT;
    private int progressLineColor = R.color.text_colorA2;

    private int progress = 0;
    /**
     * progressMin and progressMax are used only when a touch lands near an edge; setProgress still
     * clamps to 0..100, so values outside that range are cut back.
     */
    private int progressMin = 0;
    private int progressMax = DEFAULT_PREGRESSMAX;

    private OnProgressChangedListener progressChangedListener;

    public TouchSeekBar(Context context) {
        this(context, null);
    }

    public TouchSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray is recycled at the end of the constructor after all attributes are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThingSeekBar);

        pointRadius = typedArray.getDimensionPixelSize(R.styleable.ThingSeekBar_pointRadius, DEFAULT_POINT_RADIUS);
        pointColor = typedArray.getResourceId(R.styleable.ThingSeekBar_pointColor, R.color.white);

        //right line
        bglineHeight = typedArray.getDimensionPixelSize(R.styleable.ThingSeekBar_bglineHeight, DEFAULT_POINT_BGLINEHEIGHT);
        // These reads replace the field initializers, so the fallbacks given here are the
        // effective defaults.
        bglineClor = typedArray.getResourceId(R.styleable.ThingSeekBar_bglineClor, R.color.text_colorA2);

        //left progress line
        progressLineColor = typedArray.getResourceId(R.styleable.ThingSeekBar_progressLineColor, R.color.blue_158);
        progressLineHeight = typedArray.getDimensionPixelSize(R.styleable.ThingSeekBar_progressLineHeight, DEFAULT_PROGRESSLINEHEIGHT);

        progressMin = typedArray.getInt(R.styleable.ThingSeekBar_progressMin, 0);
        progressMax = typedArray.getInt(R.styleable.ThingSeekBar_progressMax, DEFAULT_PREGRESSMAX);

        pointStrokeColor = typedArray.getResourceId(R.styleable.ThingSeekBar_pointStrokeColor, R.color.text_colorA2);
        typedArray.recycle();
    }

    /**
     * Maps a touch x onto 0..100 across the inset track: with width 260 and radius 30, x = 130
     * gives (130 - 30) / 200 = 0.5, so 50. Results outside 0..100 are left for setProgress to
     * clamp.
     */
    private int calculProgress(float x) {
        float rate = (x - pointRadius) / (getWidth() - pointRadius * DOUBLE_RATIO);
        L.d(TAG, "calculProgress " + rate);
        return (int) (rate * POINT_RATIO);
    }

    /**
     * Inverse of calculProgress: with width 260, radius 30 and progress 50 the center is 30 + 200
     * / 100 * 50 = 130. Throws when the view is narrower than the thumb's diameter, and draw calls
     * it, so that check also fires while drawing.
     */
    private float getCx() {
        float temp = getWidth() - pointRadius * DOUBLE_RATIO;
        if (temp < 0) {
            throw new IllegalArgumentException("TouchProgressView's width must >= 2*pointRadius");
        }
        return pointRadius + temp / POINT_RATIO * progress;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        /**
         * 左边线
         */
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(progressLineHeight);
        linePaint.setColor(getResources().getColor(progressLineColor));
        canvas.drawLine(0, getHeight() / 2f, getCx(), getHeight() / 2f, linePaint);

        /**
         * 右边线
         */
        rightLinePaint = new Paint();
        rightLinePaint.setAntiAlias(true);
        rightLinePaint.setStyle(Paint.Style.FILL);
        rightLinePaint.setStrokeWidth(bglineHeight);
        rightLinePaint.setColor(getResources().getColor(bglineClor));
        canvas.drawLine(getCx(), getHeight() / 2f, getWidth(), getHeight() / 2f, rightLinePaint);

        /**
         * 中间的大圆点
         */
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(pointColor));
        canvas.drawCircle(getCx(), getHeight() / 2f, pointRadius, pointPaint);

        // The same paint is switched to a 1px stroke and drawn after the fill, so the outline
        // stays visible around the filled circle.
        pointPaint.setStrokeWidth(1);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(getResources().getColor(pointStrokeColor));
        canvas.drawCircle(getCx(), getHeight() / 2f, pointRadius, pointPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches within pointRadius of either edge snap to progressMin or progressMax and, except
        // ACTION_UP, return before the switch, so an ACTION_UP there still notifies the listener.
        if (event.getX() < pointRadius) {
            setProgress(progressMin);
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
        } else if (event.getX() > getWidth() - pointRadius) {
            setProgress(progressMax);
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
        }
        // Inside the track, DOWN and MOVE update progress from x, while UP only reports the
        // current value, so the listener fires once per gesture rather than while dragging; other
        // actions change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setProgress(calculProgress(event.getX()));
                L.d(TAG, "ACTION_DOWN " + "-------- " + progress);
                break;
            case MotionEvent.ACTION_MOVE:
                setProgress(calculProgress(event.getX()));
                L.d(TAG, "ACTION_MOVE " + "-------- " + progress);
                break;
            case MotionEvent.ACTION_UP:
                L.d(TAG, "ACTION_UP " + "-------- " + progress);
                if (progressChangedListener != null) {
                    progressChangedListener.onProgressChanged(this, progress);
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener progressChangedListener) {
        this.progressChangedListener = progressChangedListener;
    }

    /**
     * Takes a color resource id and does not invalidate, so the new color shows on the next
     * redraw.
     */
    public void setPointColor(@ColorRes int pointColor) {
        this.pointColor = pointColor;
    }

    /**
     * Before layout the width is 0, so the width check and assignment are deferred with post and
     * any exception is thrown from the posted Runnable instead of this call; neither path
     * invalidates.
     */
    public void setPointRadius(final int radius) {
        if (radius <= 0) {
            throw new IllegalArgumentException("radius must >0");
        }
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (radius * DOUBLE_RATIO > getWidth()) {
                        throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
                    }
                    pointRadius = radius;
                }
            });
        } else {
            if (radius * DOUBLE_RATIO > getWidth()) {
                throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
            }
            pointRadius = radius;
        }
    }

    /**
     * Clamps to 0..100 whatever progressMin and progressMax are, e.g. 130 becomes 100 and -5
     * becomes 0, then requests a redraw; it never notifies the listener.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > DEFAULT_PREGRESSMAX) {
            progress = DEFAULT_PREGRESSMAX;
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * Called from onTouchEvent on ACTION_UP with this view and the final progress value.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(View view, int progress);
    }
}
