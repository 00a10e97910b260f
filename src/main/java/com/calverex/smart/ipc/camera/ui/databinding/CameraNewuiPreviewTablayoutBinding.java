/*
 * Holds typed references to six image views and a progress bar from one preview tab layout, all
 * resolved in a single pass. inflate builds the tree and hands its root to bind, and bind can also
 * be called directly on an already inflated tree. The fields are final and set only by the private
 * constructor, which bind calls after every lookup has succeeded, so a returned instance never
 * holds a null view.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiPreviewTablayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cameraIvFullscreen;

  @NonNull
  public final ImageView cameraIvMute;

  @NonNull
  public final ImageView cameraIvRecord;

  @NonNull
  public final ImageView cameraIvSetting;

  @NonNull
  public final ImageView cameraIvSnapshot;

  @NonNull
  public final ImageView cameraIvSpeaker;

  @NonNull
  public final ProgressBar cameraProgressBar;

  @NonNull
  public static CameraNewuiPreviewTablayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are generated for the root, and the caller must
    // attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiPreviewTablayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards means bind always receives the
    // layout's own root rather than the parent, which inflate would return if asked to attach.
    View root = inflater.inflate(R.layout.camera_newui_preview_tablayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private CameraNewuiPreviewTablayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cameraIvFullscreen, @NonNull ImageView cameraIvMute,
      @NonNull ImageView cameraIvRecord, @NonNull ImageView cameraIvSetting,
      @NonNull ImageView cameraIvSnapshot, @NonNull ImageView cameraIvSpeaker,
      @NonNull ProgressBar cameraProgressBar) {
    this.rootView = rootView;
    this.cameraIvFullscreen = cameraIvFullscreen;
    this.cameraIvMute = cameraIvMute;
    this.cameraIvRecord = cameraIvRecord;
    this.cameraIvSetting = cameraIvSetting;
    this.cameraIvSnapshot = cameraIvSnapshot;
    this.cameraIvSpeaker = cameraIvSpeaker;
    this.cameraProgressBar = cameraProgressBar;
  }

  @NonNull
  public static CameraNewuiPreviewTablayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order and the first absent id leaves the block, so if both
      // camera_iv_mute and camera_iv_snapshot are missing, only camera_iv_mute is reported.
      id = R.id.camera_iv_fullscreen;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment; a view
      // with this id but of another class throws ClassCastException instead of leaving the block.
      ImageView cameraIvFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvFullscreen == null) {
        break missingId;
      }

      id = R.id.camera_iv_mute;
      ImageView cameraIvMute = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvMute == null) {
        break missingId;
      }

      id = R.id.camera_iv_record;
      ImageView cameraIvRecord = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvRecord == null) {
        break missingId;
      }

      id = R.id.camera_iv_setting;
      ImageView cameraIvSetting = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvSetting == null) {
        break missingId;
      }

      id = R.id.camera_iv_snapshot;
      ImageView cameraIvSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvSnapshot == null) {
        break missingId;
      }

      id = R.id.camera_iv_speaker;
      ImageView cameraIvSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvSpeaker == null) {
        break missingId;
      }

      id = R.id.camera_progressBar;
      ProgressBar cameraProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraProgressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven children are found, so a wrong root
      // type surfaces only when the layout is otherwise complete.
      return new CameraNewuiPreviewTablayoutBinding((LinearLayout) rootView, cameraIvFullscreen,
          cameraIvMute, cameraIvRecord, cameraIvSetting, cameraIvSnapshot, cameraIvSpeaker,
          cameraProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
