/*
 * Binds the toolbar layout: a channel text, clarity and mute icons, a mute container, a back image
 * and a progress bar under a RelativeLayout root. Inflate always goes through bind. Bind resolves
 * the six ids one after another and keeps the id it last tried in a local, so the failure path can
 * report the exact view that stopped binding. On success it returns a holder whose final fields
 * never change, and the views are not looked up again later.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class ToobarNewuiLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cameraFullChannel;

    @NonNull
    public final ImageView cameraFullClarity;

    @NonNull
    public final ImageView cameraFullMute;

    /**
     * Looked up on its own from the root, like cameraFullMute, so the code makes no demand on how
     * the two are nested.
     */
    @NonNull
    public final RelativeLayout cameraFullMuteRl;

    @NonNull
    public final ImageView cameraToolbarBack;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private; bind calls this only after all six lookups have returned non-null views.
     */
    private ToobarNewuiLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView cameraFullChannel, @NonNull ImageView cameraFullClarity,
            @NonNull ImageView cameraFullMute, @NonNull RelativeLayout cameraFullMuteRl,
            @NonNull ImageView cameraToolbarBack, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.cameraFullChannel = cameraFullChannel;
        this.cameraFullClarity = cameraFullClarity;
        this.cameraFullMute = cameraFullMute;
        this.cameraFullMuteRl = cameraFullMuteRl;
        this.cameraToolbarBack = cameraToolbarBack;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToobarNewuiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root stays detached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToobarNewuiLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params; addView below performs the attach and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.toobar_newui_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToobarNewuiLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is overwritten before each lookup. For example, if the first four children
            // resolve but camera_toolbar_back does not, id holds R.id.camera_toolbar_back when the
            // block is left, and the progress bar is never searched.
            id = R.id.camera_full_channel;
            TextView cameraFullChannel = ViewBindings.findChildViewById(rootView, id);
            if (cameraFullChannel == null) {
                break missingId;
            }

            id = R.id.camera_full_clarity;
            ImageView cameraFullClarity = ViewBindings.findChildViewById(rootView, id);
            if (cameraFullClarity == null) {
                break missingId;
            }

            id = R.id.camera_full_mute;
            ImageView cameraFullMute = ViewBindings.findChildViewById(rootView, id);
            if (cameraFullMute == null) {
                break missingId;
            }

            id = R.id.camera_full_mute_rl;
            // The generic result is cast to RelativeLayout at this assignment, so a view with this
            // id of another class throws ClassCastException.
            RelativeLayout cameraFullMuteRl = ViewBindings.findChildViewById(rootView, id);
            if (cameraFullMuteRl == null) {
                break missingId;
            }

            id = R.id.camera_toolbar_back;
            ImageView cameraToolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (cameraToolbarBack == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The view given to bind must be a RelativeLayout; any other root fails this cast even
            // though all six children were found.
            return new ToobarNewuiLayoutBinding((RelativeLayout) rootView, cameraFullChannel,
                    cameraFullClarity, cameraFullMute, cameraFullMuteRl, cameraToolbarBack,
                    progressBar);
        }
        // getResourceName converts the last assigned id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
