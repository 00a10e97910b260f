package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row that holds its content and, beside it, the left and right swipe menus; a sideways drag
 * slides the content over to show a menu.
 */
public class SwipeMenuLayout extends FrameLayout {

    interface OnMenuItemClickListener {
        void onMenuItemClick(SwipeMenuLayout layout, int direction, int position);
    }

    private final View mContentView;
    private final LinearLayout mLeftMenuView;
    private final LinearLayout mRightMenuView;
    private final int mTouchSlop;
    private OnMenuItemClickListener mMenuItemClickListener;

    private float mDownX;
    private float mDownY;
    private int mDownScrollX;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context, View contentView) {
        super(context);
        mContentView = contentView;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                contentParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : contentParams.height));
        addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                contentParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : contentParams.height));
        mLeftMenuView = new LinearLayout(context);
        mRightMenuView = new LinearLayout(context);
        addView(mLeftMenuView);
        addView(mRightMenuView);
    }

    void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    View getContentView() {
        return mContentView;
    }

    /**
     * Rebuilds both menus from the creator's items; a side with no items cannot be swiped open.
     */
    void setMenus(SwipeMenu leftMenu, SwipeMenu rightMenu) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        scrollTo(0, 0);
        fillMenu(mLeftMenuView, leftMenu);
        fillMenu(mRightMenuView, rightMenu);
    }

    private void fillMenu(LinearLayout menuView, final SwipeMenu menu) {
        menuView.removeAllViews();
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            final int position = i;
            button.setOnClickListener(v -> {
                if (mMenuItemClickListener != null) {
                    mMenuItemClickListener.onMenuItemClick(this, menu.getDirection(), position);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mLeftMenuView.measure(menuWidthSpec, menuHeightSpec);
        mRightMenuView.measure(menuWidthSpec, menuHeightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        mContentView.layout(0, 0, width, height);
        mLeftMenuView.layout(-mLeftMenuView.getMeasuredWidth(), 0, 0, height);
        mRightMenuView.layout(width, 0, width + mRightMenuView.getMeasuredWidth(), height);
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    public void smoothOpenRightMenu() {
        smoothScrollTo(mRightMenuView.getMeasuredWidth());
    }

    public void smoothOpenLeftMenu() {
        smoothScrollTo(-mLeftMenuView.getMeasuredWidth());
    }

    private void smoothScrollTo(int x) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        mAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mDragging = false;
                // A tap on the content of an open row closes its menu instead of clicking the row.
                if (isMenuOpen() && ev.getX() + getScrollX() < mContentView.getRight()
                        && ev.getX() + getScrollX() > mContentView.getLeft()) {
                    smoothCloseMenu();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfSideways(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfSideways(ev);
                }
                if (mDragging) {
                    int x = mDownScrollX - (int) (ev.getX() - mDownX);
                    x = Math.max(-mLeftMenuView.getMeasuredWidth(), Math.min(mRightMenuView.getMeasuredWidth(), x));
                    scrollTo(x, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int x = getScrollX();
                    if (x > 0 && x > mRightMenuView.getMeasuredWidth() / 2) {
                        smoothOpenRightMenu();
                    } else if (x < 0 && -x > mLeftMenuView.getMeasuredWidth() / 2) {
                        smoothOpenLeftMenu();
                    } else {
                        smoothCloseMenu();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean startDragIfSideways(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                && (mLeftMenuView.getChildCount() > 0 || mRightMenuView.getChildCount() > 0)) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }
}
