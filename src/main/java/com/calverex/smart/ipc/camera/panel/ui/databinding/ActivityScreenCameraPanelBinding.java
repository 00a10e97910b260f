/*
 * A view binding for the screen camera panel activity layout. The inflate methods turn the layout
 * resource into a view tree and hand it to bind, which looks up each required child by ID and
 * passes them to the private constructor, which stores them in final fields. Two children, the
 * mobile window and the opera area, are wrapped in their own binding classes, so their inner views
 * are reached through nested objects. Callers take the top-level RelativeLayout from getRoot and
 * use the public fields directly; no field changes after construction.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * Instances come only from bind, which returns an object only after every lookup succeeded, so
 * every public field refers to a real view in the tree under rootView.
 */
public final class ActivityScreenCameraPanelBinding implements ViewBinding {
  /**
   * Held as a RelativeLayout because bind casts the root it is given; a layout whose root is
   * another view type would fail with ClassCastException in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NewUIPTZControlView cameraFullPtz;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final ImageView cameraVideoClose;

  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final LinearLayout llScreenCamControl;

  @NonNull
  public final RelativeLayout rlCameraView;

  @NonNull
  public final RelativeLayout rlScreenCamControl;

  @NonNull
  public final RelativeLayout rlScreenCamPtzControl;

  @NonNull
  public final TextView screenIpcCallTip;

  /**
   * A nested binding rather than a raw view: bind finds the container by ID and then binds it with
   * its own binding class, so its children are fields of this object.
   */
  @NonNull
  public final ScreenCameraMobileWindowBinding screenIpcMobileWindow;

  @NonNull
  public final ScreenCameraOperaLayoutBinding screenIpcOpera;

  @NonNull
  public final ImageView screenIpcPtz;

  @NonNull
  public final ImageView screenIpcPtzClose;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvScreenCamCamera;

  @NonNull
  public final TextView tvScreenCamClose;

  @NonNull
  public final TextView tvScreenCamMic;

  @NonNull
  public final TextView tvScreenCamSpeaker;

  @NonNull
  public final TextView tvScreenCamVideoAnswer;

  @NonNull
  public final TextView tvScreenCamVoiceAnswer;

