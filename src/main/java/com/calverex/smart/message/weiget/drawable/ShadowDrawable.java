package com.calverex.smart.message.weiget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded rectangle of one colour with a shadow under it (drawn with a shadow layer, so the
 * view needs a software layer). Margins keep room for the shadow; offsets move the shadow.
 */
public class ShadowDrawable extends Drawable {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Builder mBuilder;

    private ShadowDrawable(Builder builder) {
        mBuilder = builder;
        mShadowPaint.setColor(builder.bgColor);
        mShadowPaint.setShadowLayer(builder.shadowRadius, builder.offsetX, builder.offsetY, builder.shadowColor);
        mBgPaint.setColor(builder.bgColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRect.set(bounds.left + mBuilder.marginLeft, bounds.top,
                bounds.right - mBuilder.marginRight, bounds.bottom - mBuilder.marginBottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mBuilder.shapeRadius, mBuilder.shapeRadius, mShadowPaint);
        canvas.drawRoundRect(mRect, mBuilder.shapeRadius, mBuilder.shapeRadius, mBgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mBgPaint.setAlpha(alpha);
        mShadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int bgColor;
        private int shapeRadius;
        private int shadowColor;
        private int shadowRadius;
        private int marginLeft;
        private int marginRight;
        private int marginBottom;
        private int offsetX;
        private int offsetY;

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setShapeRadius(int shapeRadius) {
            this.shapeRadius = shapeRadius;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public Builder setMarginRight(int marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        public Builder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public ShadowDrawable builder() {
            return new ShadowDrawable(this);
        }
    }
}
