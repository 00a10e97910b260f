package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

/**
 * Pull to refresh and pull up to load more around a content view (the target: the first child,
 * or the one set). Pulling the target down past the drag offset while it is at its top starts a
 * refresh; pulling it up while at its end starts loading more (when enabled). The header and
 * footer views show while each is running.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private final int touchSlop;
    private View targetView;
    private View headerView;
    private View footerView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private int refreshCompleteDelayDuration;
    private float refreshFinalDragOffset;
    private float downY;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshFinalDragOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setTargetView(View view) {
        this.targetView = view;
    }

    public void setRefreshHeaderView(View view) {
        replace(headerView, view, Gravity.TOP);
        headerView = view;
        show(headerView, refreshing);
    }

    public void setLoadMoreFooterView(View view) {
        replace(footerView, view, Gravity.BOTTOM);
        footerView = view;
        show(footerView, loadingMore);
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setRefreshCompleteDelayDuration(int millis) {
        this.refreshCompleteDelayDuration = millis;
    }

    /**
     * How far (px) the content must be pulled to start a refresh.
     */
    public void setRefreshFinalDragOffset(float offset) {
        this.refreshFinalDragOffset = offset;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * true starts a refresh (telling the listener); false ends it after the complete delay.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        if (refreshing) {
            this.refreshing = true;
            show(headerView, true);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            postDelayed(() -> {
                this.refreshing = false;
                show(headerView, false);
            }, refreshCompleteDelayDuration);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        show(footerView, loadingMore);
        if (loadingMore && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    private View target() {
        if (targetView != null) {
            return targetView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View target = target();
                if (target == null || refreshing || loadingMore) {
                    break;
                }
                if (dy > touchSlop && refreshEnabled && !target.canScrollVertically(-1)) {
                    dragging = true;
                } else if (-dy > touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            float dy = ev.getY() - downY;
            if (action == MotionEvent.ACTION_UP) {
                if (dy >= refreshFinalDragOffset && refreshEnabled) {
                    setRefreshing(true);
                } else if (-dy >= refreshFinalDragOffset && loadMoreEnabled) {
                    setLoadingMore(true);
                }
            }
        }
        return true;
    }

    private void replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        }
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
