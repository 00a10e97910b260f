/*
 * A RelativeLayout that paints rounded corners and an optional border over its children after they
 * draw. dispatchDraw first lets the children draw, then fills a separate layer with
 * backgroundColor and erases a rounded rectangle from it, so only the corner areas stay covered.
 * After that it strokes the border. The setters store a value and invalidate. setCornerRadius also
 * installs an outline provider, so the view can be clipped to a rounded shape.
 */
package com.zenlanex.smart.gzlminiapp.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.zenlanex.smart.gzlminiapp.R;

class MiniAppFrameLayout extends RelativeLayout {

  private int borderWidth;
  private int borderColor;
  private int cornerRadius;
  private int backgroundColor;
  private Paint mClipPaint;
  /**
   * DST_OUT clears the destination wherever the source is drawn. The rounded rectangle drawn with
   * it empties the inside of the layer and leaves the corners filled.
   */
  private PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
  private RectF mBorderRect;
  /**
   * One dp in pixels. It is added to the outline radius, so the clipping outline is slightly
   * rounder than the drawn mask.
   */
  private int iRadiusMargin = 0;

  public MiniAppFrameLayout(Context context) {
    this(context, null);
  }

  public MiniAppFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MiniAppFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    mBorderRect = new RectF();
    mClipPaint = new Paint();
    mClipPaint.setAntiAlias(true);
    mClipPaint.setStyle(Paint.Style.STROKE);
    iRadiusMargin = getResources().getDimensionPixelOffset(R.dimen.miniapp_dp_1);
  }

  public static boolean isUseCorner() {
    return true;
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    mClipPaint.setColor(borderColor);
    mClipPaint.setStrokeWidth(borderWidth);
    boolean useCorner = cornerRadius > 0;
    // A border needs both a positive width and a non-zero color. A color of 0 (fully transparent)
    // turns it off.
    boolean useBorder = borderWidth > 0 && borderColor != 0;
    if (!useCorner && !useBorder) {
      return;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    canvas.save();
    // Offsetting by the scroll position keeps the mask and border on the visible area while the
    // content is scrolled.
    canvas.translate(getScrollX(), getScrollY());

    // The rect is inset by half the stroke, because a stroke is centred on its edge. For example,
    // a border width of 4 on a 100x50 canvas gives the rect 2,2,98,48.
    float borderOffset = borderWidth / 2.0f;
    mBorderRect.set(borderOffset, borderOffset, width - borderOffset, height - borderOffset);

    if (useCorner) {
      int saveLayerCount;
      // Painting in a separate layer means DST_OUT erases only the fill drawn just before it, not
      // the children already on the canvas.
      saveLayerCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
      canvas.drawColor(backgroundColor);
      mClipPaint.setColor(backgroundColor);
      mClipPaint.setStyle(Paint.Style.FILL);
      mClipPaint.setXfermode(mode);
      canvas.drawRoundRect(mBorderRect, cornerRadius, cornerRadius, mClipPaint);
      canvas.restoreToCount(saveLayerCount);
    }
    if (useBorder) {
      // This block resets color, xfermode, stroke width and style, because the corner branch
      // leaves the shared paint in fill and DST_OUT mode.
      mClipPaint.setColor(borderColor);
      mClipPaint.setXfermode(null);
      mClipPaint.setStrokeWidth(borderWidth);
      mClipPaint.setStyle(Paint.Style.STROKE);
      if (cornerRadius <= 0) {
        canvas.drawRect(mBorderRect, mClipPaint);
      } else {
        canvas.drawRoundRect(mBorderRect, cornerRadius, cornerRadius, mClipPaint);
      }
    }
    canvas.restore();
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
  }

  @Override
  public void setBackgroundColor(int color) {
    backgroundColor = color;
    invalidate();
  }

  public MiniAppFrameLayout setBorderColor(@ColorInt int borderColor) {
    this.borderColor = borderColor;
    invalidate();
    return this;
  }

  public MiniAppFrameLayout setBorderWidth(int borderWidth) {
    this.borderWidth = borderWidth;
    invalidate();
    return this;
  }

  public MiniAppFrameLayout setCornerRadius(final int cornerRadius) {
    this.cornerRadius = cornerRadius;

    if (isUseCorner()) {
      setOutlineProvider(new ViewOutlineProvider() {
        @TargetApi(21)
        @Override
        public void getOutline(View view, Outline outline) {
          int width = view.getWidth();
          int height = view.getHeight();
          // Before layout the size is 0 and the outline is left unset.
          if (width == 0 || height == 0) {
            return;
          }

          float realCornerRadius = cornerRadius;
          float shortestSideLength = Math.min(width, height);

          // The radius is capped at half the shorter side. For example, an 80x40 view with a
          // radius of 30 gets a radius of 20.
          if(realCornerRadius * 2 > shortestSideLength) {
            realCornerRadius = shortestSideLength / 2;
          }

          height = Math.max(1, height);
          int left = view.getPaddingLeft();
          int top = view.getPaddingTop();
          // right and bottom are kept at least one pixel past left and top, so the outline rect is
          // never empty even when padding is large.
          int right = Math.max(left + 1, width - view.getPaddingRight());
          int bottom = Math.max(top + 1, height - view.getPaddingBottom());
          outline.setRoundRect(left, top, right, bottom, realCornerRadius + iRadiusMargin);
        }
      });
      // Clipping is on only for a positive radius. With 0 or less, the provider stays set but does
      // not clip.
      setClipToOutline(cornerRadius > 0);
    }
    invalidate();
    return this;
  }
}
