/*
 * Draws three horizontally spaced dots whose opacities (full, half, one fifth) rotate by one step
 * on each tick, forming a loading animation. While the view is attached, a single-thread scheduler
 * runs a runnable every 800 ms after a 500 ms delay. That runnable bumps a counter and requests a
 * redraw from the background thread. onLayout stores the center point that onDraw offsets the dots
 * from. Detaching cancels the task and shuts the executor down, and attaching again creates a new
 * one.
 */
package com.calverex.smart.migration.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.theme.ThingTheme;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DotLoadingView extends View
{
    private Paint paint100;
    private Paint paint50;
    private Paint paint20;
    private int mViewCenterX;
    private int mViewCenterY;
    ScheduledFuture scheduleGetScanLists;
    private ScheduledExecutorService scheduleService = Executors.newSingleThreadScheduledExecutor();
    private float radius;
    private float dotDistance;

    private int playTimes = 0;
    /**
     * The scheduled task reaches the view only through a weak reference, so once the view is gone
     * each tick does nothing.
     */
    private Runnable runnable = new DotLoadingRunnable(this);

    /**
     * Runs on the scheduler thread, so it uses postInvalidate rather than invalidate; onDraw
     * reduces the counter modulo 3.
     */
    public void increaseTimes() {
        playTimes++;
        postInvalidate();
    }

    public static class DotLoadingRunnable implements Runnable {
        private WeakReference<DotLoadingView> viewWeakReference;
        public DotLoadingRunnable(DotLoadingView view) {
            viewWeakReference = new WeakReference<>(view);
        }
        @Override
        public void run() {
            DotLoadingView loadingView = viewWeakReference.get();
            if (loadingView != null) {
                loadingView.increaseTimes();
            }
        }
    }

    public DotLoadingView(Context context) {
        super(context);
        init();
    }

    public DotLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 7 dp at density 2.75 gives 19.25 + 0.5 = 19.75,
        // truncated to 19.
        return (int) (dpValue * scale + 0.5f);
    }

    private Paint getPaintWithAlpha(int alpha) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#3899FD"));
        paint.setColor(ThingTheme.INSTANCE.getM4());
        paint.setAntiAlias(true);
        paint.setAlpha(alpha);
        return paint;
    }

    private void init() {
        paint20 = getPaintWithAlpha((int) (255 * 0.2));
        paint50 = getPaintWithAlpha((int) (255 * 0.5));
        paint100 = getPaintWithAlpha((int) (255 * 1.0));
        // Radius is half of 7 dp in whole pixels, and dotDistance is the spacing between dot
        // centers; at density 2: 14 / 2 = 7 and 7 + 14 = 21.
        radius = dip2px(getContext(), 7) / 2;
        dotDistance = radius + dip2px(getContext(), 7);
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An executor shut down by an earlier detach cannot accept new tasks, so a fresh one
        // replaces it.
        if (scheduleService.isShutdown()) {
            scheduleService = Executors.newSingleThreadScheduledExecutor();
        }
        scheduleGetScanLists = scheduleService.scheduleAtFixedRate(runnable, 500, 800, TimeUnit.MILLISECONDS);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scheduleGetScanLists != null) {
            // Passing true interrupts a tick that is already running.
            scheduleGetScanLists.cancel(true);
        }

        if (scheduleService != null) {
            scheduleService.shutdown();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With playTimes 0, dot 2 gets half and dot 1 one fifth, leaving dot 0 full; at 1, dot 1
        // is full; at 2, dot 2 is full, so the full dot steps rightward with fading dots behind
        // it.
        int redPosition = (playTimes + 2) % 3;
        int yellowPosition = (playTimes + 1) % 3;


        for (int i = 0; i < 3; i++) {
            Paint usingPaint;

            if (i == yellowPosition) {
                usingPaint = paint20;
            } else if (i == redPosition) {
                usingPaint = paint50;
            } else {
                usingPaint = paint100;
            }
            // Dots sit at center minus spacing, center, and center plus spacing on the same row.
            if (i == 0) {
                canvas.drawCircle(mViewCenterX - dotDistance, mViewCenterY, radius, usingPaint);
            } else if (i == 1) {
                canvas.drawCircle(mViewCenterX, mViewCenterY, radius, usingPaint);
            } else {
                canvas.drawCircle(mViewCenterX + dotDistance, mViewCenterY, radius, usingPaint);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Integer halves of the measured size give the point onDraw positions the middle dot on.
        mViewCenterX = width / 2;
        mViewCenterY = height / 2;
    }
}
