/*
 * Draws per-row dividers in a menu list, choosing for each row, from its adapter item's
 * BorderBean, either a full-width divider or a thin one inset from the start edge. getItemOffsets
 * reserves the chosen divider's intrinsic height below the row, and onDraw paints the matching
 * drawable into that space for each visible row. Both drawables are loaded from the application
 * context, either from default resources or from resource ids given to the second constructor.
 * Layout direction is captured at construction, and drawing happens only when it was
 * left-to-right.
 */
package com.calverex.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uiadapter.R;
import com.calverex.stencil.adapter.MenuList3Adapter;
import com.calverex.stencil.bean.BorderBean;

public class MenuItem3Decoration extends RecyclerView.ItemDecoration {

    private final Drawable mThinMiddleDivider;
    private final Drawable mMiddleDivider;
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager layoutManager;
    private final MenuList3Adapter mAdapter;
    private final int layoutDirection;

    /**
     * This is the thin divider's left inset: 15 dp turned into pixels once per instance through
     * ThingCommonUtil.dip2px with the application context.
     */
    private int mMarginStart = ThingCommonUtil.dip2px(ThingSdk.getApplication(), 15);
    /**
     * There is no right inset, so the thin divider runs to the row's right edge.
     */
    private int mMarginEnd = 0;

    public MenuItem3Decoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, MenuList3Adapter htMenuListAdapter) {
        this.mRecyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.layoutDirection = recyclerView.getLayoutManager().getLayoutDirection();
        this.mAdapter = htMenuListAdapter;
        mThinMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), R.drawable.menu_list_thin_middle);
        mMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), com.calverex.smart.message.R.drawable.personal_recycler_menu_decoration);
    }

    /**
     * This does the same setup as the first constructor but uses caller-chosen drawable resources
     * for the thin and full dividers.
     */
    public MenuItem3Decoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, MenuList3Adapter htMenuListAdapter, @DrawableRes int thinMiddleDivider, @DrawableRes int middleDivider) {
        this.mRecyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.layoutDirection = recyclerView.getLayoutManager().getLayoutDirection();
        this.mAdapter = htMenuListAdapter;
        mThinMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), thinMiddleDivider);
        mMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), middleDivider);
    }

    private void drawDrawable(Canvas c, Drawable drawable) {
        drawable.draw(c);
    }

    private void drawDrawableMiddle(Canvas c, View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = view.getLeft();
        int right = view.getRight();
        int top = view.getBottom() + params.bottomMargin;
        int bottom = view.getBottom() + params.bottomMargin + mMiddleDivider.getIntrinsicHeight();
        mMiddleDivider.setBounds(left, top, right, bottom);
        drawDrawable(c, mMiddleDivider);
    }

    private void drawDrawableThinMiddle(Canvas c, View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Only the thin divider is inset; the full one in drawDrawableMiddle spans the whole child
        // width.
        int left = view.getLeft() + mMarginStart;
        int right = view.getRight() - mMarginEnd;
        int top = view.getBottom() + params.bottomMargin;
        int bottom = view.getBottom() + params.bottomMargin + mThinMiddleDivider.getIntrinsicHeight();

        // Each drawable is a single shared instance, so its bounds must be set right before every
        // draw.
        mThinMiddleDivider.setBounds(left, top, right, bottom);
        drawDrawable(c, mThinMiddleDivider);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = mRecyclerView.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no space, and the
        // adapter is not queried for it.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        BorderBean borderBean = mAdapter.getItem(position).getBorderBean();
        // Middle is checked before thin here, so a bean reporting both gets the full divider's
        // height; a non-null bean reporting neither leaves outRect as it was passed in.
        if (borderBean == null) {
            outRect.set(0, 0, 0, 0);
        } else if (borderBean.isMiddle()) {
            outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
        } else if (borderBean.isThinMiddle()) {
            outRect.set(0, 0, 0, mThinMiddleDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Visits positions from the first visible one, one per attached child, and looks each
        // position up both as a view and as an adapter item.
        int start = layoutManager.findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = mRecyclerView.getLayoutManager().findViewByPosition(start + i);
            if (childView == null) {
                continue;
            }
            // only drawn for left-to-right layout direction
            if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                BorderBean borderBean = mAdapter.getItem(start + i).getBorderBean();
                if (borderBean == null) {
                    continue;
                }
                // Thin is checked first when painting, the reverse of the order used for offsets.
                if (borderBean.isThinMiddle()) {
                    drawDrawableThinMiddle(c, childView);
                } else if (borderBean.isMiddle()) {
                    drawDrawableMiddle(c, childView);
                }
            }
        }
    }
}
