/*
 * Binds a disconnect layout that exposes no children, only its LinearLayout root. inflate creates
 * the layout, and bind wraps the view directly because there are no IDs to look up.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDisconnectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static NetDiagnosisLayoutNetDisconnectBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static NetDiagnosisLayoutNetDisconnectBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // As in the other bindings, the root is inflated unattached and added to viewGroup only
        // when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.net_diagnosis_layout_net_disconnect, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private NetDiagnosisLayoutNetDisconnectBinding(@NonNull LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    /**
     * With no children to find, bind checks only the view itself: null throws NullPointerException
     * with the message "rootView", and a view that is not a LinearLayout fails the cast.
     */
    @NonNull
    public static NetDiagnosisLayoutNetDisconnectBinding bind(@NonNull View view) {
        if (view != null) {
            return new NetDiagnosisLayoutNetDisconnectBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
