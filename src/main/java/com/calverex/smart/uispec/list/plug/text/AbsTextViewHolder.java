package com.calverex.smart.uispec.list.plug.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row's view holder that is filled from its item.
 */
public abstract class AbsTextViewHolder<T> extends RecyclerView.ViewHolder {

    public AbsTextViewHolder(View itemView) {
        super(itemView);
    }

    public void update(T bean) {
    }
}
