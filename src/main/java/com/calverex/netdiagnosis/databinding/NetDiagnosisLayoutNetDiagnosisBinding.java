/*
 * Gives typed access to the diagnosis entry layout: an icon plus two text views, rooted in a
 * ConstraintLayout. inflate creates the view tree and hands its root to bind. bind finds the three
 * children by ID in order and constructs the binding only when all are found; otherwise it throws
 * with the missing ID's name. The fields are final, so a binding always refers to one fixed view
 * tree.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDiagnosisBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView netDiagnosis;

    @NonNull
    public final TextView netDiagnosisTip;

    @NonNull
    public static NetDiagnosisLayoutNetDiagnosisBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup supplies layout params to the inflated root even when attachToParent is false;
     * when attachToParent is true it must not be null.
     */
    @NonNull
    public static NetDiagnosisLayoutNetDiagnosisBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.net_diagnosis_layout_net_diagnosis, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private NetDiagnosisLayoutNetDiagnosisBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.icon = imageView;
        this.netDiagnosis = textView;
        this.netDiagnosisTip = textView2;
    }

    @NonNull
    public static NetDiagnosisLayoutNetDiagnosisBinding bind(@NonNull View view) {
        // Lookups run icon, netDiagnosis, then netDiagnosisTip; the first null result stops the
        // chain and leaves id pointing at that view for the error.
        int id = R.id.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.netDiagnosis;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.netDiagnosisTip;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    // The passed view itself becomes the root, so bind requires a ConstraintLayout
                    // or the cast fails.
                    return new NetDiagnosisLayoutNetDiagnosisBinding((ConstraintLayout) view, imageView, textView, textView2);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
