package com.calverex.smart.pushcenter.view.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The alarm's rows; tells its callback when a scroll reaches the end of the list or leaves it.
 */
public class AlarmItemRecyclerView extends RecyclerView {

    private OnBottomCallback callback;

    public AlarmItemRecyclerView(@NonNull Context context) {
        super(context);
    }

    public AlarmItemRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setonScrollCallback(OnBottomCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (callback == null) {
            return;
        }
        if (canScrollVertically(1)) {
            callback.onOntBotton();
        } else {
            callback.onBottom();
        }
    }
}
