/*
 * View binding for the layout camera_activity_newui_panel, built the same way as the other binding
 * here. The inflate overloads inflate detached, optionally attach, then call bind. bind checks
 * twenty-seven child ids in a fixed order, and wraps the two included sub-layouts,
 * action_bar_layout and camera_full_screen_too_bar, in their own bindings. It takes the panel
 * container, rlCameraPanel, from the root itself instead of searching for it. A missing id stops
 * the lookups and throws a NullPointerException with that id's resource name, so no partly filled
 * binding is ever returned.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.loading.LoadingItemView;
import com.calverex.smart.camera.uiview.tab.TabViewLayout;
import com.calverex.smart.camera.uiview.view.CallingLayout;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Twenty-eight public final fields, all set once by the private constructor from views that bind
 * has already resolved.
 */
public final class CameraActivityNewuiPanelBinding implements ViewBinding {
  /**
   * The same object as rlCameraPanel; both are set from the root that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding of an included toolbar sub-layout, not a view; its children are reached
   * through that object.
   */
  @NonNull
  public final CameraNewuiVideoToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final LinearLayout cameraBottom;

  @NonNull
  public final TextView cameraDecodeTv;

  /**
   * Declared as plain View, so bind accepts any view class under camera_divide, and using subclass
   * methods requires a cast.
   */
  @NonNull
  public final View cameraDivide;

  @NonNull
  public final NewUIPTZControlView cameraFullPtz;

  @NonNull
  public final CameraFullScreenOperateLayout cameraFullScreenOl;

  /**
   * A second nested binding, built from the view found under camera_full_screen_too_bar.
   */
  @NonNull
  public final CameraFullScreenToolBarBinding cameraFullScreenTooBar;

  @NonNull
  public final ImageView cameraIvOverlay;

  @NonNull
  public final FlickerImageView cameraIvPhoto;

  @NonNull
  public final CallingLayout cameraLlSpeaking;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  /**
   * Shares its class with cameraNetworkLayout; the two are told apart only by their ids,
   * camera_low_electric_layout and camera_network_layout.
   */
  @NonNull
  public final MobileNetworkTipLayout cameraLowElectricLayout;

  @NonNull
  public final MobileNetworkTipLayout cameraNetworkLayout;

  @NonNull
  public final PhotoLayout cameraPhotoLayout;

  @NonNull
  public final ChronometerLayout cameraRecordLy;

  @NonNull
  public final RippleGroupView cameraRgvSingleSpeaking;

  @NonNull
  public final TabViewLayout cameraTabLayout;

  @NonNull
  public final FrameLayout cameraTabMoreLayout;

  @NonNull
  public final TextView cameraTvWifi;

  @NonNull
  public final ConstraintLayout cameraVideoOperaCl;

  @NonNull
  public final RelativeLayout cameraVideoRl;

  @NonNull
  public final ThingCameraView cameraVideoView;

  /**
   * Paired with cameraViewScaleButtonFull; both are ScaleButtonView, each found under its own id.
   */
  @NonNull
  public final ScaleButtonView cameraViewScaleButton;

  @NonNull
  public final ScaleButtonView cameraViewScaleButtonFull;

  @NonNull
  public final LinearLayout guideLl;

  @NonNull
  public final LoadingItemView ivCameraClarity;

