/*
 * Binds the binocular playback panel layout to typed fields so callers can reach each view without
 * repeated id lookups. The inflate methods build the view tree and then hand its root to bind.
 * bind resolves every required view by id in a fixed order, and stops at the first one that is
 * absent. For the three included sub-layouts it calls their own bind methods, so the result
 * carries nested bindings for those parts rather than bare views. It returns a fully populated
 * instance only when every lookup succeeds.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.binocular.view.BinocularCamPlayBackController;
import com.calverex.smart.ipc.camera.panel.ui.binocular.view.BinocularCamPlayBackMonitorView;
import com.calverex.smart.ipc.camera.panel.ui.playback.widget.QuickPlayView;
import com.calverex.smart.ipc.camera.ui.databinding.CameraFullScreenToolBarBinding;
import com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiVideoToolbarTopViewBinding;

public final class CamActivityBinocularPlaybackPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as clCameraPanel, because bind uses the one root view
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding for an included layout, not a view; that layout's views are reached
   * through the nested binding's own fields.
   */
  @NonNull
  public final CameraNewuiVideoToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final CamViewBinocularPlaybackNoSdcardBinding binocularPlaybackNoSdcard;

  @NonNull
  public final BinocularCamPlayBackController cameraCloudController;

  @NonNull
  public final CameraCloudVideoOpera cameraCloudOpera;

  @NonNull
  public final CameraFullScreenOperateLayout cameraFullScreenOl;

  /**
   * Also a nested binding, built by bind from the view found under the camera_full_screen_too_bar
   * id.
   */
  @NonNull
  public final CameraFullScreenToolBarBinding cameraFullScreenTooBar;

  @NonNull
  public final FlickerImageView cameraIvPhoto;

  @NonNull
  public final MobileNetworkTipLayout cameraNetworkLayout;

  @NonNull
  public final PhotoLayout cameraPhotoLayout;

  @NonNull
  public final ChronometerLayout cameraRecordLy;

  /**
   * Not found by id. bind casts the root itself into this field, so it always refers to the same
   * view as getRoot().
   */
  @NonNull
  public final ConstraintLayout clCameraPanel;

  @NonNull
  public final ConstraintLayout clFullScreenTooBar;

  @NonNull
  public final PlayBackTimebarView ctvPlayback;

  @NonNull
  public final FrameLayout flTimebarView;

  @NonNull
  public final ImageView ivEventFilter;

  @NonNull
  public final ImageView ivPlayCalendar;

  @NonNull
  public final QuickPlayView landscapePlayQuick;

  @NonNull
  public final LinearLayout llWidget;

  /**
   * monitor1 and monitor2 share one view type but sit under separate ids, so each must be present
   * for bind to succeed.
   */
  @NonNull
  public final BinocularCamPlayBackMonitorView monitor1;

  @NonNull
  public final BinocularCamPlayBackMonitorView monitor2;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final RecyclerView rvDayList;

  @NonNull
  public final Space spaceControllerLandscapeLeft;

  @NonNull
  public final TextView tbFullTitle;

  @NonNull
  public final LinearLayout timelineTip;

  /**
   * Private, so bind is the only way to build an instance, and every field is non-null once
   * construction finishes.
   */
  private CamActivityBinocularPlaybackPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraNewuiVideoToolbarTopViewBinding actionBarLayout,
      @NonNull CamViewBinocularPlaybackNoSdcardBinding binocularPlaybackNoSdcard,
      @NonNull BinocularCamPlayBackController cameraCloudController,
      @NonNull CameraCloudVideoOpera cameraCloudOpera,
      @NonNull CameraFullScreenOperateLayout cameraFullScreenOl,
      @NonNull CameraFullScreenToolBarBinding cameraFullScreenTooBar,
      @NonNull FlickerImageView cameraIvPhoto, @NonNull MobileNetworkTipLayout cameraNetworkLayout,
      @NonNull PhotoLayout cameraPhotoLayout, @NonNull ChronometerLayout cameraRecordLy,
      @NonNull ConstraintLayout clCameraPanel, @NonNull ConstraintLayout clFullScreenTooBar,
      @NonNull PlayBackTimebarView ctvPlayback, @NonNull FrameLayout flTimebarView,
      @NonNull ImageView ivEventFilter, @NonNull ImageView ivPlayCalendar,
      @NonNull QuickPlayView landscapePlayQuick, @NonNull LinearLayout llWidget,
      @NonNull BinocularCamPlayBackMonitorView monitor1,
      @NonNull BinocularCamPlayBackMonitorView monitor2, @NonNull RelativeLayout rlTime,
      @NonNull RecyclerView rvDayList, @NonNull Space spaceControllerLandscapeLeft,
      @NonNull TextView tbFullTitle, @NonNull LinearLayout timelineTip) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.binocularPlaybackNoSdcard = binocularPlaybackNoSdcard;
    this.cameraCloudController = cameraCloudController;
    this.cameraCloudOpera = cameraCloudOpera;
    this.cameraFullScreenOl = cameraFullScreenOl;
    this.cameraFullScreenTooBar = cameraFullScreenTooBar;
    this.cameraIvPhoto = cameraIvPhoto;
    this.cameraNetworkLayout = cameraNetworkLayout;
    this.cameraPhotoLayout = cameraPhotoLayout;
    this.cameraRecordLy = cameraRecordLy;
    this.clCameraPanel = clCameraPanel;
    this.clFullScreenTooBar = clFullScreenTooBar;
    this.ctvPlayback = ctvPlayback;
    this.flTimebarView = flTimebarView;
    this.ivEventFilter = ivEventFilter;
    this.ivPlayCalendar = ivPlayCalendar;
    this.landscapePlayQuick = landscapePlayQuick;
    this.llWidget = llWidget;
    this.monitor1 = monitor1;
    this.monitor2 = monitor2;
    this.rlTime = rlTime;
    this.rvDayList = rvDayList;
    this.spaceControllerLandscapeLeft = spaceControllerLandscapeLeft;
    this.tbFullTitle = tbFullTitle;
    this.timelineTip = timelineTip;
  }

  @NonNull
  public static CamActivityBinocularPlaybackPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the inflater has no parent from which to build
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CamActivityBinocularPlaybackPanelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives the parent to the inflater but never lets it attach the view. The inflater can then
    // build layout params from the parent's type, and attaching is left to the explicit step
    // below.
    View root = inflater.inflate(R.layout.cam_activity_binocular_playback_panel, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional attach. If a required view is missing, the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CamActivityBinocularPlaybackPanelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skips construction and falls through to
    // the throw below. Success returns from inside the block.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Binding the included layout right away means a missing view inside it is reported by that
      // nested bind, before any of the later outer lookups run.
      CameraNewuiVideoToolbarTopViewBinding binding_actionBarLayout = CameraNewuiVideoToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.binocular_playback_no_sdcard;
      View binocularPlaybackNoSdcard = ViewBindings.findChildViewById(rootView, id);
      if (binocularPlaybackNoSdcard == null) {
        break missingId;
      }
      CamViewBinocularPlaybackNoSdcardBinding binding_binocularPlaybackNoSdcard = CamViewBinocularPlaybackNoSdcardBinding.bind(binocularPlaybackNoSdcard);

      id = R.id.camera_cloud_controller;
      // The generic lookup result is assigned to the declared type. A view of another class under
      // this id throws a ClassCastException, not the missing-view error.
      BinocularCamPlayBackController cameraCloudController = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudController == null) {
        break missingId;
      }

      id = R.id.camera_cloud_opera;
      CameraCloudVideoOpera cameraCloudOpera = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudOpera == null) {
        break missingId;
      }

      id = R.id.camera_full_screen_ol;
      CameraFullScreenOperateLayout cameraFullScreenOl = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullScreenOl == null) {
        break missingId;
      }

      id = R.id.camera_full_screen_too_bar;
      View cameraFullScreenTooBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullScreenTooBar == null) {
        break missingId;
      }
      CameraFullScreenToolBarBinding binding_cameraFullScreenTooBar = CameraFullScreenToolBarBinding.bind(cameraFullScreenTooBar);

      id = R.id.camera_iv_photo;
      FlickerImageView cameraIvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvPhoto == null) {
        break missingId;
      }

      id = R.id.camera_network_layout;
      MobileNetworkTipLayout cameraNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraNetworkLayout == null) {
        break missingId;
      }

      id = R.id.camera_photo_layout;
      PhotoLayout cameraPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoLayout == null) {
        break missingId;
      }

      id = R.id.camera_record_ly;
      ChronometerLayout cameraRecordLy = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecordLy == null) {
        break missingId;
      }

      // The root is cast instead of looked up, and id is not updated here. A root that is not a
      // ConstraintLayout throws a ClassCastException rather than a missing-view message.
      ConstraintLayout clCameraPanel = (ConstraintLayout) rootView;

      id = R.id.cl_full_screen_too_bar;
      ConstraintLayout clFullScreenTooBar = ViewBindings.findChildViewById(rootView, id);
      if (clFullScreenTooBar == null) {
        break missingId;
      }

      id = R.id.ctv_playback;
      PlayBackTimebarView ctvPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ctvPlayback == null) {
        break missingId;
      }

      id = R.id.fl_timebar_view;
      FrameLayout flTimebarView = ViewBindings.findChildViewById(rootView, id);
      if (flTimebarView == null) {
        break missingId;
      }

      id = R.id.iv_event_filter;
      ImageView ivEventFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivEventFilter == null) {
        break missingId;
      }

      id = R.id.iv_play_calendar;
      ImageView ivPlayCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCalendar == null) {
        break missingId;
      }

      id = R.id.landscape_play_quick;
      QuickPlayView landscapePlayQuick = ViewBindings.findChildViewById(rootView, id);
      if (landscapePlayQuick == null) {
        break missingId;
      }

      id = R.id.ll_widget;
      LinearLayout llWidget = ViewBindings.findChildViewById(rootView, id);
      if (llWidget == null) {
        break missingId;
      }

      // The two monitor lookups run in order, so if both are absent only monitor1 is named in the
      // error.
      id = R.id.monitor1;
      BinocularCamPlayBackMonitorView monitor1 = ViewBindings.findChildViewById(rootView, id);
      if (monitor1 == null) {
        break missingId;
      }

      id = R.id.monitor2;
      BinocularCamPlayBackMonitorView monitor2 = ViewBindings.findChildViewById(rootView, id);
      if (monitor2 == null) {
        break missingId;
      }

      id = R.id.rl_time;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.rv_day_list;
      RecyclerView rvDayList = ViewBindings.findChildViewById(rootView, id);
      if (rvDayList == null) {
        break missingId;
      }

      id = R.id.space_controller_landscape_left;
      Space spaceControllerLandscapeLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceControllerLandscapeLeft == null) {
        break missingId;
      }

      id = R.id.tb_full_title;
      TextView tbFullTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbFullTitle == null) {
        break missingId;
      }

      id = R.id.timeline_tip;
      LinearLayout timelineTip = ViewBindings.findChildViewById(rootView, id);
      if (timelineTip == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The three included layouts are passed
      // as their nested bindings, and the root is passed twice, as rootView and as clCameraPanel.
      return new CamActivityBinocularPlaybackPanelBinding((ConstraintLayout) rootView, binding_actionBarLayout,
          binding_binocularPlaybackNoSdcard, cameraCloudController, cameraCloudOpera,
          cameraFullScreenOl, binding_cameraFullScreenTooBar, cameraIvPhoto, cameraNetworkLayout,
          cameraPhotoLayout, cameraRecordLy, clCameraPanel, clFullScreenTooBar, ctvPlayback,
          flTimebarView, ivEventFilter, ivPlayCalendar, landscapePlayQuick, llWidget, monitor1,
          monitor2, rlTime, rvDayList, spaceControllerLandscapeLeft, tbFullTitle, timelineTip);
    }
    // id still holds the value set just before the failed lookup. For example, if camera_iv_photo
    // is absent, that id is resolved here, and no id after it is ever checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only that one id, so a layout missing several views shows just the first
    // one in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
