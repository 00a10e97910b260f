package com.calverex.smart.family.main.listener;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

/**
 * Lifts the row being dragged: it is shaded while it moves and plain again once dropped.
 */
public class DragItemSateChangeListener implements OnItemStateChangedListener {

    private final Context mContext;

    public DragItemSateChangeListener(Context context) {
        mContext = context;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder == null) {
            return;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
