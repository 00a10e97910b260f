/*
 * Binds the personal_subcribe_service_dialog_fragment layout: a FrameLayout root with four text
 * views, looked up under the ids tvFinish, tv_picker_title, tv_picker_title_desc and tvSubscribe,
 * in that order. bind either builds the binding from them or throws, naming the first id it could
 * not find. As with the root field, the public rootView field holds the same FrameLayout that
 * getRoot returns.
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

public final class PersonalSubcribeServiceDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView tvFinish;

    @NonNull
    public final TextView tvPickerTitle;

    @NonNull
    public final TextView tvPickerTitleDesc;

    @NonNull
    public final TextView tvSubscribe;

    @NonNull
    public static PersonalSubcribeServiceDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalSubcribeServiceDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the new root, which is what bind needs. Any
        // attaching is done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.personal_subcribe_service_dialog_fragment, parent, false);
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

    private PersonalSubcribeServiceDialogFragmentBinding(@NonNull FrameLayout root,
            @NonNull FrameLayout rootView, @NonNull TextView tvFinish,
            @NonNull TextView tvPickerTitle, @NonNull TextView tvPickerTitleDesc,
            @NonNull TextView tvSubscribe) {
        this.root = root;
        this.rootView = rootView;
        this.tvFinish = tvFinish;
        this.tvPickerTitle = tvPickerTitle;
        this.tvPickerTitleDesc = tvPickerTitleDesc;
        this.tvSubscribe = tvSubscribe;
    }

    @NonNull
    public static PersonalSubcribeServiceDialogFragmentBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException before a missing child could be reported. The same object later
            // fills both root and rootView.
            FrameLayout rootView1 = (FrameLayout) rootView;

            // These ids mix camel case and snake case, and each must match the layout exactly;
            // otherwise the lookup returns null and binding stops.
            id = R.id.tvFinish;
            TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
            if (tvFinish == null) {
                break missingId;
            }

            id = R.id.tv_picker_title;
            TextView tvPickerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPickerTitle == null) {
                break missingId;
            }

            id = R.id.tv_picker_title_desc;
            TextView tvPickerTitleDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvPickerTitleDesc == null) {
                break missingId;
            }

            id = R.id.tvSubscribe;
            TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscribe == null) {
                break missingId;
            }

            return new PersonalSubcribeServiceDialogFragmentBinding((FrameLayout) rootView,
                    rootView1, tvFinish, tvPickerTitle, tvPickerTitleDesc, tvSubscribe);
        }
        // The block is left only by a break, so reaching this line means id holds the lookup that
        // returned null. For example, a layout lacking tvSubscribe gives a message ending in the
        // resource name of tvSubscribe.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
