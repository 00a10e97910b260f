/*
 * An EditText with a tappable right-hand compound drawable. init captures the right drawable set
 * at inflation so that showRight can hide it and put it back later. onTouchEvent reports an
 * ACTION_UP that lands inside the drawable's horizontal band to the registered listener, then
 * always continues with normal touch handling.
 */
package com.calverex.smart.uispecs.component.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class CleanEditText extends AppCompatEditText {
    private Drawable rightDrawable;
    private RightDrawableListener mRightListener;

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable; it may be null when none was set.
        rightDrawable = getCompoundDrawables()[2];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mRightListener != null) {
            // The band runs from the drawable's left edge to the right padding edge: with width
            // 400, paddingRight 16 and totalPaddingRight 64, a tap counts when 336 < x < 384.
            boolean isInnerWidth = event.getX() > (getWidth() - getTotalPaddingRight()) &&
                    (event.getX() < ((getWidth() - getPaddingRight())));
            if (rightDrawable != null && isInnerWidth) {
                mRightListener.onRightDrawableClick(this);
            }
        }
        // The event always reaches super, so a tap on the drawable still moves focus and the
        // cursor as usual.
        return super.onTouchEvent(event);
    }

    public void setOnRightListener(RightDrawableListener mRightListener) {
        this.mRightListener = mRightListener;
    }

    public void showRight(boolean isHasText) {
        if (isHasText) {
            // setCompoundDrawables uses the drawable's current bounds, and showing or hiding also
            // clears any left, top or bottom drawables.
            setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }

    public interface RightDrawableListener {
        void onRightDrawableClick(View view);
    }
}
