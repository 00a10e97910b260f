/*
 * Binds the cloud video controller layout: five ImageViews with ids iv_cloud_delete,
 * iv_cloud_download, iv_cloud_play, iv_cloud_record and iv_cloud_snapshot in a LinearLayout root.
 * Inflate builds the tree and passes it to bind. Bind resolves the ids in a fixed order and builds
 * the holder only after all five are found. The first missing id ends binding with an exception
 * that names it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class VideoCloudNewuiControllerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCloudDelete;

    @NonNull
    public final ImageView ivCloudDownload;

    @NonNull
    public final ImageView ivCloudPlay;

    @NonNull
    public final ImageView ivCloudRecord;

    @NonNull
    public final ImageView ivCloudSnapshot;

    /**
     * Private; bind is the only caller, and it passes only views it has checked for null.
     */
    private VideoCloudNewuiControllerLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCloudDelete, @NonNull ImageView ivCloudDownload,
            @NonNull ImageView ivCloudPlay, @NonNull ImageView ivCloudRecord,
            @NonNull ImageView ivCloudSnapshot) {
        this.rootView = rootView;
        this.ivCloudDelete = ivCloudDelete;
        this.ivCloudDownload = ivCloudDownload;
        this.ivCloudPlay = ivCloudPlay;
        this.ivCloudRecord = ivCloudRecord;
        this.ivCloudSnapshot = ivCloudSnapshot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoCloudNewuiControllerLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Returns a tree with no parent; the caller must attach getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoCloudNewuiControllerLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only. When attachToParent is true, addView attaches the
        // view and needs parent to be non-null.
        View root = inflater.inflate(R.layout.video_cloud_newui_controller_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoCloudNewuiControllerLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The lookups follow field order. For example, with iv_cloud_play absent, delete and
            // download are found, play fails, and the message names iv_cloud_play, while record
            // and snapshot are never checked.
            id = R.id.iv_cloud_delete;
            ImageView ivCloudDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudDelete == null) {
                break missingId;
            }

            id = R.id.iv_cloud_download;
            ImageView ivCloudDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudDownload == null) {
                break missingId;
            }

            id = R.id.iv_cloud_play;
            ImageView ivCloudPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudPlay == null) {
                break missingId;
            }

            id = R.id.iv_cloud_record;
            ImageView ivCloudRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudRecord == null) {
                break missingId;
            }

            id = R.id.iv_cloud_snapshot;
            ImageView ivCloudSnapshot = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudSnapshot == null) {
                break missingId;
            }

            // Bind expects its argument to be a LinearLayout; otherwise this cast throws
            // ClassCastException after all five lookups.
            return new VideoCloudNewuiControllerLayoutBinding((LinearLayout) rootView,
                    ivCloudDelete, ivCloudDownload, ivCloudPlay, ivCloudRecord, ivCloudSnapshot);
        }
        // Uses the id left by the failed step, converted to its resource name, so the message
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
