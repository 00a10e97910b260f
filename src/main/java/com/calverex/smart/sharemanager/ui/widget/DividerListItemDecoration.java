/*
 * A RecyclerView item decoration that reserves a fixed gap after each item and paints it with a
 * Paint that is transparent unless a colour resource is given. getItemOffsets sizes the gap from
 * the LinearLayoutManager's orientation. onDraw chooses vertical or horizontal strips from the
 * orientation the constructor passes to setOrientation, and the two are set independently.
 */
package com.calverex.smart.sharemanager.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.utils.DensityUtil;

public class DividerListItemDecoration extends RecyclerView.ItemDecoration {


    public static final int HORIZONTAL_LIST = OrientationHelper.HORIZONTAL;
    public static final int VERTICAL_LIST = OrientationHelper.VERTICAL;

    /**
     * Gap thickness in pixels, used both for the item offsets and for the painted strips.
     */
    private int mDividerSize = 0;
    private Paint mPaint;
    private int mOrientation;

    public DividerListItemDecoration() {
        setOrientation(VERTICAL_LIST);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.FILL);

        // The no-argument form gives a 1 px transparent vertical gap.
        mDividerSize = 1;
    }

    /**
     * @param context 上下文
     * @param dpSize  Divider间距 dp
     */
    public DividerListItemDecoration(Context context, int orientation, int dpSize) {
        setOrientation(orientation);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.FILL);

        // dpSize is converted to pixels with DensityUtil.
        mDividerSize = DensityUtil.dip2px(context, dpSize);
    }

    /**
     * @param dpSize  Divider间距 px
     * @param colorId 要设置的颜色
     */
    public DividerListItemDecoration(Context context, int orientation, int dpSize, int colorId) {
        setOrientation(orientation);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // colorId is a colour resource id that is resolved here, not a colour value.
        mPaint.setColor(context.getResources().getColor(colorId));
        mPaint.setStyle(Paint.Style.FILL);

        // Unlike the other constructors, this one takes the size as pixels without dp conversion.
        mDividerSize = dpSize;
    }


    /**
     * @param context 上下文
     * @param dpSize  Divider间距 dp
     */
    public DividerListItemDecoration(Context context, int dpSize) {
        setOrientation(VERTICAL_LIST);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.FILL);

        mDividerSize = DensityUtil.dip2px(context, dpSize);
    }

    /**
     * @return 判断是不是最后一列
     */
    private boolean isLastColum(int view, int itemCount) {
        // view is a child index, so this is true only for index itemCount - 1.
        if ((view + 1) == itemCount) {
            return true;
        }
        return false;
    }


    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each strip starts at the child's right edge plus its right margin and spans the
            // parent's height inside its padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            int temp = mDividerSize;
            // The last attached child gets a zero-height strip, so nothing is painted below it;
            // this is the last visible child, not necessarily the adapter's last item.
            if(isLastColum(i,childCount)){
                temp = 0;
            }
            final int bottom = top + temp;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    //添加分割线
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // The local mOrientation shadows the field, so offsets follow the layout manager, and
        // layout managers that are not linear count as vertical.
        int mOrientation = (parent.getLayoutManager() instanceof LinearLayoutManager) ? ((LinearLayoutManager)parent.getLayoutManager()).getOrientation(): OrientationHelper.VERTICAL;
        //横向时第一个item左侧也留出间距
        if (mOrientation == VERTICAL_LIST){
            // Vertical lists get the gap below every item, the last one included.
            outRect.set(0, 0, 0, mDividerSize);
        }else{
            if (itemPosition == 0){
                // For example, with a 10 px gap the first item gets 10 px on both sides and every
                // later item gets 10 px on its right only.
                outRect.set(mDividerSize,0,mDividerSize,0);
            }else {
                outRect.set(0,0,mDividerSize,0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Uses the field set through setOrientation, not the layout manager's orientation.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setOrientation(int orientation) {
        // Only HORIZONTAL_LIST and VERTICAL_LIST are accepted; any other value throws.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }
}
