/*
 * A ProgressBar that paints a percentage label centred over itself. Each setProgress call first
 * rebuilds the label from the progress and the optional prefix set by setText, then updates the
 * bar. onDraw then paints that label using the one Paint that every constructor sets up through
 * initView.
 */
package com.calverex.smart.panel.firmware.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.calverex.smart.utils.DensityUtil;

public class TextProgressBar extends ProgressBar {

    /**
     * Black, anti-aliased, fill-and-stroke paint at 16sp; setPaintColor changes only its colour.
     */
    private Paint mPaint;
    private String downloadingText;
    private Context mContext;
    private String text;

    public TextProgressBar(Context context) {
        super(context);
        this.mContext = context;

        initView();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initView();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

        initView();
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        int px = DensityUtil.sp2px(mContext, 16.0F);
        mPaint.setTextSize(px);
    }

    private void setProgressText(int progress) {
        // Percent of getMax, truncated toward zero: progress 37 with max 200 gives 0.185 × 100 =
        // 18.5, stored as 18.
        int currentProgress = (int) ((progress * 1.0f / this.getMax()) * 100);
        // With setText("Updating") this yields "Updating 18%"; with no prefix it is just "18%". A
        // new prefix only shows after the next setProgress call, because setText does not rebuild
        // the label.
        downloadingText = (text == null ? "" : text + " ") + String.valueOf(currentProgress) + "%";
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        this.mPaint.getTextBounds(this.downloadingText, 0,
                this.downloadingText.length(), rect);

        // Text width taken from the measured bounds
        int length = downloadingText.length();
        int px = DensityUtil.sp2px(mContext, 16.0F);
        int strWidth = rect.width();
        // Centers the measured text bounds horizontally on the bar.
        int x = (getWidth() / 2) - strWidth / 2 - rect.left;

        // The baseline sits half the 16sp text size, in pixels, below the vertical centre, which
        // roughly centres the glyphs; for example, height 80 with 48px text gives 40 + 24 = 64.
        int y = getHeight() / 2 + DensityUtil.sp2px(mContext, 16.0F) / 2;

        canvas.drawText(this.downloadingText, x, y, this.mPaint);
    }

    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The label is rebuilt before the superclass updates progress, so the redraw that follows
        // shows the new percentage.
        setProgressText(progress);
        super.setProgress(progress);
    }

    public void setText(String text){
        this.text = text;
    }
}