  /**
   * Private so that the null checks in bind cannot be skipped; it only copies references and
   * checks nothing itself.
   */
  private ActivityScreenCameraPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull NewUIPTZControlView cameraFullPtz, @NonNull LoadingImageView cameraLoadingImg,
      @NonNull ImageView cameraVideoClose, @NonNull ThingCameraView cameraVideoView,
      @NonNull LinearLayout llScreenCamControl, @NonNull RelativeLayout rlCameraView,
      @NonNull RelativeLayout rlScreenCamControl, @NonNull RelativeLayout rlScreenCamPtzControl,
      @NonNull TextView screenIpcCallTip,
      @NonNull ScreenCameraMobileWindowBinding screenIpcMobileWindow,
      @NonNull ScreenCameraOperaLayoutBinding screenIpcOpera, @NonNull ImageView screenIpcPtz,
      @NonNull ImageView screenIpcPtzClose, @NonNull TextView toolbarTitle,
      @NonNull Toolbar toolbarTopView, @NonNull TextView tvScreenCamCamera,
      @NonNull TextView tvScreenCamClose, @NonNull TextView tvScreenCamMic,
      @NonNull TextView tvScreenCamSpeaker, @NonNull TextView tvScreenCamVideoAnswer,
      @NonNull TextView tvScreenCamVoiceAnswer) {
    this.rootView = rootView;
    this.cameraFullPtz = cameraFullPtz;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraVideoClose = cameraVideoClose;
    this.cameraVideoView = cameraVideoView;
    this.llScreenCamControl = llScreenCamControl;
    this.rlCameraView = rlCameraView;
    this.rlScreenCamControl = rlScreenCamControl;
    this.rlScreenCamPtzControl = rlScreenCamPtzControl;
    this.screenIpcCallTip = screenIpcCallTip;
    this.screenIpcMobileWindow = screenIpcMobileWindow;
    this.screenIpcOpera = screenIpcOpera;
    this.screenIpcPtz = screenIpcPtz;
    this.screenIpcPtzClose = screenIpcPtzClose;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvScreenCamCamera = tvScreenCamCamera;
    this.tvScreenCamClose = tvScreenCamClose;
    this.tvScreenCamMic = tvScreenCamMic;
    this.tvScreenCamSpeaker = tvScreenCamSpeaker;
    this.tvScreenCamVideoAnswer = tvScreenCamVideoAnswer;
    this.tvScreenCamVoiceAnswer = tvScreenCamVoiceAnswer;
  }

  /**
   * Returns the same root passed to bind, which is also the view attached to the parent when
   * inflate is called with attachToParent set.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so under the usual LayoutInflater rules the root's layout parameters from the
   * XML are not turned into LayoutParams; the caller attaches the root itself, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityScreenCameraPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenCameraPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens by hand below. This keeps
    // root as the inflated layout itself rather than the parent that inflate would return when
    // attaching.
    View root = inflater.inflate(R.layout.activity_screen_camera_panel, parent, false);
    // Setting attachToParent requires a non-null parent; with a null parent, addView is reached on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a layout missing a required view is already in the
    // parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityScreenCameraPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // A labeled block: every break jumps past the return to the error code below, with id still
    // holding the ID that failed. For example, if the first nine lookups succeed and
    // screen_ipc_mobile_window is missing, id equals R.id.screen_ipc_mobile_window at the break,
    // and the later children are never looked up.
    missingId: {
      id = R.id.camera_full_ptz;
      // ViewBindings.findChildViewById searches among rootView's children and their descendants
      // and returns null when nothing matches. The result is typed by inference, so a view of the
      // wrong class under this ID fails with ClassCastException, not with the missing-view error.
      NewUIPTZControlView cameraFullPtz = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullPtz == null) {
        break missingId;
      }

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_video_close;
      ImageView cameraVideoClose = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoClose == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.ll_screen_cam_control;
      LinearLayout llScreenCamControl = ViewBindings.findChildViewById(rootView, id);
      if (llScreenCamControl == null) {
        break missingId;
      }

      id = R.id.rl_camera_view;
      RelativeLayout rlCameraView = ViewBindings.findChildViewById(rootView, id);
      if (rlCameraView == null) {
        break missingId;
      }

      id = R.id.rl_screen_cam_control;
      RelativeLayout rlScreenCamControl = ViewBindings.findChildViewById(rootView, id);
      if (rlScreenCamControl == null) {
        break missingId;
      }

      id = R.id.rl_screen_cam_ptz_control;
      RelativeLayout rlScreenCamPtzControl = ViewBindings.findChildViewById(rootView, id);
      if (rlScreenCamPtzControl == null) {
        break missingId;
      }

      id = R.id.screen_ipc_call_tip;
      TextView screenIpcCallTip = ViewBindings.findChildViewById(rootView, id);
      if (screenIpcCallTip == null) {
        break missingId;
      }

      id = R.id.screen_ipc_mobile_window;
      // Fetched as a plain View because only its own binding class knows its inner structure.
      View screenIpcMobileWindow = ViewBindings.findChildViewById(rootView, id);
      if (screenIpcMobileWindow == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so a missing container is reported
      // here by this class's error.
      ScreenCameraMobileWindowBinding binding_screenIpcMobileWindow = ScreenCameraMobileWindowBinding.bind(screenIpcMobileWindow);

      id = R.id.screen_ipc_opera;
      View screenIpcOpera = ViewBindings.findChildViewById(rootView, id);
      if (screenIpcOpera == null) {
        break missingId;
      }
      ScreenCameraOperaLayoutBinding binding_screenIpcOpera = ScreenCameraOperaLayoutBinding.bind(screenIpcOpera);

      id = R.id.screen_ipc_ptz;
      ImageView screenIpcPtz = ViewBindings.findChildViewById(rootView, id);
      if (screenIpcPtz == null) {
        break missingId;
      }

      id = R.id.screen_ipc_ptz_close;
      ImageView screenIpcPtzClose = ViewBindings.findChildViewById(rootView, id);
      if (screenIpcPtzClose == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_camera;
      TextView tvScreenCamCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamCamera == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_close;
      TextView tvScreenCamClose = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamClose == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_mic;
      TextView tvScreenCamMic = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamMic == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_speaker;
      TextView tvScreenCamSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_video_answer;
      TextView tvScreenCamVideoAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamVideoAnswer == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_voice_answer;
      TextView tvScreenCamVoiceAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamVoiceAnswer == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast ties this binding to a layout
      // whose root is a RelativeLayout.
      return new ActivityScreenCameraPanelBinding((RelativeLayout) rootView, cameraFullPtz,
          cameraLoadingImg, cameraVideoClose, cameraVideoView, llScreenCamControl, rlCameraView,
          rlScreenCamControl, rlScreenCamPtzControl, screenIpcCallTip, binding_screenIpcMobileWindow,
          binding_screenIpcOpera, screenIpcPtz, screenIpcPtzClose, toolbarTitle, toolbarTopView,
          tvScreenCamCamera, tvScreenCamClose, tvScreenCamMic, tvScreenCamSpeaker,
          tvScreenCamVideoAnswer, tvScreenCamVoiceAnswer);
    }
    // getResourceName gives the full "package:type/entry" form of the ID, so the message names the
    // exact entry from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view fails at bind time with this exception, not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
