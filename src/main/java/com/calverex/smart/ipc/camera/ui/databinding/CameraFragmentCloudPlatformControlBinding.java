/*
 * Holds typed references to the views of the camera_fragment_cloud_platform_control layout: a
 * RelativeLayout root with three ImageViews, one LinearLayout and one NewUIPTZControlView.
 * Instances come only from bind, which both inflate overloads call after inflating the layout, so
 * every path runs the same lookups. bind looks up each required child by id in a fixed order and
 * throws a NullPointerException naming the first one absent. Because the constructor is private, a
 * returned binding always has all five references set.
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

public final class CameraFragmentCloudPlatformControlBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as the RelativeLayout
   * produced by the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cloudPlatformAdd;

  @NonNull
  public final LinearLayout cloudPlatformControl;

  @NonNull
  public final ImageView cloudPlatformControlEnlarge;

  @NonNull
  public final ImageView cloudPlatformControlShrink;

  @NonNull
  public final NewUIPTZControlView ptzControl;

  /**
   * Private, so bind is the only way to build a binding, and it does so only after every lookup
   * has succeeded.
   */
  private CameraFragmentCloudPlatformControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cloudPlatformAdd, @NonNull LinearLayout cloudPlatformControl,
      @NonNull ImageView cloudPlatformControlEnlarge,
      @NonNull ImageView cloudPlatformControlShrink, @NonNull NewUIPTZControlView ptzControl) {
    this.rootView = rootView;
    this.cloudPlatformAdd = cloudPlatformAdd;
    this.cloudPlatformControl = cloudPlatformControl;
    this.cloudPlatformControlEnlarge = cloudPlatformControlEnlarge;
    this.cloudPlatformControlShrink = cloudPlatformControlShrink;
    this.ptzControl = ptzControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is built without parent layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so the parent only supplies layout
    // params here and bind receives the layout's own root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformControlBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that failed;
      // e.g. if cloud_platform_add is found but cloud_platform_control is not, the message names
      // cloud_platform_control and the remaining three ids are never searched.
      id = R.id.cloud_platform_add;
      ImageView cloudPlatformAdd = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformAdd == null) {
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

      id = R.id.ptz_control;
      NewUIPTZControlView ptzControl = ViewBindings.findChildViewById(rootView, id);
      if (ptzControl == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed; a root that is not a RelativeLayout
      // fails here with ClassCastException rather than the missing-view error.
      return new CameraFragmentCloudPlatformControlBinding((RelativeLayout) rootView, cloudPlatformAdd,
          cloudPlatformControl, cloudPlatformControlEnlarge, cloudPlatformControlShrink, ptzControl
          );
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
