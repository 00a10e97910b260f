/*
 * Wraps the full family-setting layout, a LinearLayout root with an action bar view and a
 * RecyclerView. inflate builds the view tree and passes it to bind, which resolves each child by
 * id and keeps it in a final field. Callers hold the returned object and reach the widgets through
 * its fields and getRoot.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityFamilySettingFullBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View actionBarLayout;
    @NonNull
    public final RecyclerView rcvFamilySetting;
    @NonNull
    public static FamilyActivityFamilySettingFullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FamilyActivityFamilySettingFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets layout params from parent but is not attached here. Attaching happens only
        // on request, and with a null parent that request would throw.
        View view = inflater.inflate(R.layout.family_activity_family_setting_full, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private FamilyActivityFamilySettingFullBinding(@NonNull LinearLayout rootView, @NonNull View actionBarLayout, @NonNull RecyclerView rcvFamilySetting) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.rcvFamilySetting = rcvFamilySetting;
    }

    @NonNull
    public static FamilyActivityFamilySettingFullBinding bind(@NonNull View view) {
        View recyclerView;
        // id always holds the last looked-up view so a missing one can be reported
        int id = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(view, id);
        if (actionBarLayout != null && (recyclerView = ViewBindings.findChildViewById(view, (id = R.id.rcv_family_setting))) != null) {
            // The root itself is cast, so the layout's top element must be a LinearLayout. Any
            // other type throws ClassCastException here rather than the missing-view error.
            return new FamilyActivityFamilySettingFullBinding((LinearLayout) view, actionBarLayout, (RecyclerView) recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
