/*
 * Adds divider space below only the last adapter item, while drawing a divider strip under and to
 * the right of every attached child. The same Drawable is re-bounded for each strip before it is
 * drawn. Its intrinsic height sets both the reserved space and the bottom strip's thickness.
 */
package com.calverex.smart.message.weiget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;

public class BottomItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    private final Rect mBounds = new Rect();

    public BottomItemDecoration(Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.personal_recycler_decoration);
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The strip spans the child plus its side margins and reaches one divider width
            // further right, starting just below the bottom margin.
            final int left = child.getLeft() - params.leftMargin;
            final int right =
                    child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // This strip sits against the child's right edge, is as tall as the child plus its
            // vertical margins, and is one intrinsic width wide.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, int itemPosition,
                               @NonNull RecyclerView parent) {
        // With 5 items only position 4 matches and gets a bottom inset equal to the divider
        // height; other positions keep the rectangle they were given.
        if (parent.getAdapter().getItemCount() - 1 == itemPosition) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both passes run in onDraw, so the strips are painted beneath item content.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

}
