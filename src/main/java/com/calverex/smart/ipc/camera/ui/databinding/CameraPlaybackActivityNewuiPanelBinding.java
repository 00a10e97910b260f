/*
 * Binds the views of the camera_playback_activity_newui_panel layout to typed fields, so callers
 * don't look views up by id again. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each child by id, wraps the two included sub-layouts in their own binding classes,
 * and passes every result to the private constructor. A missing required view stops binding with a
 * NullPointerException that names the first missing id, while three optional views are stored as
 * null when absent. The binding only holds references, and getRoot returns the RelativeLayout at
 * the top of the tree.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPlaybackActivityNewuiPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so a layout with any other root
   * type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding for the included toolbar view found under action_bar_layout, created by that class's
   * own bind so the sub-layout's children are reachable through this field.
   */
  @NonNull
  public final CameraNewuiVideoToolbarTopViewBinding actionBarLayout;

  /**
   * bind looks this up without a null check, so it is null whenever the inflated layout has no
   * bottom_bar view; check it before use.
   */
  @Nullable
  public final FrameLayout bottomBar;

  @NonNull
  public final CameraCloudVideoController cameraCloudController;

  @NonNull
  public final CameraCloudVideoOpera cameraCloudOpera;

  @NonNull
  public final CameraFullScreenOperateLayout cameraFullScreenOl;

  /**
   * Nested binding that wraps the view with id camera_full_screen_too_bar, built the same way as
   * actionBarLayout.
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
  public final RelativeLayout cameraPlaybackOperaRl;

  @NonNull
  public final ScaleButtonView cameraPlaybackScaleButton;

  @NonNull
  public final ScaleButtonView cameraPlaybackScaleButtonFull;

  @NonNull
  public final ThingCameraView cameraPlaybackVideoView;

  @NonNull
  public final ChronometerLayout cameraRecordLy;

  @NonNull
  public final CloudTimebarView ctvPlayback;

  @NonNull
  public final DrawableTextView dtvMonth;

  @NonNull
  public final FrameLayout flTimebarView;

  @NonNull
  public final ImageView ivCameraFullPlay;

  @NonNull
  public final ImageView ivCameraMute;

  @NonNull
  public final ImageView ivFullScreen;

  /**
   * Same object as rootView: bind fills it by casting the root, not by searching among the
   * children.
   */
  @NonNull
  public final RelativeLayout rlCameraPanel;

  /**
   * Optional like bottomBar: null when sv_timebar_container is absent from the inflated layout.
   */
  @Nullable
  public final ScrollView svTimebarContainer;

  @NonNull
  public final LinearLayout timelineTip;

  @NonNull
  public final TextView tvCameraSpeed;

  @NonNull
  public final TextView tvCameraSpeedFullScreen;

  /**
   * Optional: null when tv_camera_video_osd is absent from the inflated layout.
   */
  @Nullable
  public final TextView tvCameraVideoOsd;

  /**
   * Only bind calls this, and only after every required view was found, so the fields marked
   * NonNull never receive null.
   */
  private CameraPlaybackActivityNewuiPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiVideoToolbarTopViewBinding actionBarLayout,
      @Nullable FrameLayout bottomBar, @NonNull CameraCloudVideoController cameraCloudController,
      @NonNull CameraCloudVideoOpera cameraCloudOpera,
      @NonNull CameraFullScreenOperateLayout cameraFullScreenOl,
      @NonNull CameraFullScreenToolBarBinding cameraFullScreenTooBar,
      @NonNull FlickerImageView cameraIvPhoto, @NonNull LoadingImageView cameraLoadingImg,
      @NonNull MobileNetworkTipLayout cameraNetworkLayout,
      @NonNull PhotoLayout cameraPhotoLayout, @NonNull RelativeLayout cameraPlaybackOperaRl,
      @NonNull ScaleButtonView cameraPlaybackScaleButton,
      @NonNull ScaleButtonView cameraPlaybackScaleButtonFull,
      @NonNull ThingCameraView cameraPlaybackVideoView, @NonNull ChronometerLayout cameraRecordLy,
      @NonNull CloudTimebarView ctvPlayback, @NonNull DrawableTextView dtvMonth,
      @NonNull FrameLayout flTimebarView, @NonNull ImageView ivCameraFullPlay,
      @NonNull ImageView ivCameraMute, @NonNull ImageView ivFullScreen,
      @NonNull RelativeLayout rlCameraPanel, @Nullable ScrollView svTimebarContainer,
      @NonNull LinearLayout timelineTip, @NonNull TextView tvCameraSpeed,
      @NonNull TextView tvCameraSpeedFullScreen, @Nullable TextView tvCameraVideoOsd) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.bottomBar = bottomBar;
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
    this.dtvMonth = dtvMonth;
    this.flTimebarView = flTimebarView;
    this.ivCameraFullPlay = ivCameraFullPlay;
    this.ivCameraMute = ivCameraMute;
    this.ivFullScreen = ivFullScreen;
    this.rlCameraPanel = rlCameraPanel;
    this.svTimebarContainer = svTimebarContainer;
    this.timelineTip = timelineTip;
    this.tvCameraSpeed = tvCameraSpeed;
    this.tvCameraSpeedFullScreen = tvCameraSpeedFullScreen;
    this.tvCameraVideoOsd = tvCameraVideoOsd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPlaybackActivityNewuiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPlaybackActivityNewuiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's own root rather than parent; a
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.camera_playback_activity_newui_panel, parent, false);
    // Attaching is done by hand, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPlaybackActivityNewuiPanelBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names that view.
    int id;
    // Each required lookup stores its id first, so after a break id holds exactly the view that
    // was missing. Lookups run in field order and only the first gap is reported.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The include is bound through its own binding class, which finds the sub-layout's views
      // inside the view found here.
      CameraNewuiVideoToolbarTopViewBinding binding_actionBarLayout = CameraNewuiVideoToolbarTopViewBinding.bind(actionBarLayout);

      // Optional view: it uses the id constant directly and leaves id untouched, since a null here
      // never breaks out.
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, R.id.bottom_bar);

      id = R.id.camera_cloud_controller;
      CameraCloudVideoController cameraCloudController = ViewBindings.findChildViewById(rootView, id);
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
      // Second included sub-layout, wrapped like the toolbar above.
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
      RelativeLayout cameraPlaybackOperaRl = ViewBindings.findChildViewById(rootView, id);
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
      CloudTimebarView ctvPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ctvPlayback == null) {
        break missingId;
      }

      id = R.id.dtv_month;
      DrawableTextView dtvMonth = ViewBindings.findChildViewById(rootView, id);
      if (dtvMonth == null) {
        break missingId;
      }

      id = R.id.fl_timebar_view;
      FrameLayout flTimebarView = ViewBindings.findChildViewById(rootView, id);
      if (flTimebarView == null) {
        break missingId;
      }

      id = R.id.iv_camera_full_play;
      ImageView ivCameraFullPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraFullPlay == null) {
        break missingId;
      }

      id = R.id.iv_camera_mute;
      ImageView ivCameraMute = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraMute == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      // Not a lookup: the panel is the root itself, so this cast and the cast in the return give
      // the same object.
      RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

      // Optional; may be null, with no break.
      ScrollView svTimebarContainer = ViewBindings.findChildViewById(rootView, R.id.sv_timebar_container);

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

      // Last lookup, also optional; past this point every required view is known to be non-null.
      TextView tvCameraVideoOsd = ViewBindings.findChildViewById(rootView, R.id.tv_camera_video_osd);

      return new CameraPlaybackActivityNewuiPanelBinding((RelativeLayout) rootView, binding_actionBarLayout, bottomBar, cameraCloudController, cameraCloudOpera, cameraFullScreenOl, binding_cameraFullScreenTooBar, cameraIvPhoto, cameraLoadingImg, cameraNetworkLayout, cameraPhotoLayout, cameraPlaybackOperaRl, cameraPlaybackScaleButton, cameraPlaybackScaleButtonFull, cameraPlaybackVideoView, cameraRecordLy, ctvPlayback, dtvMonth, flTimebarView, ivCameraFullPlay, ivCameraMute, ivFullScreen, rlCameraPanel, svTimebarContainer, timelineTip, tvCameraSpeed, tvCameraSpeedFullScreen, tvCameraVideoOsd);
    }
    // Reached only through a break. Example: if camera_cloud_opera is absent, id still holds
    // R.id.camera_cloud_opera, and getResourceName turns it into a name of the form
    // package:id/camera_cloud_opera.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that resource name, so a layout that doesn't match fails at bind time
    // rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
