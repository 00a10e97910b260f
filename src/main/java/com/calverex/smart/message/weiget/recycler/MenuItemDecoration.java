/*
 * Draws divider drawables under RecyclerView menu rows and reserves the space they need, based on
 * the BorderBean of the adapter item at each row. getItemOffsets reserves a bottom gap equal to
 * the chosen divider's intrinsic height. onDraw then paints that divider into the gap, starting at
 * the child's bottom plus its bottom margin. The item lookup and the two drawables are shared by
 * both passes, so the row chosen for a gap is the row that gets painted.
 */
package com.calverex.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uiadapter.R;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.BorderBean;

public class MenuItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read once in the constructor from the recycler's layout manager, so a later direction change
     * is not seen; onDraw paints only when this is LAYOUT_DIRECTION_LTR, while getItemOffsets
     * reserves space regardless.
     */
    private final int layoutDirection;
    private final MenuList2Adapter mAdapter;
    private final Drawable mMiddleDivider;
    private final RecyclerView mRecyclerView;
    private final Drawable mThinMiddleDivider;
    private final LinearLayoutManager layoutManager;

    /**
     * Left inset for the thin divider only, computed once from the value 15 through
     * ThingCommonUtil.dip2px; the full middle divider ignores it.
     */
    private int mMarginStart = ThingCommonUtil.dip2px(ThingSdk.getApplication(),15);
    /**
     * Right inset for the thin divider; at 0 the thin line reaches the child's right edge.
     */
    private int mMarginEnd = 0;

    /**
     * Uses the built-in thin-middle drawable from the uiadapter resources and the middle drawable
     * from the message module resources.
     */
    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, MenuList2Adapter adapter) {
        this.mRecyclerView = recyclerView;
        this.layoutManager = linearLayoutManager;
        this.layoutDirection = recyclerView.getLayoutManager().getLayoutDirection();
        this.mAdapter = adapter;
        this.mThinMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), R.drawable.menu_list_thin_middle);
        this.mMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), com.calverex.smart.message.R.drawable.personal_recycler_menu_decoration);
    }

    /**
     * Same as the other constructor, but the two divider drawables come from caller-supplied
     * drawable resource ids.
     */
    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, MenuList2Adapter adapter, @DrawableRes int thinMiddleDivider, @DrawableRes int middleDivider) {
        this.mRecyclerView = recyclerView;
        this.layoutManager = linearLayoutManager;
        this.layoutDirection = recyclerView.getLayoutManager().getLayoutDirection();
        this.mAdapter = adapter;
        this.mThinMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), thinMiddleDivider);
        this.mMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), middleDivider);
    }

    private void drawDrawable(Canvas canvas, Drawable drawable) {
        drawable.draw(canvas);
    }

    /**
     * Spans the child's full width; the top edge sits at the child's bottom plus its bottom
     * margin, inside the gap getItemOffsets reserved.
     */
    private void drawDrawableMiddle(Canvas canvas, View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)child.getLayoutParams();
        mMiddleDivider.setBounds(
            child.getLeft(),
            child.getBottom() + lp.bottomMargin,
            child.getRight(),
            child.getBottom() + lp.bottomMargin + mMiddleDivider.getIntrinsicHeight()
        );
        drawDrawable(canvas, mMiddleDivider);

    }

    /**
     * Like the middle divider, but the left edge moves right by mMarginStart and the right edge
     * moves left by mMarginEnd, giving an inset line.
     */
    private void drawDrawableThinMiddle(Canvas canvas, View child) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        mThinMiddleDivider.setBounds(
            child.getLeft() + mMarginStart,
            child.getBottom() + layoutParams.bottomMargin,
            child.getRight() - mMarginEnd,
            child.getBottom() + layoutParams.bottomMargin + mThinMiddleDivider.getIntrinsicHeight()
        );
        drawDrawable(canvas, mThinMiddleDivider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A child with no adapter position (removed or pending change) reserves no space.
        int position = mRecyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Items without a BorderBean get no divider space; the same null check in onDraw skips
        // painting them.
        BorderBean borderBean = mAdapter.getItem(position).getBorderBean();
        if (borderBean == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // The bottom offset equals the divider's intrinsic height, so a 1px drawable leaves
        // exactly a 1px gap for onDraw to fill. A bean that is neither middle nor thin-middle
        // leaves outRect untouched.
        if (borderBean.isMiddle()) {
            outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
        } else if (borderBean.isThinMiddle()) {
            outRect.set(0, 0, 0, mThinMiddleDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Walks adapter positions from the first visible one for childCount steps; with first
        // visible 10 and 6 children, it visits positions 10 through 15.
        final int firstVisiblePosition = this.layoutManager.findFirstVisibleItemPosition();
        final int childCount = this.layoutManager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = this.mRecyclerView.getLayoutManager().findViewByPosition(firstVisiblePosition + i);
            // A position with no laid-out view is skipped rather than drawn.
            if (child == null) {
                continue;
            }
            if (layoutDirection == RecyclerView.LAYOUT_DIRECTION_LTR) {
                BorderBean borderBean = this.mAdapter.getItem(firstVisiblePosition + i).getBorderBean();

                if (borderBean == null) {
                    continue;
                }

                if (borderBean.isThinMiddle()) {
                    drawDrawableThinMiddle(c, child);
                } else if (borderBean.isMiddle()) {
                    drawDrawableMiddle(c, child);
                }
            }
        }


    }
}
