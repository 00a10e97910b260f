/*
 * Wraps the sku_item_level layout, whose root is a single TextView, so tvLevelName and getRoot
 * return the same view object. Both inflate methods end in bind, and a caller with an existing
 * view can call bind directly.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.group.R;

public final class SkuItemLevelBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvLevelName;

    @NonNull
    public static SkuItemLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed only so the inflater can build layout params. Attaching happens through
     * addView, so attachToParent true needs a non-null parent.
     */
    @NonNull
    public static SkuItemLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sku_item_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    private SkuItemLevelBinding(@NonNull TextView rootView, @NonNull TextView tvLevelName) {
        this.rootView = rootView;
        this.tvLevelName = tvLevelName;
    }

    /**
     * Throws NullPointerException for a null view, and ClassCastException if the view is not a
     * TextView.
     */
    @NonNull
    public static SkuItemLevelBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView tvLevelName = (TextView) rootView;
        return new SkuItemLevelBinding((TextView) rootView, tvLevelName);
    }
}
