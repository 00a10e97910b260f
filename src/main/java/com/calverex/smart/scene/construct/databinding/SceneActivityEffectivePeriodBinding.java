/*
 * Gives typed access to the scene_activity_effective_period layout: six cell views and a toolbar
 * inside a LinearLayout root. inflate builds the tree from the layout resource and then passes it
 * through bind. bind looks up all seven children in a fixed order and either returns one binding
 * holding them all or throws on the first absent id. A caller holding an inflated tree can call
 * bind directly and skip inflation.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class SceneActivityEffectivePeriodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * All seven view fields are final and set only by the private constructor, so each binding
     * reflects one inflated tree and never switches to another.
     */
    @NonNull
    public final ThingCommonCell thingCellAllDay;

    @NonNull
    public final ThingCommonCell thingCellCustom;

    @NonNull
    public final ThingCommonCell thingCellDay;

    @NonNull
    public final ThingCommonCell thingCellLocation;

    @NonNull
    public final ThingCommonCell thingCellNight;

    @NonNull
    public final ThingCommonCell thingCellPeriodRepeat;

    @NonNull
    public final ThingCommonToolbar toolbar;

    private SceneActivityEffectivePeriodBinding(@NonNull LinearLayout rootView,
            @NonNull ThingCommonCell thingCellAllDay, @NonNull ThingCommonCell thingCellCustom,
            @NonNull ThingCommonCell thingCellDay, @NonNull ThingCommonCell thingCellLocation,
            @NonNull ThingCommonCell thingCellNight, @NonNull ThingCommonCell thingCellPeriodRepeat,
            @NonNull ThingCommonToolbar toolbar) {
        this.rootView = rootView;
        this.thingCellAllDay = thingCellAllDay;
        this.thingCellCustom = thingCellCustom;
        this.thingCellDay = thingCellDay;
        this.thingCellLocation = thingCellLocation;
        this.thingCellNight = thingCellNight;
        this.thingCellPeriodRepeat = thingCellPeriodRepeat;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneActivityEffectivePeriodBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the caller has to attach the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneActivityEffectivePeriodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. parent is used only for layout params
        // and is added to below, so a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.scene_activity_effective_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneActivityEffectivePeriodBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // The order here decides which id is reported. With thing_cell_day and toolbar both
            // absent, the break happens right after id is set to R.id.thing_cell_day, so that name
            // ends the message.
            id = R.id.thing_cell_all_day;
            // findChildViewById returns the match typed by this assignment, so a view with this id
            // that is not a ThingCommonCell raises ClassCastException here instead of the
            // missing-view error.
            ThingCommonCell thingCellAllDay = ViewBindings.findChildViewById(rootView, id);
            if (thingCellAllDay == null) {
                break missingId;
            }

            id = R.id.thing_cell_custom;
            ThingCommonCell thingCellCustom = ViewBindings.findChildViewById(rootView, id);
            if (thingCellCustom == null) {
                break missingId;
            }

            id = R.id.thing_cell_day;
            ThingCommonCell thingCellDay = ViewBindings.findChildViewById(rootView, id);
            if (thingCellDay == null) {
                break missingId;
            }

            id = R.id.thing_cell_location;
            ThingCommonCell thingCellLocation = ViewBindings.findChildViewById(rootView, id);
            if (thingCellLocation == null) {
                break missingId;
            }

            id = R.id.thing_cell_night;
            ThingCommonCell thingCellNight = ViewBindings.findChildViewById(rootView, id);
            if (thingCellNight == null) {
                break missingId;
            }

            id = R.id.thing_cell_period_repeat;
            ThingCommonCell thingCellPeriodRepeat = ViewBindings.findChildViewById(rootView, id);
            if (thingCellPeriodRepeat == null) {
                break missingId;
            }

            // The toolbar is required just like the cells; a tree without it cannot be bound.
            id = R.id.toolbar;
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast comes last, so a layout whose top view is not a LinearLayout passes
            // every lookup and then fails with ClassCastException.
            return new SceneActivityEffectivePeriodBinding((LinearLayout) rootView, thingCellAllDay, thingCellCustom,
                    thingCellDay, thingCellLocation, thingCellNight, thingCellPeriodRepeat, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
