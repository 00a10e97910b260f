package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeRefreshTrigger;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeTrigger;

/**
 * A container whose target view can be pulled down to refresh and pushed up at its end to load
 * more. The optional header and footer views show while refreshing or loading; both are hidden
 * otherwise. Refreshing ends {@link #setRefreshCompleteDelayDuration} ms after
 * {@code setRefreshing(false)}.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private View targetView;
    private View refreshHeaderView;
    private View loadMoreFooterView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int refreshCompleteDelayDuration;
    private int refreshFinalDragOffset;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private final Runnable finishRefresh = new Runnable() {
        @Override
        public void run() {
            showHeader(false);
            if (refreshHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) refreshHeaderView).onReset();
            }
        }
    };

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The view whose scroll position decides whether a drag refreshes or loads more. */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setRefreshHeaderView(View view) {
        if (refreshHeaderView != null) {
            removeView(refreshHeaderView);
        }
        refreshHeaderView = view;
        if (view != null) {
            if (view.getParent() == null) {
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        android.view.Gravity.TOP));
            }
            view.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    public void setLoadMoreFooterView(View view) {
        if (loadMoreFooterView != null) {
            removeView(loadMoreFooterView);
        }
        loadMoreFooterView = view;
        if (view != null) {
            if (view.getParent() == null) {
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        android.view.Gravity.BOTTOM));
            }
            view.setVisibility(loadingMore ? VISIBLE : GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        this.refreshCompleteDelayDuration = duration;
    }

    /** How far, in px, a pull must go before it starts a refresh; 0 uses the touch slop. */
    public void setRefreshFinalDragOffset(int offset) {
        this.refreshFinalDragOffset = offset;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * true starts a refresh (the listener is told) unless one is running or refreshing is
     * disabled; false ends it after the complete delay.
     */
    public void setRefreshing(boolean refreshing) {
        removeCallbacks(finishRefresh);
        if (refreshing) {
            if (this.refreshing || !refreshEnabled) {
                return;
            }
            this.refreshing = true;
            showHeader(true);
            if (refreshHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) refreshHeaderView).onPrepare();
                ((SwipeTrigger) refreshHeaderView).onRelease();
            }
            if (refreshHeaderView instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) refreshHeaderView).onRefresh();
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            boolean wasRefreshing = this.refreshing;
            this.refreshing = false;
            if (wasRefreshing && refreshHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) refreshHeaderView).onComplete();
            }
            if (refreshCompleteDelayDuration > 0) {
                postDelayed(finishRefresh, refreshCompleteDelayDuration);
            } else {
                finishRefresh.run();
            }
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** true starts loading more (the listener is told) unless it runs or is disabled. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (this.loadingMore || !loadMoreEnabled) {
                return;
            }
            this.loadingMore = true;
            if (loadMoreFooterView != null) {
                loadMoreFooterView.setVisibility(VISIBLE);
            }
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        } else {
            this.loadingMore = false;
            if (loadMoreFooterView != null) {
                loadMoreFooterView.setVisibility(GONE);
            }
        }
    }

    private void showHeader(boolean show) {
        if (refreshHeaderView != null) {
            refreshHeaderView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private View target() {
        if (targetView != null) {
            return targetView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refreshHeaderView && child != loadMoreFooterView) {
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
                if (dy > touchSlop && refreshEnabled && !refreshing
                        && (target == null || !target.canScrollVertically(-1))) {
                    dragging = true;
                } else if (-dy > touchSlop && loadMoreEnabled && !loadingMore
                        && target != null && !target.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                int threshold = refreshFinalDragOffset > 0 ? refreshFinalDragOffset : touchSlop;
                if (dragging) {
                    if (dy > threshold) {
                        setRefreshing(true);
                    } else if (-dy > threshold) {
                        setLoadingMore(true);
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return dragging || super.onTouchEvent(ev);
        }
    }
}
