/*
 * A RecyclerView that reads optional maxHeight and maxWidth dimensions from the
 * MaxLimitLinearLayout styleable at construction, then caps its height at maxHeight while
 * measuring. The three constructors chain into the attribute-based one, which calls initView
 * before any measuring happens.
 */
package com.calverex.smart.sharedevice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.sharedevice.R;

public class MaxLimitRecyclerView extends RecyclerView {

    private TypedArray mTypedArray;

    /**
     * Pixel limit from the maxHeight attribute; it stays 0 when the attribute is unset, which
     * turns the cap off.
     */
    private int mMaxHeight;

    private int mMaxWidth;

    public MaxLimitRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {

            try {
                mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxLimitLinearLayout);

                // The -1 fallback is not reached because hasValue is checked first.
                if (mTypedArray.hasValue(R.styleable.MaxLimitLinearLayout_maxHeight)) {
                    mMaxHeight = mTypedArray.getDimensionPixelOffset(R.styleable.MaxLimitLinearLayout_maxHeight, -1);
                }
                if (mTypedArray.hasValue(R.styleable.MaxLimitLinearLayout_maxWidth)) {
                    mMaxWidth = mTypedArray.getDimensionPixelOffset(R.styleable.MaxLimitLinearLayout_maxWidth, -1);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                // The TypedArray is returned to the pool even when reading fails, so it must not
                // be read afterwards.
                if (mTypedArray != null) {
                    mTypedArray.recycle();
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0 || mMaxWidth > 0) {
            // getMeasuredHeight is the result of the previous measure pass, so on the first pass
            // it is 0 and no cap applies.
            int height = getMeasuredHeight();
            if (mMaxHeight > 0 && height > mMaxHeight) {
                // For example, maxHeight 300 and a previous height of 500 turn heightSpec into
                // AT_MOST 300, so the list can shrink but not grow past 300 px.
                heightSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthSpec, heightSpec);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

}
