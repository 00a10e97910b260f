/*
 * Draws thin divider lines beneath list rows, inset from the left by a theme dimension, using the
 * same option list as the adapter to decide which rows get one. A line is drawn under a row when
 * its section is null or matches the next entity's section, so no line appears at a section
 * boundary. Row 0 gets the line only when location is not enabled. Rows whose layout position
 * falls outside the list always get a line.
 */
package com.calverex.smart.index.select.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.R;
import com.calverex.smart.index.select.api.IThingOptionEntity;

import java.util.List;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private List<IThingOptionEntity> mData;
    private boolean openLocation;

    private Paint mPaint;

    private float mPaddingLeft;
    private float dividerHeight;


    public DividerItemDecoration(Context context) {
        this(context, null, false);
    }

    public DividerItemDecoration(Context context, List<IThingOptionEntity> mData, boolean isOpenLocation) {
        this.mData = mData;
        this.openLocation = isOpenLocation;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaddingLeft = context.getResources().getDimension(R.dimen.thing_theme_dimen_p4);

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.isDividerBackground, typedValue, true);
        mPaint.setColor(context.getResources().getColor(R.color.thing_theme_color_b2_n7));
        // 0.5dp in pixels, for example 1.5 px at density 3 or 0.5 px at density 1.
        dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The reserved space is truncated to whole pixels: 1.5 px gives 1 and 0.5 px gives 0, in
        // which case the line overlaps the next row.
        outRect.bottom = (int) dividerHeight;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        try {
            final int childCount = parent.getChildCount();
            final float left = mPaddingLeft;
            final int right = parent.getWidth() - parent.getPaddingRight();
            // The last attached child is skipped, so no line is drawn under the bottom visible
            // row.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int pos = params.getViewLayoutPosition();

                if (mData != null && !mData.isEmpty() && pos <= mData.size() - 1 && pos > -1) {

                    // With sections A, A, B, row 1 gets no line because row 2 starts section B. A
                    // row with a section whose next entity is past the end of the list also gets
                    // none.
                    if (pos > 0 && (mData.get(pos).getSection() == null || (pos + 1 < mData.size() && mData.get(pos).getSection().equals(mData.get(pos + 1).getSection())))) {
                        float top = child.getBottom();
                        float bottom = child.getBottom() + dividerHeight;
                        canvas.drawRect(left, top, right, bottom, mPaint);
                    } else {

                        // Row 0 uses the same section rule, and openLocation then decides whether
                        // its line is drawn.
                        if (pos == 0 && (mData.get(pos).getSection() == null || (pos + 1 < mData.size() && mData.get(pos).getSection().equals(mData.get(pos + 1).getSection())))) {
                            if (!openLocation) {
                                float top = child.getBottom();
                                float bottom = child.getBottom() + dividerHeight;
                                canvas.drawRect(left, top, right, bottom, mPaint);
                            }

                        }

                    }

                } else {
                    float top = child.getBottom();
                    float bottom = child.getBottom() + dividerHeight;
                    canvas.drawRect(left, top, right, bottom, mPaint);
                }

            }

        } catch (Exception e) {
            // drawing errors are ignored
        }

    }

}
