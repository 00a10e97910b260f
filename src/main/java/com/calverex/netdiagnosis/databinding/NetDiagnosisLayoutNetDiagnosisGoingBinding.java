/*
 * Binds the in-progress diagnosis layout, exposing two text views and a progress bar under a
 * LinearLayout root. inflate always produces the view unattached, optionally adds it to the
 * parent, then delegates to bind. bind resolves netDiagnosisGoing, netDiagnosisLog and
 * netDiagnosisProgress in that order. It fails fast on the first absent one with a
 * NullPointerException naming it.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDiagnosisGoingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView netDiagnosisGoing;

    @NonNull
    public final TextView netDiagnosisLog;

    @NonNull
    public final ProgressBar netDiagnosisProgress;

    @NonNull
    public static NetDiagnosisLayoutNetDiagnosisGoingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static NetDiagnosisLayoutNetDiagnosisGoingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false here so that the returned View is the layout root bind expects;
        // attachment happens through addView instead.
        View inflate = layoutInflater.inflate(R.layout.net_diagnosis_layout_net_diagnosis_going, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private NetDiagnosisLayoutNetDiagnosisGoingBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ProgressBar progressBar) {
        this.rootView = linearLayout;
        this.netDiagnosisGoing = textView;
        this.netDiagnosisLog = textView2;
        this.netDiagnosisProgress = progressBar;
    }

    @NonNull
    public static NetDiagnosisLayoutNetDiagnosisGoingBinding bind(@NonNull View view) {
        // Each successful lookup advances id, so the value left in id when the chain breaks is the
        // one reported.
        int id = R.id.netDiagnosisGoing;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.netDiagnosisLog;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.netDiagnosisProgress;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    // Casting the argument makes the root type part of bind's precondition: a view
                    // that is not a LinearLayout throws ClassCastException even after all three
                    // children are found.
                    return new NetDiagnosisLayoutNetDiagnosisGoingBinding((LinearLayout) view, textView, textView2, progressBar);
                }
            }
        }
        // The message carries the full resource name of whichever id the chain stopped on.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
