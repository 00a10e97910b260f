/*
 * Binds the camera_platform_ptz_control layout to five typed children: three ImageViews, a
 * LinearAnimLayout and a NewUIPTZControlView. Callers go through inflate or bind. bind finds each
 * child by id beneath the RelativeLayout root and calls the private constructor only after all
 * five are found, so a partially bound instance cannot exist.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.LinearAnimLayout;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPlatformPtzControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView controlEnlarge;

  @NonNull
  public final ImageView controlShrink;

  @NonNull
  public final ImageView platformAdd;

  @NonNull
  public final LinearAnimLayout platformControl;

  @NonNull
  public final NewUIPTZControlView ptzControl;

  private CameraPlatformPtzControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView controlEnlarge, @NonNull ImageView controlShrink,
      @NonNull ImageView platformAdd, @NonNull LinearAnimLayout platformControl,
      @NonNull NewUIPTZControlView ptzControl) {
    this.rootView = rootView;
    this.controlEnlarge = controlEnlarge;
    this.controlShrink = controlShrink;
    this.platformAdd = platformAdd;
    this.platformControl = platformControl;
    this.ptzControl = ptzControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPlatformPtzControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means layout_ attributes on the XML root that depend on a
    // parent are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPlatformPtzControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned root is always the
    // inflated layout's own root view rather than the parent.
    View root = inflater.inflate(R.layout.camera_platform_ptz_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPlatformPtzControlBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so the error path after the block always reports the lookup
    // that failed rather than an earlier successful one.
    missingId: {
      id = R.id.control_enlarge;
      ImageView controlEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (controlEnlarge == null) {
        break missingId;
      }

      id = R.id.control_shrink;
      ImageView controlShrink = ViewBindings.findChildViewById(rootView, id);
      if (controlShrink == null) {
        break missingId;
      }

      id = R.id.platform_add;
      ImageView platformAdd = ViewBindings.findChildViewById(rootView, id);
      if (platformAdd == null) {
        break missingId;
      }

      id = R.id.platform_control;
      // findChildViewById is generic, so its result is assigned straight to the custom view type.
      // If the view with this id is of another class, the assignment throws ClassCastException
      // instead of breaking out of the block.
      LinearAnimLayout platformControl = ViewBindings.findChildViewById(rootView, id);
      if (platformControl == null) {
        break missingId;
      }

      id = R.id.ptz_control;
      NewUIPTZControlView ptzControl = ViewBindings.findChildViewById(rootView, id);
      if (ptzControl == null) {
        break missingId;
      }

      // The five views are passed in field-name order to match the constructor's parameters.
      return new CameraPlatformPtzControlBinding((RelativeLayout) rootView, controlEnlarge,
          controlShrink, platformAdd, platformControl, ptzControl);
    }
    // Only reached by a break, which leaves id on the first control id whose view was absent, e.g.
    // R.id.platform_add if the two zoom icons were found but it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
