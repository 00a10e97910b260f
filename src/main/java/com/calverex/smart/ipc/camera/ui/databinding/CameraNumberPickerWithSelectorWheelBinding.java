/*
 * Binds a merge-style number picker layout whose only required child is the picker's input field.
 * It has no standalone inflate. The one inflate variant needs a parent, and bind then searches
 * that parent, so rootView is the caller's ViewGroup rather than a view the layout defines.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.NumberPicker;

/**
 * com.calverex.smart.ipc.camera.ui.databinding.CameraNumberPickerWithSelectorWheelBinding
 * 相机数字选择器滚轮的绑定类
 */
public final class CameraNumberPickerWithSelectorWheelBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final NumberPicker.CustomEditText npNumberpickerInput;

    @NonNull
    public static CameraNumberPickerWithSelectorWheelBinding bind(@NonNull View view) {
        // The single lookup; if the input field is missing, the exception names
        // np__numberpicker_input.
        int id = R.id.np__numberpicker_input;
        // CustomEditText is a nested type of the project's NumberPicker, so a different view type
        // at this id fails the cast.
        NumberPicker.CustomEditText customEditText = (NumberPicker.CustomEditText) ViewBindings.findChildViewById(view, id);
        if (customEditText != null) {
            return new CameraNumberPickerWithSelectorWheelBinding(view, customEditText);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CameraNumberPickerWithSelectorWheelBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Checked explicitly because @NonNull is only an annotation. A null parent is rejected
        // with an exception naming parent before anything is inflated.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // merge layout: inflated straight into the parent, which becomes the root
        layoutInflater.inflate(R.layout.camera_number_picker_with_selector_wheel, viewGroup);
        // The searched view is the parent, so the lookup can also match a view with this id that
        // the parent held before inflation.
        return bind(viewGroup);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Typed as a plain View because the root is whatever parent the caller passed, not a type
        // fixed by the layout.
        return this.rootView;
    }

    private CameraNumberPickerWithSelectorWheelBinding(@NonNull View view, @NonNull NumberPicker.CustomEditText customEditText) {
        this.rootView = view;
        this.npNumberpickerInput = customEditText;
    }
}
