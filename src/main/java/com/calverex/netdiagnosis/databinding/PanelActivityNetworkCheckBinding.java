/*
 * Binds the network-check panel layout. It gives typed references to the action bar view, the
 * check-again button, two images, three RelativeLayout sections, the RecyclerView and two text
 * views, all under a ConstraintLayout root. Both inflate overloads delegate to bind after optional
 * attachment. bind searches for the ten children one after another, each step reached only if the
 * previous one succeeded, then builds the binding with all of them at once. If any child is absent
 * it throws a NullPointerException naming that ID, so a binding never holds a null field.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class PanelActivityNetworkCheckBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so this binding requires no particular widget class for the action bar
     * element; callers needing more must cast it.
     */
    @NonNull
    public final View actionBarLayout;

    @NonNull
    public final Button btnCheckAgain;

    @NonNull
    public final ImageView ivPanelCheckNetResultIv;

    @NonNull
    public final ImageView ivRorateLine;

    @NonNull
    public final RelativeLayout rlCheckResult;

    @NonNull
    public final RelativeLayout rlChecking;

    @NonNull
    public final RelativeLayout rlNetStateStart;

    @NonNull
    public final RecyclerView rvRecyclerNetCheck;

    @NonNull
    public final TextView tvNetState;

    @NonNull
    public final TextView tvUploadLog;

    @NonNull
    public static PanelActivityNetworkCheckBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the layout root itself; if attachToParent is true,
     * viewGroup must be non-null for addView.
     */
    @NonNull
    public static PanelActivityNetworkCheckBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.panel_activity_network_check, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Parameters match the fields in declaration order, and bind passes the views in the same
     * order it looked them up.
     */
    private PanelActivityNetworkCheckBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull Button button, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.actionBarLayout = view;
        this.btnCheckAgain = button;
        this.ivPanelCheckNetResultIv = imageView;
        this.ivRorateLine = imageView2;
        this.rlCheckResult = relativeLayout;
        this.rlChecking = relativeLayout2;
        this.rlNetStateStart = relativeLayout3;
        this.rvRecyclerNetCheck = recyclerView;
        this.tvNetState = textView;
        this.tvUploadLog = textView2;
    }

    @NonNull
    public static PanelActivityNetworkCheckBinding bind(@NonNull View view) {
        // The lookup order is action_bar_layout, btn_check_again, iv_panel_check_net_result_iv,
        // iv_rorate_line, rl_check_result, rl_checking, rl_net_state_start, rv_recycler_net_check,
        // tv_net_state, then tv_upload_log; id tracks the current one for the error.
        int id = R.id.action_bar_layout;
        // There is no cast here, so a view of any class with this ID satisfies the lookup.
        View findViewById = ViewBindings.findChildViewById(view, id);
        if (findViewById != null) {
            id = R.id.btn_check_again;
            Button button = (Button) ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = R.id.iv_panel_check_net_result_iv;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.iv_rorate_line;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = R.id.rl_check_result;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (relativeLayout != null) {
                            id = R.id.rl_checking;
                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (relativeLayout2 != null) {
                                id = R.id.rl_net_state_start;
                                RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                if (relativeLayout3 != null) {
                                    id = R.id.rv_recycler_net_check;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (recyclerView != null) {
                                        id = R.id.tv_net_state;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView != null) {
                                            id = R.id.tv_upload_log;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView2 != null) {
                                                // Reached only when all ten lookups are non-null;
                                                // the root must be a ConstraintLayout or the cast
                                                // throws ClassCastException.
                                                return new PanelActivityNetworkCheckBinding((ConstraintLayout) view, findViewById, button, imageView, imageView2, relativeLayout, relativeLayout2, relativeLayout3, recyclerView, textView, textView2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if rl_checking is absent, the first five lookups succeed, id holds
        // R.id.rl_checking, the remaining three are never searched, and the message ends with that
        // ID's resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
