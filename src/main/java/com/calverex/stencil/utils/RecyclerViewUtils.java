package com.calverex.stencil.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView set-up of the list screens.
 */
public class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /**
     * A vertical list, unless the screen has set its own layout manager (with its dividers).
     */
    public static void initRecycler(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getLayoutManager() != null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                RecyclerView.VERTICAL, false));
    }
}
