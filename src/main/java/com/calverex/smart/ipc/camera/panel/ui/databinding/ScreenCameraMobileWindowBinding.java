/*
 * Binds the screen_camera_mobile_window layout, whose root is a ConstraintLayout holding a
 * SimpleDraweeView avatar, two ImageViews and a LocalCameraMonitor. The inflate overloads create
 * the tree and defer to bind. bind finds the four children in a fixed order and throws a
 * NullPointerException naming the first one that is absent. On success the private constructor
 * stores the children and the root in final fields that the caller reads directly.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.screen.view.LocalCameraMonitor;

public final class ScreenCameraMobileWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * SimpleDraweeView is the Fresco image view imported above. This field only holds the reference
   * and sets no image.
   */
  @NonNull
  public final SimpleDraweeView ivScreenCamMobileAvatar;

  @NonNull
  public final ImageView ivScreenCamMobileChange;

  /**
   * Despite the iv prefix, this field is a LocalCameraMonitor, not an ImageView, and the lookup
   * below is typed to match.
   */
  @NonNull
  public final LocalCameraMonitor ivScreenCamMobileView;

  @NonNull
  public final ImageView ivScreenCamMobileWindowDefault;

  /**
   * Stores references only and does no lookup or validation, which is why it is private and
   * reached only through bind.
   */
  private ScreenCameraMobileWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivScreenCamMobileAvatar,
      @NonNull ImageView ivScreenCamMobileChange,
      @NonNull LocalCameraMonitor ivScreenCamMobileView,
      @NonNull ImageView ivScreenCamMobileWindowDefault) {
    this.rootView = rootView;
    this.ivScreenCamMobileAvatar = ivScreenCamMobileAvatar;
    this.ivScreenCamMobileChange = ivScreenCamMobileChange;
    this.ivScreenCamMobileView = ivScreenCamMobileView;
    this.ivScreenCamMobileWindowDefault = ivScreenCamMobileWindowDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCameraMobileWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCameraMobileWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root take LayoutParams sized for that
    // container without being added to it yet.
    View root = inflater.inflate(R.layout.screen_camera_mobile_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCameraMobileWindowBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view so its id can be reported below.
    int id;
    missingId: {
      id = R.id.iv_screen_cam_mobile_avatar;
      SimpleDraweeView ivScreenCamMobileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamMobileAvatar == null) {
        break missingId;
      }

      id = R.id.iv_screen_cam_mobile_change;
      ImageView ivScreenCamMobileChange = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamMobileChange == null) {
        break missingId;
      }

      id = R.id.iv_screen_cam_mobile_view;
      // findChildViewById returns the view cast to the declared type. A view with this id that is
      // not a LocalCameraMonitor therefore fails with ClassCastException at this assignment,
      // rather than taking the null branch.
      LocalCameraMonitor ivScreenCamMobileView = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamMobileView == null) {
        break missingId;
      }

      id = R.id.iv_screen_cam_mobile_window_default;
      ImageView ivScreenCamMobileWindowDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamMobileWindowDefault == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ScreenCameraMobileWindowBinding((ConstraintLayout) rootView,
          ivScreenCamMobileAvatar, ivScreenCamMobileChange, ivScreenCamMobileView,
          ivScreenCamMobileWindowDefault);
    }
    // If iv_screen_cam_mobile_change is missing, the avatar check has already passed, id equals
    // R.id.iv_screen_cam_mobile_change, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
