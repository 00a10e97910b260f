/*
 * Binds the camera_activity_doorbel_panel layout to typed fields. The layout holds a camera video
 * view, loading indicator, controller toolbars, a control board, a full-screen top bar and a
 * nested toolbar layout. inflate creates the view tree and hands the root to bind. bind resolves
 * each child by ID in a fixed order and wraps the toolbar subtree in its own binding. The first
 * absent view aborts with a NullPointerException naming its ID. The binding keeps only these
 * references, fixed at construction.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.view.CameraControllerToolBar;
import com.calverex.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.ControlBoardLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbelPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a binding rather than a view, so its children are reached through this object's
   * fields instead of through another lookup.
   */
  @NonNull
  public final CameraBaseToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final CameraScreenOperateLayout cameraScreenOperateLayout;

  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final ControlBoardLayout contorllerPanel;

  @NonNull
  public final ImageView ivCameraBack;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final CameraLoadingView lvVideoLoading;

  @NonNull
  public final RelativeLayout previewView;

  @NonNull
  public final CameraControllerToolBar rlCameraControllerToolBar;

  @NonNull
  public final RelativeLayout rlCameraFullTopBar;

  /**
   * Holds the same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final RelativeLayout rlCameraPanel;

  @NonNull
  public final RelativeLayout rlController;

  @NonNull
  public final TextView tvWifiSignal;

  private CameraActivityDoorbelPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraBaseToolbarTopViewBinding actionBarLayout,
      @NonNull CameraScreenOperateLayout cameraScreenOperateLayout,
      @NonNull ThingCameraView cameraVideoView, @NonNull ControlBoardLayout contorllerPanel,
      @NonNull ImageView ivCameraBack, @NonNull ImageView ivFullScreen,
      @NonNull CameraLoadingView lvVideoLoading, @NonNull RelativeLayout previewView,
      @NonNull CameraControllerToolBar rlCameraControllerToolBar,
      @NonNull RelativeLayout rlCameraFullTopBar, @NonNull RelativeLayout rlCameraPanel,
      @NonNull RelativeLayout rlController, @NonNull TextView tvWifiSignal) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraScreenOperateLayout = cameraScreenOperateLayout;
    this.cameraVideoView = cameraVideoView;
    this.contorllerPanel = contorllerPanel;
    this.ivCameraBack = ivCameraBack;
    this.ivFullScreen = ivFullScreen;
    this.lvVideoLoading = lvVideoLoading;
    this.previewView = previewView;
    this.rlCameraControllerToolBar = rlCameraControllerToolBar;
    this.rlCameraFullTopBar = rlCameraFullTopBar;
    this.rlCameraPanel = rlCameraPanel;
    this.rlController = rlController;
    this.tvWifiSignal = tvWifiSignal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityDoorbelPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params; the caller adds getRoot()
    // where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbelPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the addView below, which throws
    // if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.camera_activity_doorbel_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityDoorbelPanelBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the ID of the first missing view.
    int id;
    // Lookups run in declaration order and stop at the first one that returns null, leaving later
    // views unchecked.
    missingId: {
      id = R.id.action_bar_layout;
      // Found as a plain View because it is handed straight to the nested binding below.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind checks the toolbar subtree's own IDs and can itself throw, naming a view
      // inside that subtree rather than one listed here.
      CameraBaseToolbarTopViewBinding binding_actionBarLayout = CameraBaseToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_screen_operate_layout;
      CameraScreenOperateLayout cameraScreenOperateLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraScreenOperateLayout == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      // An ID found on a view of a different class fails on this assignment with
      // ClassCastException, not with the missing-view message.
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.contorller_panel;
      ControlBoardLayout contorllerPanel = ViewBindings.findChildViewById(rootView, id);
      if (contorllerPanel == null) {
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

      id = R.id.lv_video_loading;
      CameraLoadingView lvVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (lvVideoLoading == null) {
        break missingId;
      }

      id = R.id.previewView;
      RelativeLayout previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.rl_camera_controller_tool_bar;
      CameraControllerToolBar rlCameraControllerToolBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCameraControllerToolBar == null) {
        break missingId;
      }

      id = R.id.rl_camera_full_top_bar;
      RelativeLayout rlCameraFullTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCameraFullTopBar == null) {
        break missingId;
      }

      // No lookup is made here, so id is not updated and this step can never be the one reported
      // as missing. The cast fails if the root is not a RelativeLayout.
      RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

      id = R.id.rl_controller;
      RelativeLayout rlController = ViewBindings.findChildViewById(rootView, id);
      if (rlController == null) {
        break missingId;
      }

      id = R.id.tv_wifi_signal;
      TextView tvWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSignal == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested bind succeed. The root is passed twice in
      // effect, as rootView and again as rlCameraPanel.
      return new CameraActivityDoorbelPanelBinding((RelativeLayout) rootView, binding_actionBarLayout,
          cameraScreenOperateLayout, cameraVideoView, contorllerPanel, ivCameraBack, ivFullScreen,
          lvVideoLoading, previewView, rlCameraControllerToolBar, rlCameraFullTopBar, rlCameraPanel,
          rlController, tvWifiSignal);
    }
    // id holds the last ID assigned before the break. For example, if tv_wifi_signal alone is
    // absent, the message names tv_wifi_signal even though rl_camera_panel was skipped just before
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
