/*
 * Fires a load-more callback once each time scrolling brings the visible bottom within a set
 * distance of the content end, and re-arms it after the view scrolls back out of that zone.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IOnLoadMoreListener;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

public class LoadMoreWebView extends GZLBaseWebView {

    public LoadMoreWebView(@NonNull Context context) {
        super(context);
    }

    public LoadMoreWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * -1 means armed; any other value means the callback already fired during the current stay
     * near the bottom.
     */
    private int lastLoadMoreY = -1;
    private int onReachBottomDistance = 50;

    private void loadMoreListener(int scollY) {
        // Content height is multiplied by the scale so it is in the same pixels as the scroll
        // offset. For example, content 2000, height 800 and scroll 1160 give 2000 − 1960 = 40,
        // which is within 50, so the callback fires once.
        int contentHeight = (int) (getContentHeight() * getScale());
        // 可见区域底部位置
        int chrysanthemumHeight = getHeight() + scollY;

        // 判断是否需要下一页
        if (contentHeight - chrysanthemumHeight <= onReachBottomDistance && scollY != 0) {
            // 到达底部时只触发一次, 离开底部后重置 lastLoadMoreY
            if (lastLoadMoreY == -1) {
                lastLoadMoreY = contentHeight - onReachBottomDistance;
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
                GZLLog.i("=======loadMoreListener", "load more");
            }
        } else {
            if (lastLoadMoreY != -1) {
                lastLoadMoreY = -1;
            }
        }

    }

    private IOnLoadMoreListener loadMoreListener;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 加载更多判断
        if (onReachBottomDistance > 0 && loadMoreListener != null) {
            loadMoreListener(t);
        }
    }

    public void setOnLoadMoreListener(int onReachBottomDistance, IOnLoadMoreListener loadMoreListener) {
        // Zero selects the default of 50, while a negative value is stored as is and stops the
        // scroll check.
        if (onReachBottomDistance == 0) {
            this.onReachBottomDistance = 50;
        } else {
            this.onReachBottomDistance = onReachBottomDistance;
        }
        this.loadMoreListener = loadMoreListener;
    }
}
