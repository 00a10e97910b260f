/*
 * Binds one playback monitor layout to typed fields: the video view, its loading indicator, scale
 * button, play icon, quick-play control, operation area, on-screen text and a selection view.
 * inflate builds the tree and then passes its root to bind. bind resolves each required id in
 * order, and returns an instance only if all eight are found.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.widget.QuickPlayView;

public final class CamViewBinocularPlaybackMonitorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final ScaleButtonView cameraPlaybackScaleButton;

  /**
   * Holds the surface that renders the recorded video; bind fails if it is absent, so callers can
   * use it without a null check.
   */
  @NonNull
  public final ThingCameraView cameraPlaybackVideoView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final QuickPlayView portraitQuickView;

  @NonNull
  public final RelativeLayout rlOpera;

  @NonNull
  public final TextView tvCameraVideoOsd;

  /**
   * Typed only as View, so any view class placed under view_selected satisfies bind without a cast
   * failure.
   */
  @NonNull
  public final View viewSelected;

  /**
   * Private, so bind is the only way to build an instance, and every field is non-null once it is
   * built.
   */
  private CamViewBinocularPlaybackMonitorBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingImageView cameraLoadingImg,
      @NonNull ScaleButtonView cameraPlaybackScaleButton,
      @NonNull ThingCameraView cameraPlaybackVideoView, @NonNull ImageView ivPlay,
      @NonNull QuickPlayView portraitQuickView, @NonNull RelativeLayout rlOpera,
      @NonNull TextView tvCameraVideoOsd, @NonNull View viewSelected) {
    this.rootView = rootView;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraPlaybackScaleButton = cameraPlaybackScaleButton;
    this.cameraPlaybackVideoView = cameraPlaybackVideoView;
    this.ivPlay = ivPlay;
    this.portraitQuickView = portraitQuickView;
    this.rlOpera = rlOpera;
    this.tvCameraVideoOsd = tvCameraVideoOsd;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CamViewBinocularPlaybackMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CamViewBinocularPlaybackMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root stays detached, so the caller must add it to a parent
    // before it is shown.
    View root = inflater.inflate(R.layout.cam_view_binocular_playback_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CamViewBinocularPlaybackMonitorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Labeled block: the first null lookup breaks out to the throw at the end. A successful pass
    // returns from inside, so the throw is reached only on failure.
    missingId: {
      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_playback_scale_button;
      ScaleButtonView cameraPlaybackScaleButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlaybackScaleButton == null) {
        break missingId;
      }

      id = R.id.camera_playback_video_view;
      ThingCameraView cameraPlaybackVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlaybackVideoView == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.portrait_quick_view;
      QuickPlayView portraitQuickView = ViewBindings.findChildViewById(rootView, id);
      if (portraitQuickView == null) {
        break missingId;
      }

      id = R.id.rl_opera;
      RelativeLayout rlOpera = ViewBindings.findChildViewById(rootView, id);
      if (rlOpera == null) {
        break missingId;
      }

      id = R.id.tv_camera_video_osd;
      TextView tvCameraVideoOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraVideoOsd == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // Reached once all eight lookups succeed. A root that is not a RelativeLayout throws a
      // ClassCastException here, not the missing-view error.
      return new CamViewBinocularPlaybackMonitorBinding((RelativeLayout) rootView, cameraLoadingImg,
          cameraPlaybackScaleButton, cameraPlaybackVideoView, ivPlay, portraitQuickView, rlOpera,
          tvCameraVideoOsd, viewSelected);
    }
    // Resolves the id of the failed lookup to its resource name, so the error names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
