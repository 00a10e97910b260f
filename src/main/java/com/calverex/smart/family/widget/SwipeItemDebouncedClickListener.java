/*
 * Wraps another SwipeItemClickListener so that, after a click is forwarded, further clicks are
 * ignored until a reset posted on the clicked view runs 1000 ms later.
 */
package com.calverex.smart.family.widget;

import android.view.View;

import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;

public class SwipeItemDebouncedClickListener implements SwipeItemClickListener {

    private boolean isDebouncedClicked = false;

    SwipeItemClickListener swipeItemclickListener;

    public SwipeItemDebouncedClickListener(SwipeItemClickListener swipeItemclickListener) {
        this.swipeItemclickListener = swipeItemclickListener;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (!isDebouncedClicked) {
            // The reset is posted before the wrapped listener runs, so it is scheduled even if
            // that call throws.
            view.postDelayed(() -> this.isDebouncedClicked = false, 1000);
            this.swipeItemclickListener.onItemClick(view, position);
            this.isDebouncedClicked = true;
        }
    }
}
