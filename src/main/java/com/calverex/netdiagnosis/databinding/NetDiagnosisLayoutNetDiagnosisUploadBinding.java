/*
 * Binds the post-diagnosis upload layout, exposing three text views under a RelativeLayout root.
 * Both inflate overloads end in bind. bind requires netDiagnosisDone, netDiagnosisUpload and
 * netDiagnosisUploadTip among the view's descendants, and otherwise throws a NullPointerException
 * carrying the resource name of the first one missing. Fields are assigned once in the private
 * constructor, so instances come only from inflate or bind.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDiagnosisUploadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView netDiagnosisDone;

    @NonNull
    public final TextView netDiagnosisUpload;

    @NonNull
    public final TextView netDiagnosisUploadTip;

    @NonNull
    public static NetDiagnosisLayoutNetDiagnosisUploadBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches directly; if attachToParent is true, the new root is added to
     * viewGroup afterwards, so viewGroup must then be non-null.
     */
    @NonNull
    public static NetDiagnosisLayoutNetDiagnosisUploadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.net_diagnosis_layout_net_diagnosis_upload, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private NetDiagnosisLayoutNetDiagnosisUploadBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = relativeLayout;
        this.netDiagnosisDone = textView;
        this.netDiagnosisUpload = textView2;
        this.netDiagnosisUploadTip = textView3;
    }

    @NonNull
    public static NetDiagnosisLayoutNetDiagnosisUploadBinding bind(@NonNull View view) {
        // Lookups are nested, so each later child is searched only after every earlier one was
        // found.
        int id = R.id.netDiagnosisDone;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.netDiagnosisUpload;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.netDiagnosisUploadTip;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                    // Constructor arguments follow field order: done, upload, then tip.
                    return new NetDiagnosisLayoutNetDiagnosisUploadBinding((RelativeLayout) view, textView, textView2, textView3);
                }
            }
        }
        // getResourceName converts whichever id the chain stopped on into a readable name for the
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
