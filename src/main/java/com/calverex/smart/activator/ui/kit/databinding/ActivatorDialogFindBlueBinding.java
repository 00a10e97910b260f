/*
 * Holds typed references to the views of the activator_dialog_find_blue layout and builds them
 * from a layout inflater or from an existing view. Both inflate overloads inflate without
 * attaching, add the root to the parent only when asked, and then pass it to bind. bind looks up
 * each required child ID in turn and builds the binding only if all are found. The first missing
 * ID aborts with a NullPointerException naming that resource.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ActivatorDialogFindBlueBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThingCommonButton btnGetConnect;

    /**
     * Not looked up by ID: bind fills it by casting the root view.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ThingSimpleDraweeView imgIcon;

    @NonNull
    public final LinearLayout rlBlue;

    @NonNull
    public final RecyclerView rvBlueList;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewEnd;

    /**
     * Private, so instances come only from bind, which has already checked every view.
     */
    private ActivatorDialogFindBlueBinding(@NonNull ConstraintLayout rootView,
            @NonNull ThingCommonButton btnGetConnect, @NonNull ConstraintLayout clRoot,
            @NonNull ImageView imgClose, @NonNull ThingSimpleDraweeView imgIcon,
            @NonNull LinearLayout rlBlue, @NonNull RecyclerView rvBlueList,
            @NonNull TextView tvTitle, @NonNull View viewEnd) {
        this.rootView = rootView;
        this.btnGetConnect = btnGetConnect;
        this.clRoot = clRoot;
        this.imgClose = imgClose;
        this.imgIcon = imgIcon;
        this.rlBlue = rlBlue;
        this.rvBlueList = rvBlueList;
        this.tvTitle = tvTitle;
        this.viewEnd = viewEnd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorDialogFindBlueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorDialogFindBlueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; attaching happens below, so a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activator_dialog_find_blue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivatorDialogFindBlueBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its ID before searching, so after any break, id still names the view
        // that was not found, and the code after the block reports it.
        missingId: {
            id = R.id.btn_get_connect;
            ThingCommonButton btnGetConnect = ViewBindings.findChildViewById(rootView, id);
            if (btnGetConnect == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException before
            // the remaining views are checked.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.imgIcon;
            ThingSimpleDraweeView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.rl_blue;
            LinearLayout rlBlue = ViewBindings.findChildViewById(rootView, id);
            if (rlBlue == null) {
                break missingId;
            }

            id = R.id.rv_blue_list;
            RecyclerView rvBlueList = ViewBindings.findChildViewById(rootView, id);
            if (rvBlueList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_end;
            View viewEnd = ViewBindings.findChildViewById(rootView, id);
            if (viewEnd == null) {
                break missingId;
            }

            return new ActivatorDialogFindBlueBinding((ConstraintLayout) rootView, btnGetConnect,
                    clRoot, imgClose, imgIcon, rlBlue, rvBlueList, tvTitle, viewEnd);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
