/*
 * Gives every item a bottom inset as tall as the menu divider and draws that divider across the
 * full width of each visible child. The layout direction is read once from the RecyclerView's
 * layout manager at construction. Drawing happens only if that direction was left-to-right at that
 * time.
 */
package com.calverex.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mMiddleDivider;
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager layoutManager;
    private final int layoutDirection;

    public ItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.mRecyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.layoutDirection = recyclerView.getLayoutManager().getLayoutDirection();
        mMiddleDivider = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.personal_recycler_menu_decoration);
    }

    private void drawDrawable(Canvas c, Drawable drawable) {
        drawable.draw(c);
    }

    private void drawDrawableMiddle(Canvas c, View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = view.getLeft();
        int right = view.getRight();
        // The divider starts below the child's bottom margin and spans only the child's own
        // left-to-right extent, without side margins.
        int top = view.getBottom() + params.bottomMargin;
        int bottom = view.getBottom() + params.bottomMargin + mMiddleDivider.getIntrinsicHeight();
        // One Drawable instance serves every row, so its bounds are reset right before each draw.
        mMiddleDivider.setBounds(left, top, right, bottom);
        drawDrawable(c, mMiddleDivider);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Walks adapter positions from the first visible one, for as many positions as there are
        // attached children: first visible 7 with 5 children checks positions 7 to 11.
        int start = layoutManager.findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = mRecyclerView.getLayoutManager().findViewByPosition(start + index);
            // Positions with no laid-out view are skipped rather than ending the loop.
            if (childView == null) continue;
            // only drawn for left-to-right layout direction
            if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                drawDrawableMiddle(c, childView);
            }
        }
    }
}
