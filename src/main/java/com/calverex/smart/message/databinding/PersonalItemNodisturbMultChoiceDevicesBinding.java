/*
 * Holds typed references to the views of the personal_item_nodisturb_mult_choice_devices layout: a
 * RelativeLayout root, a CheckBoxWithAnim and two text views. Both inflate overloads end in bind,
 * which looks up each child by id and either builds the binding through the private constructor or
 * throws, naming the first id it could not find. The public field rl and the private rootView are
 * the same RelativeLayout object, because bind passes the cast root for both.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class PersonalItemNodisturbMultChoiceDevicesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBoxWithAnim ivCheckimg;

    @NonNull
    public final RelativeLayout rl;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public static PersonalItemNodisturbMultChoiceDevicesBinding inflate(@NonNull LayoutInflater
            inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalItemNodisturbMultChoiceDevicesBinding inflate(@NonNull LayoutInflater
            inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root, and
        // the parent is used only for layout parameters. Attaching is then done by hand, so bind
        // always receives that root. Passing attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.personal_item_nodisturb_mult_choice_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private PersonalItemNodisturbMultChoiceDevicesBinding(@NonNull RelativeLayout rootView,
            @NonNull CheckBoxWithAnim ivCheckimg, @NonNull RelativeLayout rl,
            @NonNull TextView tvDeviceName, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCheckimg = ivCheckimg;
        this.rl = rl;
        this.tvDeviceName = tvDeviceName;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static PersonalItemNodisturbMultChoiceDevicesBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // Each lookup writes id before it searches, so a break leaves id on the lookup that
        // failed. For example, if iv_checkimg is found but tv_device_name is not, the message
        // names tv_device_name and tv_title is never searched.
        missingId: {
            id = R.id.iv_checkimg;
            CheckBoxWithAnim ivCheckimg = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckimg == null) {
                break missingId;
            }

            // Nothing is looked up here: rl is the root itself, so a root that is not a
            // RelativeLayout throws ClassCastException at this cast.
            RelativeLayout rl = (RelativeLayout) rootView;

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PersonalItemNodisturbMultChoiceDevicesBinding((RelativeLayout) rootView,
                    ivCheckimg, rl, tvDeviceName, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
