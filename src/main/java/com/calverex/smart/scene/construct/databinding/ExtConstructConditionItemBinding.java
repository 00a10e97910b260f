/*
 * Wraps the views of the ext_construct_condition_item layout in typed fields. inflate builds the
 * view tree and hands its root to bind, which resolves the single required child cell by id and
 * either returns the binding or throws. The binding keeps references to views that belong to the
 * inflated hierarchy and holds no other state.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class ExtConstructConditionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThingCommonCell cellExtConditionItem;

    private ExtConstructConditionItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ThingCommonCell cellExtConditionItem) {
        this.rootView = rootView;
        this.cellExtConditionItem = cellExtConditionItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExtConstructConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExtConstructConditionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with attachToParent false, so parent only supplies layout
        // params. The root is then added by hand, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.ext_construct_condition_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExtConstructConditionItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.cell_ext_condition_item;
            ThingCommonCell cellExtConditionItem = ViewBindings.findChildViewById(rootView, id);
            if (cellExtConditionItem == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout, and this happens only after the child lookup has already
            // succeeded.
            return new ExtConstructConditionItemBinding((ConstraintLayout) rootView, cellExtConditionItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