  /**
   * Not found by lookup. bind takes it from the root cast, so it always refers to the same view
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlCameraPanel;

  @NonNull
  public final TextView tvCameraVideoOsd;

  /**
   * Private so that only bind creates instances, after every argument has passed its null check.
   */
  private CameraActivityNewuiPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiVideoToolbarTopViewBinding actionBarLayout,
      @NonNull LinearLayout cameraBottom, @NonNull TextView cameraDecodeTv,
      @NonNull View cameraDivide, @NonNull NewUIPTZControlView cameraFullPtz,
      @NonNull CameraFullScreenOperateLayout cameraFullScreenOl,
      @NonNull CameraFullScreenToolBarBinding cameraFullScreenTooBar,
      @NonNull ImageView cameraIvOverlay, @NonNull FlickerImageView cameraIvPhoto,
      @NonNull CallingLayout cameraLlSpeaking, @NonNull LoadingImageView cameraLoadingImg,
      @NonNull MobileNetworkTipLayout cameraLowElectricLayout,
      @NonNull MobileNetworkTipLayout cameraNetworkLayout, @NonNull PhotoLayout cameraPhotoLayout,
      @NonNull ChronometerLayout cameraRecordLy,
      @NonNull RippleGroupView cameraRgvSingleSpeaking, @NonNull TabViewLayout cameraTabLayout,
      @NonNull FrameLayout cameraTabMoreLayout, @NonNull TextView cameraTvWifi,
      @NonNull ConstraintLayout cameraVideoOperaCl, @NonNull RelativeLayout cameraVideoRl,
      @NonNull ThingCameraView cameraVideoView, @NonNull ScaleButtonView cameraViewScaleButton,
      @NonNull ScaleButtonView cameraViewScaleButtonFull, @NonNull LinearLayout guideLl,
      @NonNull LoadingItemView ivCameraClarity, @NonNull RelativeLayout rlCameraPanel,
      @NonNull TextView tvCameraVideoOsd) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraBottom = cameraBottom;
    this.cameraDecodeTv = cameraDecodeTv;
    this.cameraDivide = cameraDivide;
    this.cameraFullPtz = cameraFullPtz;
    this.cameraFullScreenOl = cameraFullScreenOl;
    this.cameraFullScreenTooBar = cameraFullScreenTooBar;
    this.cameraIvOverlay = cameraIvOverlay;
    this.cameraIvPhoto = cameraIvPhoto;
    this.cameraLlSpeaking = cameraLlSpeaking;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraLowElectricLayout = cameraLowElectricLayout;
    this.cameraNetworkLayout = cameraNetworkLayout;
    this.cameraPhotoLayout = cameraPhotoLayout;
    this.cameraRecordLy = cameraRecordLy;
    this.cameraRgvSingleSpeaking = cameraRgvSingleSpeaking;
    this.cameraTabLayout = cameraTabLayout;
    this.cameraTabMoreLayout = cameraTabMoreLayout;
    this.cameraTvWifi = cameraTvWifi;
    this.cameraVideoOperaCl = cameraVideoOperaCl;
    this.cameraVideoRl = cameraVideoRl;
    this.cameraVideoView = cameraVideoView;
    this.cameraViewScaleButton = cameraViewScaleButton;
    this.cameraViewScaleButtonFull = cameraViewScaleButtonFull;
    this.guideLl = guideLl;
    this.ivCameraClarity = ivCameraClarity;
    this.rlCameraPanel = rlCameraPanel;
    this.tvCameraVideoOsd = tvCameraVideoOsd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityNewuiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach: the root's XML layout params stay unapplied until the caller
    // adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewuiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs. The
    // parent only supplies layout params, and parent must be non-null when attachToParent is true,
    // since it is then used for addView.
    View root = inflater.inflate(R.layout.camera_activity_newui_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityNewuiPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // A break carries id, still holding the failing lookup, out to the throw below. Only the first
    // missing id in this order is ever reported, even when several are absent.
    missingId: {
      id = R.id.action_bar_layout;
      // The result is cast to the variable's type, so a view of an unexpected class under this id
      // fails with ClassCastException rather than the missing-view exception.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The sub-layout's view is replaced by its binding, and only the binding reaches the
      // constructor.
      CameraNewuiVideoToolbarTopViewBinding binding_actionBarLayout = CameraNewuiVideoToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_bottom;
      LinearLayout cameraBottom = ViewBindings.findChildViewById(rootView, id);
      if (cameraBottom == null) {
        break missingId;
      }

      id = R.id.camera_decode_tv;
      TextView cameraDecodeTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraDecodeTv == null) {
        break missingId;
      }

      id = R.id.camera_divide;
      // Any View subclass matches here, because the variable's type is View.
      View cameraDivide = ViewBindings.findChildViewById(rootView, id);
      if (cameraDivide == null) {
        break missingId;
      }

      id = R.id.camera_full_ptz;
      NewUIPTZControlView cameraFullPtz = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullPtz == null) {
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
      // Wrapped the same way as action_bar_layout, and the constructor receives the binding rather
      // than the view.
      CameraFullScreenToolBarBinding binding_cameraFullScreenTooBar = CameraFullScreenToolBarBinding.bind(cameraFullScreenTooBar);

      id = R.id.camera_iv_overlay;
      ImageView cameraIvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvOverlay == null) {
        break missingId;
      }

      id = R.id.camera_iv_photo;
      FlickerImageView cameraIvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvPhoto == null) {
        break missingId;
      }

      id = R.id.camera_ll_speaking;
      CallingLayout cameraLlSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (cameraLlSpeaking == null) {
        break missingId;
      }

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_low_electric_layout;
      MobileNetworkTipLayout cameraLowElectricLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLowElectricLayout == null) {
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

      id = R.id.camera_rgv_single_speaking;
      RippleGroupView cameraRgvSingleSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (cameraRgvSingleSpeaking == null) {
        break missingId;
      }

      id = R.id.camera_tab_layout;
      TabViewLayout cameraTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraTabLayout == null) {
        break missingId;
      }

      id = R.id.camera_tab_more_layout;
      FrameLayout cameraTabMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraTabMoreLayout == null) {
        break missingId;
      }

      id = R.id.camera_tv_wifi;
      TextView cameraTvWifi = ViewBindings.findChildViewById(rootView, id);
      if (cameraTvWifi == null) {
        break missingId;
      }

      id = R.id.camera_video_opera_cl;
      ConstraintLayout cameraVideoOperaCl = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoOperaCl == null) {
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

      id = R.id.camera_view_scale_button;
      ScaleButtonView cameraViewScaleButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewScaleButton == null) {
        break missingId;
      }

      id = R.id.camera_view_scale_button_full;
      ScaleButtonView cameraViewScaleButtonFull = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewScaleButtonFull == null) {
        break missingId;
      }

      id = R.id.guide_ll;
      LinearLayout guideLl = ViewBindings.findChildViewById(rootView, id);
      if (guideLl == null) {
        break missingId;
      }

      id = R.id.iv_camera_clarity;
      LoadingItemView ivCameraClarity = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraClarity == null) {
        break missingId;
      }

      // findChildViewById skips the root itself, so the root's own view is taken by a direct cast.
      // That cast throws ClassCastException if the root is not a RelativeLayout, even before the
      // tv_camera_video_osd lookup below runs.
      RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

      // The last of the twenty-seven lookups; passing it means every required child was found.
      id = R.id.tv_camera_video_osd;
      TextView tvCameraVideoOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraVideoOsd == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so the rootView and rlCameraPanel arguments
      // are the same object.
      return new CameraActivityNewuiPanelBinding((RelativeLayout) rootView, binding_actionBarLayout,
          cameraBottom, cameraDecodeTv, cameraDivide, cameraFullPtz, cameraFullScreenOl,
          binding_cameraFullScreenTooBar, cameraIvOverlay, cameraIvPhoto, cameraLlSpeaking,
          cameraLoadingImg, cameraLowElectricLayout, cameraNetworkLayout, cameraPhotoLayout,
          cameraRecordLy, cameraRgvSingleSpeaking, cameraTabLayout, cameraTabMoreLayout,
          cameraTvWifi, cameraVideoOperaCl, cameraVideoRl, cameraVideoView, cameraViewScaleButton,
          cameraViewScaleButtonFull, guideLl, ivCameraClarity, rlCameraPanel, tvCameraVideoOsd);
    }
    // Converts the failing numeric id into a name of the form package:id/camera_bottom for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, and no binding object is created on
    // this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
