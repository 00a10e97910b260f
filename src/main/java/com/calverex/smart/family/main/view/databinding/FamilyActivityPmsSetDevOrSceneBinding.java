/*
 * Binds the layout for setting permissions on devices or scenes: a ConstraintLayout root with an
 * action bar view, three text views, a filter ConstraintLayout, a RecyclerView and an included
 * empty layout. inflate inflates the layout and delegates to bind. bind walks the children in a
 * fixed order and passes the included layout's view to FamilyPmsEmptyLayoutBinding.bind, so
 * layoutEmpty holds a nested binding rather than a raw view. All seven children must be present
 * before the private constructor runs.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityPmsSetDevOrSceneBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View actionBarLayout;
    @NonNull
    public final TextView imvFilterCount;
    /**
     * Nested binding built inside bind from the view found under R.id.layoutEmpty.
     */
    @NonNull
    public final FamilyPmsEmptyLayoutBinding layoutEmpty;
    @NonNull
    public final ConstraintLayout layoutFilter;
    @NonNull
    public final RecyclerView rcv;
    @NonNull
    public final TextView tvFilter;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public static FamilyActivityPmsSetDevOrSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FamilyActivityPmsSetDevOrSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the new root as the value handed to bind. parent supplies
        // layout params only, unless attachToParent asks for addView.
        View view = inflater.inflate(R.layout.family_activity_pms_set_dev_or_scene, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private FamilyActivityPmsSetDevOrSceneBinding(@NonNull ConstraintLayout rootView, @NonNull View actionBarLayout, @NonNull TextView imvFilterCount,
            @NonNull FamilyPmsEmptyLayoutBinding layoutEmpty, @NonNull ConstraintLayout layoutFilter, @NonNull RecyclerView rcv,
            @NonNull TextView tvFilter, @NonNull TextView tvSize) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.imvFilterCount = imvFilterCount;
        this.layoutEmpty = layoutEmpty;
        this.layoutFilter = layoutFilter;
        this.rcv = rcv;
        this.tvFilter = tvFilter;
        this.tvSize = tvSize;
    }

    @NonNull
    public static FamilyActivityPmsSetDevOrSceneBinding bind(@NonNull View view) {
        View emptyView;
        View recyclerViewView;
        // id always holds the last looked-up view so a missing one can be reported
        int id = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(view, id);
        if (actionBarLayout != null) {
            id = R.id.imvFilterCount;
            TextView filterCountText = (TextView) ViewBindings.findChildViewById(view, id);
            // The text lookup and the empty-layout lookup share one condition. The inline
            // assignment sets id before searching, so a missing include reports R.id.layoutEmpty.
            if (filterCountText != null && (emptyView = ViewBindings.findChildViewById(view, (id = R.id.layoutEmpty))) != null) {
                // The nested binding is built as soon as its view is found, before the filter,
                // list and text lookups. It therefore runs even when a later view turns out to be
                // missing.
                FamilyPmsEmptyLayoutBinding emptyBinding = FamilyPmsEmptyLayoutBinding.bind(emptyView);
                id = R.id.layoutFilter;
                ConstraintLayout filterLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                // The filter layout and the list use the same combined check. The list view stays
                // untyped until both succeed and is cast just after.
                if (filterLayout != null && (recyclerViewView = ViewBindings.findChildViewById(view, (id = R.id.rcv))) != null) {
                    RecyclerView recyclerView = (RecyclerView) recyclerViewView;
                    id = R.id.tvFilter;
                    TextView filterText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (filterText != null) {
                        id = R.id.tvSize;
                        TextView sizeText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (sizeText != null) {
                            return new FamilyActivityPmsSetDevOrSceneBinding((ConstraintLayout) view, actionBarLayout, filterCountText, emptyBinding, filterLayout, recyclerView, filterText, sizeText);
                        }
                    }
                }
            }
        }
        // For example, a missing tvSize leaves id at R.id.tvSize, so the message ends with that
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
