/*
 * Wraps the sku_item_grid layout, whose root is itself a RecyclerView, so gridRoom and getRoot
 * return the same view object. Both inflate methods end in bind, and a caller holding an already
 * inflated view can call bind directly.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.group.R;

public final class SkuItemGridBinding implements ViewBinding {

    @NonNull
    public final RecyclerView gridRoom;

    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public static SkuItemGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so it can build layout params. Attaching is done
     * separately by addView, so attachToParent true needs a non-null parent.
     */
    @NonNull
    public static SkuItemGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sku_item_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    private SkuItemGridBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView gridRoom) {
        this.rootView = rootView;
        this.gridRoom = gridRoom;
    }

    /**
     * Throws NullPointerException for a null view, and ClassCastException if the view is not a
     * RecyclerView.
     */
    @NonNull
    public static SkuItemGridBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView gridRoom = (RecyclerView) rootView;
        return new SkuItemGridBinding((RecyclerView) rootView, gridRoom);
    }
}
