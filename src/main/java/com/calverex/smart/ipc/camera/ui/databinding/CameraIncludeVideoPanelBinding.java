/*
 * Binds the camera_include_video_panel layout: a ConstraintLayout root that is also exposed as
 * videoPanel, with a LoadingImageView, two ImageViews, a RelativeLayout, a ThingCameraView and a
 * VideoPlayerController below it. inflate builds the root and hands it to bind. bind resolves six
 * child ids in order and takes the seventh view from the root itself. The constructor runs only
 * when every lookup succeeds, so all public fields are non-null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

public final class CameraIncludeVideoPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final ImageView cameraStopImg;

  @NonNull
  public final RelativeLayout cameraVideoRl;

  @NonNull
  public final ThingCameraView cameraVideoView;

  /**
   * Same object as the root returned by getRoot; it is not searched for by id.
   */
  @NonNull
  public final ConstraintLayout videoPanel;

  /**
   * Looked up after videoPanel is assigned; a layout missing video_player_controller or
   * video_status fails only after the four views above have been found.
   */
  @NonNull
  public final VideoPlayerController videoPlayerController;

  @NonNull
  public final ImageView videoStatus;

  private CameraIncludeVideoPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingImageView cameraLoadingImg, @NonNull ImageView cameraStopImg,
      @NonNull RelativeLayout cameraVideoRl, @NonNull ThingCameraView cameraVideoView,
      @NonNull ConstraintLayout videoPanel, @NonNull VideoPlayerController videoPlayerController,
      @NonNull ImageView videoStatus) {
    this.rootView = rootView;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraStopImg = cameraStopImg;
    this.cameraVideoRl = cameraVideoRl;
    this.cameraVideoView = cameraVideoView;
    this.videoPanel = videoPanel;
    this.videoPlayerController = videoPlayerController;
    this.videoStatus = videoStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraIncludeVideoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraIncludeVideoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters at this point; attachToParent true requires parent to
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.camera_include_video_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraIncludeVideoPanelBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_stop_img;
      ImageView cameraStopImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraStopImg == null) {
        break missingId;
      }

      id = R.id.camera_video_rl;
      RelativeLayout cameraVideoRl = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoRl == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, not the root itself, so the panel's own
      // view cannot be found that way; the root is cast instead, which throws ClassCastException
      // for a non-ConstraintLayout root before the remaining lookups run.
      ConstraintLayout videoPanel = (ConstraintLayout) rootView;

      id = R.id.video_player_controller;
      VideoPlayerController videoPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerController == null) {
        break missingId;
      }

      id = R.id.video_status;
      ImageView videoStatus = ViewBindings.findChildViewById(rootView, id);
      if (videoStatus == null) {
        break missingId;
      }

      // rootView is cast again here, so the root field and videoPanel refer to the same
      // ConstraintLayout.
      return new CameraIncludeVideoPanelBinding((ConstraintLayout) rootView, cameraLoadingImg,
          cameraStopImg, cameraVideoRl, cameraVideoView, videoPanel, videoPlayerController,
          videoStatus);
    }
    // Only the first missing id is named: for example, if camera_video_view is absent, the last
    // two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
