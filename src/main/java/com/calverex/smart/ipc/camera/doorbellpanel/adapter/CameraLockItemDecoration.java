/*
 * Adds spacing around RecyclerView items in one of two modes. When an item width is given, every
 * item gets a left inset that centres an item of that width on the display; otherwise the first
 * item gets a leading gap and every item gets a trailing gap.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;

import org.jetbrains.annotations.NotNull;

public class CameraLockItemDecoration extends RecyclerView.ItemDecoration {

    private int itemBeginSpace;
    private int itemSpace;
    private int itemWidth;

    public CameraLockItemDecoration(Context context) {
        this(context, 0);
    }

    public CameraLockItemDecoration(Context context, int itemWidth) {
        super();
        // Both gaps are read once, in pixels, from dimension resources; they are used only when
        // itemWidth is zero.
        this.itemBeginSpace = context.getResources().getDimensionPixelSize(R.dimen.thing_dp_61);
        this.itemSpace = context.getResources().getDimensionPixelSize(R.dimen.thing_dp_24);
        this.itemWidth = itemWidth;
    }

    @Override
    public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
        // The base call resets outRect to zero, so only the sides set below get any spacing.
        super.getItemOffsets(outRect, view, parent, state);
        if (itemWidth != 0) {
            // Centring uses the full display width, not the parent's width; for a display 1080 px
            // wide and itemWidth 600, left = (1080 - 600) / 2 = 240. An item wider than the
            // display gives a negative inset.
            outRect.left =  (((WindowManager)view.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - itemWidth) / 2;
        } else {
            // Only the item at adapter position 0 gets the leading gap; each item, the last one
            // included, gets itemSpace on its right.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = itemBeginSpace;
            }
            outRect.right = itemSpace;
        }
    }
}
