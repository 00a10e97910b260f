/*
 * Turns the camera_preset_point_preview_activity layout into one object that holds typed
 * references to its views. Both inflate methods build the view tree and pass its root to bind.
 * bind looks up each required child by id and wraps the action bar child in its own nested
 * binding. If any child is missing, bind throws a NullPointerException that names the resource, so
 * callers get either a complete object or none. The holder keeps no other state and never changes
 * its fields after construction.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Only bind can create an instance, because the constructor is private, and each public field is
 * set once and is non-null from then on.
 */
public final class CameraPresetPointPreviewActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as LinearLayout because bind casts the given root to that
   * type; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a plain view, built by bind from the child whose id is
   * action_bar_layout.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final LinearLayout cloudPlatformControl;

  @NonNull
  public final ImageView cloudPlatformControlEnlarge;

  @NonNull
  public final ImageView cloudPlatformControlShrink;

  @NonNull
  public final RelativeLayout cloudVideoLayout;

  @NonNull
  public final NewUIPTZControlView ptzControl;

  /**
   * Only bind calls this, and only after it has checked that every argument is non-null.
   */
  private CameraPresetPointPreviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull LoadingImageView cameraLoadingImg, @NonNull ThingCameraView cameraVideoView,
      @NonNull LinearLayout cloudPlatformControl, @NonNull ImageView cloudPlatformControlEnlarge,
      @NonNull ImageView cloudPlatformControlShrink, @NonNull RelativeLayout cloudVideoLayout,
      @NonNull NewUIPTZControlView ptzControl) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraVideoView = cameraVideoView;
    this.cloudPlatformControl = cloudPlatformControl;
    this.cloudPlatformControlEnlarge = cloudPlatformControlEnlarge;
    this.cloudPlatformControlShrink = cloudPlatformControlShrink;
    this.cloudVideoLayout = cloudVideoLayout;
    this.ptzControl = ptzControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPresetPointPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPresetPointPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so that its layout params apply, but always with attach set to false.
    // Inflating with attach set to true would return the parent instead of the layout's own root,
    // and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.camera_preset_point_preview_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPresetPointPreviewActivityBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break it still names the view that was not found, and
    // the code after the block reports that id.
    int id;
    // Each lookup leaves this labeled block at the first missing view, so only a full set of views
    // reaches the return inside it.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The toolbar child is bound through its own binding class, which receives the view found
      // above.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control;
      LinearLayout cloudPlatformControl = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControl == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control_enlarge;
      ImageView cloudPlatformControlEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControlEnlarge == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control_shrink;
      ImageView cloudPlatformControlShrink = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControlShrink == null) {
        break missingId;
      }

      id = R.id.cloud_video_layout;
      RelativeLayout cloudVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudVideoLayout == null) {
        break missingId;
      }

      id = R.id.ptz_control;
      NewUIPTZControlView ptzControl = ViewBindings.findChildViewById(rootView, id);
      if (ptzControl == null) {
        break missingId;
      }

      // The cast needs the given root to be a LinearLayout. Any other root type throws
      // ClassCastException even when every child exists.
      return new CameraPresetPointPreviewActivityBinding((LinearLayout) rootView, binding_actionBarLayout,
          cameraLoadingImg, cameraVideoView, cloudPlatformControl, cloudPlatformControlEnlarge,
          cloudPlatformControlShrink, cloudVideoLayout, ptzControl);
    }
    // Reached only through a break. Turns the numeric id into its resource name, for example a
    // missing ptz_control gives a name of the form package:id/ptz_control.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
