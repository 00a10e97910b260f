/*
 * Binds the personal_nodisturb_timer_option layout, whose LinearLayout root holds a child typed
 * only as View under action_bar_layout and a RecyclerView under lv_choose_clock_day. bind resolves
 * these two in that order and then builds the binding, or throws naming the first id it could not
 * find.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalNodisturbTimerOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is typed as plain View, so reaching a particular widget inside it takes a cast or
     * a further lookup by the caller.
     */
    @NonNull
    public final View actionBarLayout;

    @NonNull
    public final RecyclerView lvChooseClockDay;

    @NonNull
    public static PersonalNodisturbTimerOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalNodisturbTimerOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which is what bind
        // expects. Attaching by hand requires a non-null parent.
        View root = inflater.inflate(R.layout.personal_nodisturb_timer_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private PersonalNodisturbTimerOptionBinding(@NonNull LinearLayout rootView,
            @NonNull View actionBarLayout, @NonNull RecyclerView lvChooseClockDay) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.lvChooseClockDay = lvChooseClockDay;
    }

    @NonNull
    public static PersonalNodisturbTimerOptionBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // If action_bar_layout is missing, the RecyclerView lookup is skipped and the message
        // reports action_bar_layout.
        missingId: {
            id = R.id.action_bar_layout;
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }

            id = R.id.lv_choose_clock_day;
            RecyclerView lvChooseClockDay = ViewBindings.findChildViewById(rootView, id);
            if (lvChooseClockDay == null) {
                break missingId;
            }

            return new PersonalNodisturbTimerOptionBinding((LinearLayout) rootView,
                    actionBarLayout, lvChooseClockDay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
