/*
 * Wraps the permission-setting layout, a ConstraintLayout root holding an action bar view and a
 * RecyclerView. Callers either use inflate, which builds the view tree and hands it to bind, or
 * call bind on a view they already have. bind looks up both children by id and stores them in
 * final fields, and throws as soon as either is absent.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityFamilyPermissionSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View actionBarLayout;
    @NonNull
    public final RecyclerView rcvPmsSet;
    @NonNull
    public static FamilyActivityFamilyPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FamilyActivityFamilyPermissionSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater size the root for that parent
        // without adding it. The root is added only below, so parent must be non-null whenever
        // attachToParent is true.
        View view = inflater.inflate(R.layout.family_activity_family_permission_setting, parent, false);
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

    private FamilyActivityFamilyPermissionSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View actionBarLayout, @NonNull RecyclerView rcvPmsSet) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.rcvPmsSet = rcvPmsSet;
    }

    @NonNull
    public static FamilyActivityFamilyPermissionSettingBinding bind(@NonNull View view) {
        View recyclerView;
        // id always holds the last looked-up view so a missing one can be reported
        int id = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(view, id);
        // The RecyclerView lookup runs only when the action bar was found. Its inline assignment
        // moves id forward first, so a missing list is reported as R.id.rcvPmsSet and a missing
        // action bar as R.id.action_bar_layout.
        if (actionBarLayout != null && (recyclerView = ViewBindings.findChildViewById(view, (id = R.id.rcvPmsSet))) != null) {
            return new FamilyActivityFamilyPermissionSettingBinding((ConstraintLayout) view, actionBarLayout, (RecyclerView) recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
