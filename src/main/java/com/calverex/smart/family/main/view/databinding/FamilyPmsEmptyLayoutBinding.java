package com.calverex.smart.family.main.view.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of family_pms_empty_layout, the role pages' "nothing here" view.
 */
public final class FamilyPmsEmptyLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private FamilyPmsEmptyLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyPmsEmptyLayoutBinding bind(@NonNull View rootView) {
        return new FamilyPmsEmptyLayoutBinding(rootView);
    }
}
