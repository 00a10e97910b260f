/*
 * Holds typed references to the views of the playback panel layout. Callers get an instance either
 * from inflate, which builds the view tree, or from bind, which takes an existing tree. bind looks
 * up each required child by resource ID and wraps the two included layouts in their own binding
 * classes. It returns a binding only when every lookup succeeds; otherwise it throws, naming the
 * first ID that was not found. The root RelativeLayout is stored twice, as rootView and as
 * rlCameraPanel, so both fields refer to the same view.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraPlayBackVideoController;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.widget.QuickPlayView;
import com.calverex.smart.ipc.camera.ui.databinding.CameraFullScreenToolBarBinding;
import com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiVideoToolbarTopViewAndroid15Binding;

/**
 * Every public field is final and set once by the private constructor, so a binding never changes
 * which views it points to after bind returns.
 */
public final class ActivityCameraPlaybackPanelLayoutBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot. Callers hand this view to setContentView or
   * add it to a parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a nested binding for an included layout, not a view; its own fields reach the
   * toolbar's children.
   */
  @NonNull
  public final CameraNewuiVideoToolbarTopViewAndroid15Binding actionBarLayout;

  @NonNull
  public final CameraPlayBackVideoController cameraCloudController;

  @NonNull
  public final CameraCloudVideoOpera cameraCloudOpera;

  @NonNull
  public final CameraFullScreenOperateLayout cameraFullScreenOl;

  /**
   * Also a nested binding for an included layout, built from the view found under
   * camera_full_screen_too_bar.
   */
  @NonNull
  public final CameraFullScreenToolBarBinding cameraFullScreenTooBar;

  @NonNull
  public final FlickerImageView cameraIvPhoto;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final MobileNetworkTipLayout cameraNetworkLayout;

  @NonNull
  public final PhotoLayout cameraPhotoLayout;

  @NonNull
  public final LinearLayout cameraPlaybackOperaRl;

  @NonNull
  public final ScaleButtonView cameraPlaybackScaleButton;

  @NonNull
  public final ScaleButtonView cameraPlaybackScaleButtonFull;

  @NonNull
  public final ThingCameraView cameraPlaybackVideoView;

  @NonNull
  public final ChronometerLayout cameraRecordLy;

  @NonNull
  public final PlayBackTimebarView ctvPlayback;

  @NonNull
  public final FrameLayout flTimebarView;

  @NonNull
  public final ImageView ivCameraMute;

  @NonNull
  public final ImageView ivEventFilter;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayCalendar;

  @NonNull
  public final QuickPlayView landscapePlayQuick;

  @NonNull
  public final LinearLayout llPlaybackViewSpeedContainer;

  @NonNull
  public final LinearLayout llWidget;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final QuickPlayView portraitQuickView;

  /**
   * Set from the root view itself rather than from a child lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout rlCameraPanel;

  @NonNull
  public final RelativeLayout rlOpera;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final RecyclerView rvDayList;

  @NonNull
  public final LinearLayout timelineTip;

  @NonNull
  public final TextView tvCameraSpeed;

  @NonNull
  public final TextView tvCameraSpeedFullScreen;

  @NonNull
  public final TextView tvCameraVideoOsd;

  private ActivityCameraPlaybackPanelLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiVideoToolbarTopViewAndroid15Binding actionBarLayout,
      @NonNull CameraPlayBackVideoController cameraCloudController,
      @NonNull CameraCloudVideoOpera cameraCloudOpera,
      @NonNull CameraFullScreenOperateLayout cameraFullScreenOl,
      @NonNull CameraFullScreenToolBarBinding cameraFullScreenTooBar,
      @NonNull FlickerImageView cameraIvPhoto, @NonNull LoadingImageView cameraLoadingImg,
      @NonNull MobileNetworkTipLayout cameraNetworkLayout, @NonNull PhotoLayout cameraPhotoLayout,
      @NonNull LinearLayout cameraPlaybackOperaRl,
      @NonNull ScaleButtonView cameraPlaybackScaleButton,
      @NonNull ScaleButtonView cameraPlaybackScaleButtonFull,
      @NonNull ThingCameraView cameraPlaybackVideoView, @NonNull ChronometerLayout cameraRecordLy,
      @NonNull PlayBackTimebarView ctvPlayback, @NonNull FrameLayout flTimebarView,
      @NonNull ImageView ivCameraMute, @NonNull ImageView ivEventFilter, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayCalendar, @NonNull QuickPlayView landscapePlayQuick,
      @NonNull LinearLayout llPlaybackViewSpeedContainer, @NonNull LinearLayout llWidget,
      @NonNull LinearLayout loadingView, @NonNull QuickPlayView portraitQuickView,
      @NonNull RelativeLayout rlCameraPanel, @NonNull RelativeLayout rlOpera,
      @NonNull RelativeLayout rlTime, @NonNull RelativeLayout rlVideo,
      @NonNull RecyclerView rvDayList, @NonNull LinearLayout timelineTip,
      @NonNull TextView tvCameraSpeed, @NonNull TextView tvCameraSpeedFullScreen,
      @NonNull TextView tvCameraVideoOsd) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraCloudController = cameraCloudController;
    this.cameraCloudOpera = cameraCloudOpera;
    this.cameraFullScreenOl = cameraFullScreenOl;
    this.cameraFullScreenTooBar = cameraFullScreenTooBar;
    this.cameraIvPhoto = cameraIvPhoto;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraNetworkLayout = cameraNetworkLayout;
    this.cameraPhotoLayout = cameraPhotoLayout;
    this.cameraPlaybackOperaRl = cameraPlaybackOperaRl;
    this.cameraPlaybackScaleButton = cameraPlaybackScaleButton;
    this.cameraPlaybackScaleButtonFull = cameraPlaybackScaleButtonFull;
    this.cameraPlaybackVideoView = cameraPlaybackVideoView;
    this.cameraRecordLy = cameraRecordLy;
    this.ctvPlayback = ctvPlayback;
    this.flTimebarView = flTimebarView;
    this.ivCameraMute = ivCameraMute;
    this.ivEventFilter = ivEventFilter;
    this.ivPlay = ivPlay;
    this.ivPlayCalendar = ivPlayCalendar;
    this.landscapePlayQuick = landscapePlayQuick;
    this.llPlaybackViewSpeedContainer = llPlaybackViewSpeedContainer;
    this.llWidget = llWidget;
    this.loadingView = loadingView;
    this.portraitQuickView = portraitQuickView;
    this.rlCameraPanel = rlCameraPanel;
    this.rlOpera = rlOpera;
    this.rlTime = rlTime;
    this.rlVideo = rlVideo;
    this.rvDayList = rvDayList;
    this.timelineTip = timelineTip;
    this.tvCameraSpeed = tvCameraSpeed;
    this.tvCameraSpeedFullScreen = tvCameraSpeedFullScreen;
    this.tvCameraVideoOsd = tvCameraVideoOsd;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no parent-specific layout params until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ActivityCameraPlaybackPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityCameraPlaybackPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that match the parent's type.
    // Attachment is always false here and is done separately below, so the root returned to bind
    // is the layout's own view, not the parent.
    View root = inflater.inflate(R.layout.activity_camera_playback_panel_layout, parent, false);
    if (attachToParent) {
      // The root is added only after inflation has finished. The binding is still built from the
      // root alone, so the parent never takes part in the lookups.
      parent.addView(root);
    }
    // Any required child missing from the inflated layout makes bind throw here instead of
    // returning a partial binding.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPlaybackPanelLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw after the block. At
    // that point id still holds the resource ID of the lookup that failed, which is what the
    // message reports.
    missingId: {
      // Lookups run in this fixed order, so the order decides which ID is reported when several
      // views are missing.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      // This check is inverted compared with the ones below. If the action bar is missing, control
      // skips the whole body, leaves the block with id still set to action_bar_layout, and reaches
      // the throw.
      if (actionBarLayout != null) {
        // The found view is handed to the included layout's own binding, which resolves that
        // layout's children.
        CameraNewuiVideoToolbarTopViewAndroid15Binding binding_actionBarLayout = CameraNewuiVideoToolbarTopViewAndroid15Binding.bind(actionBarLayout);
        id = R.id.camera_cloud_controller;
        // The generic lookup returns its result typed by the assignment, so the view under this ID
        // is expected to be a CameraPlayBackVideoController.
        CameraPlayBackVideoController cameraCloudController = ViewBindings.findChildViewById(rootView, id);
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
        // Looked up as a plain View because it is wrapped in a binding below, not stored directly.
        View cameraFullScreenTooBar = ViewBindings.findChildViewById(rootView, id);
        if (cameraFullScreenTooBar == null) {
          break missingId;
        }
        // Bound only after the null check passes, so the nested bind never receives null.
        CameraFullScreenToolBarBinding binding_cameraFullScreenTooBar = CameraFullScreenToolBarBinding.bind(cameraFullScreenTooBar);

        id = R.id.camera_iv_photo;
        FlickerImageView cameraIvPhoto = ViewBindings.findChildViewById(rootView, id);
        if (cameraIvPhoto == null) {
          break missingId;
        }

        id = R.id.camera_loading_img;
        LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
        if (cameraLoadingImg == null) {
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

        id = R.id.camera_playback_opera_rl;
        LinearLayout cameraPlaybackOperaRl = ViewBindings.findChildViewById(rootView, id);
        if (cameraPlaybackOperaRl == null) {
          break missingId;
        }

        id = R.id.camera_playback_scale_button;
        ScaleButtonView cameraPlaybackScaleButton = ViewBindings.findChildViewById(rootView, id);
        if (cameraPlaybackScaleButton == null) {
          break missingId;
        }

        id = R.id.camera_playback_scale_button_full;
        ScaleButtonView cameraPlaybackScaleButtonFull = ViewBindings.findChildViewById(rootView, id);
        if (cameraPlaybackScaleButtonFull == null) {
          break missingId;
        }

        id = R.id.camera_playback_video_view;
        ThingCameraView cameraPlaybackVideoView = ViewBindings.findChildViewById(rootView, id);
        if (cameraPlaybackVideoView == null) {
          break missingId;
        }

        id = R.id.camera_record_ly;
        ChronometerLayout cameraRecordLy = ViewBindings.findChildViewById(rootView, id);
        if (cameraRecordLy == null) {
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

        id = R.id.iv_camera_mute;
        ImageView ivCameraMute = ViewBindings.findChildViewById(rootView, id);
        if (ivCameraMute == null) {
          break missingId;
        }

        id = R.id.iv_event_filter;
        ImageView ivEventFilter = ViewBindings.findChildViewById(rootView, id);
        if (ivEventFilter == null) {
          break missingId;
        }

        id = R.id.iv_play;
        ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
        if (ivPlay == null) {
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

        id = R.id.ll_playback_view_speed_container;
        LinearLayout llPlaybackViewSpeedContainer = ViewBindings.findChildViewById(rootView, id);
        if (llPlaybackViewSpeedContainer == null) {
          break missingId;
        }

        id = R.id.ll_widget;
        LinearLayout llWidget = ViewBindings.findChildViewById(rootView, id);
        if (llWidget == null) {
          break missingId;
        }

        id = R.id.loading_view;
        LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        id = R.id.portrait_quick_view;
        QuickPlayView portraitQuickView = ViewBindings.findChildViewById(rootView, id);
        if (portraitQuickView == null) {
          break missingId;
        }

        // No lookup is done for this field: the root is cast and reused, and id is not updated
        // here. A root that is not a RelativeLayout would fail the cast instead of taking the
        // missing-ID path.
        RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

        // Lookups resume after the root assignment, so a missing rl_opera is still reported under
        // its own ID.
        id = R.id.rl_opera;
        RelativeLayout rlOpera = ViewBindings.findChildViewById(rootView, id);
        if (rlOpera == null) {
          break missingId;
        }

        id = R.id.rl_time;
        RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
        if (rlTime == null) {
          break missingId;
        }

        id = R.id.rl_video;
        RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
        if (rlVideo == null) {
          break missingId;
        }

        id = R.id.rv_day_list;
        RecyclerView rvDayList = ViewBindings.findChildViewById(rootView, id);
        if (rvDayList == null) {
          break missingId;
        }

        id = R.id.timeline_tip;
        LinearLayout timelineTip = ViewBindings.findChildViewById(rootView, id);
        if (timelineTip == null) {
          break missingId;
        }

        id = R.id.tv_camera_speed;
        TextView tvCameraSpeed = ViewBindings.findChildViewById(rootView, id);
        if (tvCameraSpeed == null) {
          break missingId;
        }

        id = R.id.tv_camera_speed_full_screen;
        TextView tvCameraSpeedFullScreen = ViewBindings.findChildViewById(rootView, id);
        if (tvCameraSpeedFullScreen == null) {
          break missingId;
        }

        // This is the last lookup; if it succeeds, every field the constructor needs is available.
        id = R.id.tv_camera_video_osd;
        TextView tvCameraVideoOsd = ViewBindings.findChildViewById(rootView, id);
        if (tvCameraVideoOsd == null) {
          break missingId;
        }

        // The root is cast to RelativeLayout again for the rootView field, matching the value
        // already held in rlCameraPanel.
        return new ActivityCameraPlaybackPanelLayoutBinding((RelativeLayout) rootView,
            binding_actionBarLayout, cameraCloudController, cameraCloudOpera, cameraFullScreenOl,
            binding_cameraFullScreenTooBar, cameraIvPhoto, cameraLoadingImg, cameraNetworkLayout,
            cameraPhotoLayout, cameraPlaybackOperaRl, cameraPlaybackScaleButton,
            cameraPlaybackScaleButtonFull, cameraPlaybackVideoView, cameraRecordLy, ctvPlayback,
            flTimebarView, ivCameraMute, ivEventFilter, ivPlay, ivPlayCalendar, landscapePlayQuick,
            llPlaybackViewSpeedContainer, llWidget, loadingView, portraitQuickView, rlCameraPanel,
            rlOpera, rlTime, rlVideo, rvDayList, timelineTip, tvCameraSpeed, tvCameraSpeedFullScreen,
            tvCameraVideoOsd);
      }
    }
    // This point is reached only through a break or a missing action bar. getResourceName turns
    // the numeric ID into its resource name for the message; for example, if the rl_time lookup
    // returns null, id is R.id.rl_time and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers receive either a complete binding or an
    // exception, never a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
