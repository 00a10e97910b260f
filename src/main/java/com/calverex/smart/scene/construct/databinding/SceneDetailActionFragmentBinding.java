/*
 * Maps the scene_detail_action_fragment layout onto fields: an add icon, a swipe-menu list, three
 * text views and a divider under a ConstraintLayout root. A binding is built either through
 * inflate, which produces the view tree and calls bind, or through bind alone on a tree that
 * already exists. Either way, bind resolves the six children by id in declaration order and fails
 * on the first one missing. The binding holds the views it was given and no other state.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.uispecs.component.IconView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class SceneDetailActionFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IconView ivActionAdd;

    @NonNull
    public final SwipeMenuRecyclerView rvSceneDetailAction;

    @NonNull
    public final TextView tvActionTitle;

    @NonNull
    public final TextView tvEmptyAction;

    @NonNull
    public final TextView tvUpdateTips;

    /**
     * Typed as plain View, so a view of any type with view_divider as its id satisfies the lookup.
     */
    @NonNull
    public final View viewDivider;

    private SceneDetailActionFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull IconView ivActionAdd,
            @NonNull SwipeMenuRecyclerView rvSceneDetailAction, @NonNull TextView tvActionTitle,
            @NonNull TextView tvEmptyAction, @NonNull TextView tvUpdateTips, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.ivActionAdd = ivActionAdd;
        this.rvSceneDetailAction = rvSceneDetailAction;
        this.tvActionTitle = tvActionTitle;
        this.tvEmptyAction = tvEmptyAction;
        this.tvUpdateTips = tvUpdateTips;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneDetailActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned without a parent, so its XML layout params are not applied until it
        // is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneDetailActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and attaching with addView afterwards keeps parent as a source of
        // layout params only. attachToParent true requires parent to be non-null.
        View root = inflater.inflate(R.layout.scene_detail_action_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneDetailActionFragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.iv_action_add;
            // A view found under this id but of another type raises ClassCastException on this
            // assignment.
            IconView ivActionAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivActionAdd == null) {
                break missingId;
            }

            id = R.id.rv_scene_detail_action;
            SwipeMenuRecyclerView rvSceneDetailAction = ViewBindings.findChildViewById(rootView, id);
            if (rvSceneDetailAction == null) {
                break missingId;
            }

            // Each text view is mandatory. With, say, tv_action_title and tv_update_tips both
            // absent, the break leaves id at R.id.tv_action_title, and that name is reported.
            id = R.id.tv_action_title;
            TextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvActionTitle == null) {
                break missingId;
            }

            id = R.id.tv_empty_action;
            TextView tvEmptyAction = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyAction == null) {
                break missingId;
            }

            id = R.id.tv_update_tips;
            TextView tvUpdateTips = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateTips == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all six lookups succeed, so a root
            // of another type fails here with ClassCastException.
            return new SceneDetailActionFragmentBinding((ConstraintLayout) rootView, ivActionAdd, rvSceneDetailAction,
                    tvActionTitle, tvEmptyAction, tvUpdateTips, viewDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
