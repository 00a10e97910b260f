/*
 * Binds the camera_full_platform_ptz_control layout under a RelativeLayout root: a
 * NewUIPTZControlView, a LinearLayout and two ImageViews. inflate builds the root and passes it to
 * bind, and bind can also take a root inflated elsewhere. The four ids are resolved in order and
 * the binding exists only if each one is found, so its public fields are never null.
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

import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFullPlatformPtzControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved first, so a layout without camera_full_ptz fails before any other id is searched.
   */
  @NonNull
  public final NewUIPTZControlView cameraFullPtz;

  @NonNull
  public final LinearLayout cloudPlatformControl;

  @NonNull
  public final ImageView cloudPlatformFullControlEnlarge;

  @NonNull
  public final ImageView cloudPlatformFullControlShrink;

  private CameraFullPlatformPtzControlBinding(@NonNull RelativeLayout rootView,
      @NonNull NewUIPTZControlView cameraFullPtz, @NonNull LinearLayout cloudPlatformControl,
      @NonNull ImageView cloudPlatformFullControlEnlarge,
      @NonNull ImageView cloudPlatformFullControlShrink) {
    this.rootView = rootView;
    this.cameraFullPtz = cameraFullPtz;
    this.cloudPlatformControl = cloudPlatformControl;
    this.cloudPlatformFullControlEnlarge = cloudPlatformFullControlEnlarge;
    this.cloudPlatformFullControlShrink = cloudPlatformFullControlShrink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFullPlatformPtzControlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout parameters and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFullPlatformPtzControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout parameters here; attachToParent true then adds the root and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.camera_full_platform_ptz_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFullPlatformPtzControlBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    // If camera_full_ptz and cloud_platform_control are found but
    // cloud_platform_full_control_enlarge is not, id holds that enlarge id, the shrink id is
    // skipped, and the message names only the enlarge view.
    missingId: {
      id = R.id.camera_full_ptz;
      NewUIPTZControlView cameraFullPtz = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullPtz == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control;
      LinearLayout cloudPlatformControl = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControl == null) {
        break missingId;
      }

      id = R.id.cloud_platform_full_control_enlarge;
      ImageView cloudPlatformFullControlEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformFullControlEnlarge == null) {
        break missingId;
      }

      id = R.id.cloud_platform_full_control_shrink;
      ImageView cloudPlatformFullControlShrink = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformFullControlShrink == null) {
        break missingId;
      }

      return new CameraFullPlatformPtzControlBinding((RelativeLayout) rootView, cameraFullPtz,
          cloudPlatformControl, cloudPlatformFullControlEnlarge, cloudPlatformFullControlShrink);
    }
    // getResourceName gives the id's resource name for the message; the exception type is
    // NullPointerException even though no null is dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
