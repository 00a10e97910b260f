/*
 * Binds the diagnosis result layout, a ScrollView whose only tracked child is the netDiagnosisLog
 * text view. inflate builds the tree and calls bind. bind checks that one child and builds the
 * binding, or throws naming the missing ID.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDiagnosisResultBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView netDiagnosisLog;

    @NonNull
    public static NetDiagnosisLayoutNetDiagnosisResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing true for attachToParent with a null viewGroup makes addView throw
     * NullPointerException.
     */
    @NonNull
    public static NetDiagnosisLayoutNetDiagnosisResultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.net_diagnosis_layout_net_diagnosis_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    private NetDiagnosisLayoutNetDiagnosisResultBinding(@NonNull ScrollView scrollView, @NonNull TextView textView) {
        this.rootView = scrollView;
        this.netDiagnosisLog = textView;
    }

    @NonNull
    public static NetDiagnosisLayoutNetDiagnosisResultBinding bind(@NonNull View view) {
        // Only one child is required, so a failure here always reports netDiagnosisLog.
        int id = R.id.netDiagnosisLog;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            // The argument must itself be the ScrollView root; binding one of its children instead
            // fails the cast.
            return new NetDiagnosisLayoutNetDiagnosisResultBinding((ScrollView) view, textView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
