/*
 * Binds the doorbell playback screen layout to typed fields, including a nested binding for the
 * included toolbar. Both inflate methods inflate the same layout resource and delegate to bind.
 * bind resolves the toolbar first and then the remaining views in a fixed order. If any lookup
 * fails, bind stops at that view and throws with its resource name, so a returned binding has
 * every field set.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.loading.LoadingImageViewButton;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellPlaybackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding of the included toolbar layout rather than a view, so the toolbar's own
   * views are reached through this object.
   */
  @NonNull
  public final CameraBaseToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final DrawableTextView dtvMonth;

  @NonNull
  public final DrawableTextView dtvNoData;

  @NonNull
  public final ImageView ivCameraBack;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final LoadingImageViewButton ivMute;

  @NonNull
  public final CameraLoadingView lvVideoLoading;

  @NonNull
  public final RelativeLayout mediaLayout;

  @NonNull
  public final RelativeLayout rlCameraFullTopBar;

  @NonNull
  public final RelativeLayout rlController;

  @NonNull
  public final RecyclerView rvRecTimer;

  @NonNull
  public final ThingCameraView tmvVideoView;

  /**
   * Private and unchecked; every argument comes from a successful lookup in bind.
   */
  private CameraActivityDoorbellPlaybackBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraBaseToolbarTopViewBinding actionBarLayout,
      @NonNull DrawableTextView dtvMonth, @NonNull DrawableTextView dtvNoData,
      @NonNull ImageView ivCameraBack, @NonNull ImageView ivFullScreen,
      @NonNull LoadingImageViewButton ivMute, @NonNull CameraLoadingView lvVideoLoading,
      @NonNull RelativeLayout mediaLayout, @NonNull RelativeLayout rlCameraFullTopBar,
      @NonNull RelativeLayout rlController, @NonNull RecyclerView rvRecTimer,
      @NonNull ThingCameraView tmvVideoView) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.dtvMonth = dtvMonth;
    this.dtvNoData = dtvNoData;
    this.ivCameraBack = ivCameraBack;
    this.ivFullScreen = ivFullScreen;
    this.ivMute = ivMute;
    this.lvVideoLoading = lvVideoLoading;
    this.mediaLayout = mediaLayout;
    this.rlCameraFullTopBar = rlCameraFullTopBar;
    this.rlController = rlController;
    this.rvRecTimer = rvRecTimer;
    this.tmvVideoView = tmvVideoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root is neither attached nor given layout params from a container, so the
   * caller must place getRoot() itself.
   */
  @NonNull
  public static CameraActivityDoorbellPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below, and only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityDoorbellPlaybackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      // The toolbar is looked up first, so a missing toolbar is reported before any other view;
      // only its presence is checked here, and the found view is then handed to the toolbar
      // binding's own bind.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates straight out of this method, since it
      // is not a break out of this block.
      CameraBaseToolbarTopViewBinding binding_actionBarLayout = CameraBaseToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.dtv_month;
      // Each lookup narrows its result to the declared type on assignment, so a view of another
      // class under this id fails with ClassCastException.
      DrawableTextView dtvMonth = ViewBindings.findChildViewById(rootView, id);
      if (dtvMonth == null) {
        break missingId;
      }

      id = R.id.dtv_no_data;
      DrawableTextView dtvNoData = ViewBindings.findChildViewById(rootView, id);
      if (dtvNoData == null) {
        break missingId;
      }

      id = R.id.iv_camera_back;
      ImageView ivCameraBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraBack == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      LoadingImageViewButton ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.lv_video_loading;
      CameraLoadingView lvVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (lvVideoLoading == null) {
        break missingId;
      }

      id = R.id.media_layout;
      RelativeLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.rl_camera_full_top_bar;
      RelativeLayout rlCameraFullTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCameraFullTopBar == null) {
        break missingId;
      }

      id = R.id.rl_controller;
      RelativeLayout rlController = ViewBindings.findChildViewById(rootView, id);
      if (rlController == null) {
        break missingId;
      }

      id = R.id.rv_rec_timer;
      RecyclerView rvRecTimer = ViewBindings.findChildViewById(rootView, id);
      if (rvRecTimer == null) {
        break missingId;
      }

      id = R.id.tmv_video_view;
      ThingCameraView tmvVideoView = ViewBindings.findChildViewById(rootView, id);
      if (tmvVideoView == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the root must be a RelativeLayout for this cast to
      // pass.
      return new CameraActivityDoorbellPlaybackBinding((RelativeLayout) rootView,
          binding_actionBarLayout, dtvMonth, dtvNoData, ivCameraBack, ivFullScreen, ivMute,
          lvVideoLoading, mediaLayout, rlCameraFullTopBar, rlController, rvRecTimer, tmvVideoView);
    }
    // id still holds the last id tried. Example: if dtv_month is found but dtv_no_data is not, the
    // message names dtv_no_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
