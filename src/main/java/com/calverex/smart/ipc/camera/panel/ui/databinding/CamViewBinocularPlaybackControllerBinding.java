/*
 * Binds the binocular playback controller layout, a LinearLayout holding seven image buttons, to
 * typed fields. inflate builds the tree and passes its root to bind. bind checks each required id
 * in order and throws on the first one it cannot find.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CamViewBinocularPlaybackControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloudDelete;

  @NonNull
  public final ImageView ivCloudDownload;

  @NonNull
  public final ImageView ivCloudRecord;

  @NonNull
  public final ImageView ivCloudSnapshot;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivPause;

  /**
   * Private, so instances exist only through bind, and all seven fields are then non-null.
   */
  private CamViewBinocularPlaybackControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloudDelete, @NonNull ImageView ivCloudDownload,
      @NonNull ImageView ivCloudRecord, @NonNull ImageView ivCloudSnapshot,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivMute, @NonNull ImageView ivPause) {
    this.rootView = rootView;
    this.ivCloudDelete = ivCloudDelete;
    this.ivCloudDownload = ivCloudDownload;
    this.ivCloudRecord = ivCloudRecord;
    this.ivCloudSnapshot = ivCloudSnapshot;
    this.ivFullScreen = ivFullScreen;
    this.ivMute = ivMute;
    this.ivPause = ivPause;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CamViewBinocularPlaybackControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CamViewBinocularPlaybackControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params; attaching happens below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cam_view_binocular_playback_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CamViewBinocularPlaybackControllerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each missing lookup jumps out of this labeled block to the throw. The seven ids are checked
    // from iv_cloud_delete to iv_pause, and the first absent one is the one reported.
    missingId: {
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

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw a ClassCastException after every
      // child lookup has already passed.
      return new CamViewBinocularPlaybackControllerBinding((LinearLayout) rootView, ivCloudDelete,
          ivCloudDownload, ivCloudRecord, ivCloudSnapshot, ivFullScreen, ivMute, ivPause);
    }
    // id holds the lookup that failed. getResourceName turns it into the full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
