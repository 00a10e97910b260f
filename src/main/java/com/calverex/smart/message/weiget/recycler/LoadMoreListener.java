package com.calverex.smart.message.weiget.recycler;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Asks for the next page once the list is scrolled to its last item, while enabled, not already
 * loading and the activity is still there.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    private final WeakReference<Activity> mActivity;
    private boolean mEnable;
    private boolean mLoading;

    public LoadMoreListener(WeakReference<Activity> activity) {
        mActivity = activity;
    }

    public abstract void loadMore();

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Activity activity = mActivity.get();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !mEnable || mLoading
                || activity == null || activity.isFinishing()) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (manager instanceof LinearLayoutManager && adapter != null
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            loadMore();
        }
    }
}
