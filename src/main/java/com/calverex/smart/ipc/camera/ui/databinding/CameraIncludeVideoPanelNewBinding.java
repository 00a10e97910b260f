/*
 * Holds typed references to the views of the camera_include_video_panel_new layout so callers can
 * reach them without repeated lookups. Callers either call an inflate overload, which inflates the
 * layout and hands its root to bind, or call bind directly on a root they already have. bind looks
 * up each child id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. When every lookup succeeds, it passes all the views to the private constructor. The
 * root is a ConstraintLayout and fills both rootView and videoPanel, so getRoot() and videoPanel
 * return the same object.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

/**
 * Every public field is final and set once by the constructor, so a binding keeps pointing at the
 * views found during bind even if the hierarchy changes later.
 */
public final class CameraIncludeVideoPanelNewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(). It is the same object as videoPanel.
   */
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

  @NonNull
  public final ConstraintLayout clPlayBar;

  @NonNull
  public final ConstraintLayout clVideoPullError;

  @NonNull
  public final ImageView ivMediaController;

  @NonNull
  public final ImageView ivVideoAudioMute;

  @NonNull
  public final ImageView ivVideoFullScreen;

  @NonNull
  public final ImageView ivVideoPullError;

  @NonNull
  public final TextView ivVideoToCloud;

  @NonNull
  public final LinearLayout llDownloadStatus;

  @NonNull
  public final TextView tvDownloadCancel;

  @NonNull
  public final TextView tvDownloadProgress;

  /**
   * Not looked up by id. bind fills it with the root view cast to ConstraintLayout, so it aliases
   * rootView.
   */
  @NonNull
  public final ConstraintLayout videoPanel;

  @NonNull
  public final VideoPlayerController videoPlayerController;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. The constructor only stores the references.
   */
  private CameraIncludeVideoPanelNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingImageView cameraLoadingImg, @NonNull ImageView cameraStopImg,
      @NonNull RelativeLayout cameraVideoRl, @NonNull ThingCameraView cameraVideoView,
      @NonNull ConstraintLayout clPlayBar, @NonNull ConstraintLayout clVideoPullError,
      @NonNull ImageView ivMediaController, @NonNull ImageView ivVideoAudioMute,
      @NonNull ImageView ivVideoFullScreen, @NonNull ImageView ivVideoPullError,
      @NonNull TextView ivVideoToCloud, @NonNull LinearLayout llDownloadStatus,
      @NonNull TextView tvDownloadCancel, @NonNull TextView tvDownloadProgress,
      @NonNull ConstraintLayout videoPanel, @NonNull VideoPlayerController videoPlayerController) {
    this.rootView = rootView;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraStopImg = cameraStopImg;
    this.cameraVideoRl = cameraVideoRl;
    this.cameraVideoView = cameraVideoView;
    this.clPlayBar = clPlayBar;
    this.clVideoPullError = clVideoPullError;
    this.ivMediaController = ivMediaController;
    this.ivVideoAudioMute = ivVideoAudioMute;
    this.ivVideoFullScreen = ivVideoFullScreen;
    this.ivVideoPullError = ivVideoPullError;
    this.ivVideoToCloud = ivVideoToCloud;
    this.llDownloadStatus = llDownloadStatus;
    this.tvDownloadCancel = tvDownloadCancel;
    this.tvDownloadProgress = tvDownloadProgress;
    this.videoPanel = videoPanel;
    this.videoPlayerController = videoPlayerController;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraIncludeVideoPanelNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraIncludeVideoPanelNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the parent's
    // type while leaving the actual add to the step below.
    View root = inflater.inflate(R.layout.camera_include_video_panel_new, parent, false);
    // attachToParent true needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout that lacks a required child throws after parent may
    // already hold the view.
    return bind(root);
  }

  @NonNull
  public static CameraIncludeVideoPanelNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so if camera_stop_img and
      // cl_play_bar are both absent, the error names camera_stop_img.
      id = R.id.camera_loading_img;
      // The generic result is assigned to the declared type, so a view of another class under this
      // id raises ClassCastException here rather than a null.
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

      id = R.id.cl_play_bar;
      ConstraintLayout clPlayBar = ViewBindings.findChildViewById(rootView, id);
      if (clPlayBar == null) {
        break missingId;
      }

      id = R.id.cl_video_pull_error;
      ConstraintLayout clVideoPullError = ViewBindings.findChildViewById(rootView, id);
      if (clVideoPullError == null) {
        break missingId;
      }

      id = R.id.iv_media_controller;
      ImageView ivMediaController = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaController == null) {
        break missingId;
      }

      id = R.id.iv_video_audio_mute;
      ImageView ivVideoAudioMute = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoAudioMute == null) {
        break missingId;
      }

      id = R.id.iv_video_full_screen;
      ImageView ivVideoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_video_pull_error;
      ImageView ivVideoPullError = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPullError == null) {
        break missingId;
      }

      id = R.id.iv_video_to_cloud;
      TextView ivVideoToCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoToCloud == null) {
        break missingId;
      }

      id = R.id.ll_download_status;
      LinearLayout llDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadStatus == null) {
        break missingId;
      }

      id = R.id.tv_download_cancel;
      TextView tvDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCancel == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      // No lookup happens here because the panel is the root itself, so this step can never report
      // a missing id.
      ConstraintLayout videoPanel = (ConstraintLayout) rootView;

      id = R.id.video_player_controller;
      // This is the last of fifteen id lookups. Reaching the return below means every one of them
      // found a view.
      VideoPlayerController videoPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerController == null) {
        break missingId;
      }

      // The root goes in twice: once as rootView and once as videoPanel.
      return new CameraIncludeVideoPanelNewBinding((ConstraintLayout) rootView, cameraLoadingImg,
          cameraStopImg, cameraVideoRl, cameraVideoView, clPlayBar, clVideoPullError,
          ivMediaController, ivVideoAudioMute, ivVideoFullScreen, ivVideoPullError, ivVideoToCloud,
          llDownloadStatus, tvDownloadCancel, tvDownloadProgress, videoPanel, videoPlayerController
          );
    }
    // Reached only through a break, so id still holds the lookup that failed. getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
