/*
 * Binds the personal_remind_dialog_fragment layout: a FrameLayout holding hour and minute
 * ThingPicker views, three text views and two divider views. inflate hands the new tree to bind,
 * which finds the seven children by id and builds the binding or throws, naming the first one
 * missing. The root is stored twice: the private field root, which getRoot returns, and the public
 * field rootView hold the same FrameLayout.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.widget.ThingPicker;

public final class PersonalRemindDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ThingPicker pickerHour;

    @NonNull
    public final ThingPicker pickerMinute;

    /**
     * bind sets this field from rootView1, which is only the cast root, so it and getRoot always
     * refer to the same view.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvPickerTitle;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final View viewDividerHorizontal;

    @NonNull
    public final View viewDividerVertical;

    @NonNull
    public static PersonalRemindDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalRemindDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the new root because attachToRoot is false, and the optional attach
        // follows by hand. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.personal_remind_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    private PersonalRemindDialogFragmentBinding(@NonNull FrameLayout root,
            @NonNull ThingPicker pickerHour, @NonNull ThingPicker pickerMinute,
            @NonNull FrameLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvPickerTitle, @NonNull TextView tvSave,
            @NonNull View viewDividerHorizontal, @NonNull View viewDividerVertical) {
        this.root = root;
        this.pickerHour = pickerHour;
        this.pickerMinute = pickerMinute;
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvPickerTitle = tvPickerTitle;
        this.tvSave = tvSave;
        this.viewDividerHorizontal = viewDividerHorizontal;
        this.viewDividerVertical = viewDividerVertical;
    }

    @NonNull
    public static PersonalRemindDialogFragmentBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // id is reassigned before each search, so when a break leaves the block it holds the id
        // that failed. For example, a layout with pickerHour but without pickerMinute is reported
        // as pickerMinute.
        missingId: {
            id = R.id.pickerHour;
            ThingPicker pickerHour = ViewBindings.findChildViewById(rootView, id);
            if (pickerHour == null) {
                break missingId;
            }

            id = R.id.pickerMinute;
            ThingPicker pickerMinute = ViewBindings.findChildViewById(rootView, id);
            if (pickerMinute == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, but only after both
            // pickers have been found, so a missing picker is reported first.
            FrameLayout rootView1 = (FrameLayout) rootView;

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_picker_title;
            TextView tvPickerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPickerTitle == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.view_divider_horizontal;
            View viewDividerHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerHorizontal == null) {
                break missingId;
            }

            id = R.id.view_divider_vertical;
            View viewDividerVertical = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerVertical == null) {
                break missingId;
            }

            // The first argument fills root and rootView1 fills rootView, so both fields point to
            // the view passed to bind.
            return new PersonalRemindDialogFragmentBinding((FrameLayout) rootView, pickerHour,
                    pickerMinute, rootView1, tvCancel, tvPickerTitle, tvSave,
                    viewDividerHorizontal, viewDividerVertical);
        }
        // Reached only through a break. getResourceName turns the failed id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
