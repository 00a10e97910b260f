/*
 * Binds the six required views of the activity_camera_cloud_disk_manager layout, five text views
 * and a nested toolbar binding, to final fields under a LinearLayout root. The inflate overloads
 * build the tree and hand its root to bind. bind resolves each id in a fixed order, fails on the
 * first missing one with an exception naming it, and otherwise calls the private constructor.
 * Nothing here sets text or listeners; the binding only holds references.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * Instances come only from bind, since the constructor is private, and each field keeps the view
 * found for its id.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ActivityCameraCloudDiskManagerBinding implements ViewBinding {
  // The layout root returned by getRoot. bind casts the passed view to LinearLayout, so any other
  // root type fails with ClassCastException.
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView cameraCloudDiskTxtExpriedDate;

  @NonNull
  public final TextView cameraCloudDiskTxtOrderCheck;

  @NonNull
  public final TextView cameraCloudDiskTxtRenew;

  @NonNull
  public final TextView cameraCloudDiskTxtServiceName;

  @NonNull
  public final TextView cameraCloudDiskTxtServiceStatus;

  // Passes a null parent and false, so the root view comes back without layout params taken from a
  // parent.
  @NonNull
  public static ActivityCameraCloudDiskManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCloudDiskManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's own top view and can be passed straight to
    // bind.
    View root = inflater.inflate(R.layout.activity_camera_cloud_disk_manager, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityCameraCloudDiskManagerBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView cameraCloudDiskTxtExpriedDate,
      @NonNull TextView cameraCloudDiskTxtOrderCheck, @NonNull TextView cameraCloudDiskTxtRenew,
      @NonNull TextView cameraCloudDiskTxtServiceName,
      @NonNull TextView cameraCloudDiskTxtServiceStatus) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraCloudDiskTxtExpriedDate = cameraCloudDiskTxtExpriedDate;
    this.cameraCloudDiskTxtOrderCheck = cameraCloudDiskTxtOrderCheck;
    this.cameraCloudDiskTxtRenew = cameraCloudDiskTxtRenew;
    this.cameraCloudDiskTxtServiceName = cameraCloudDiskTxtServiceName;
    this.cameraCloudDiskTxtServiceStatus = cameraCloudDiskTxtServiceStatus;
  }

  // Reads the tree and changes nothing. It works on any tree whose root is a LinearLayout
  // containing these ids.
  @NonNull
  public static ActivityCameraCloudDiskManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each check that finds null leaves this block at once, carrying the current id. For example,
    // if camera_cloud_disk_txt_renew is absent, the two ids after it are never looked up.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Building the nested binding runs its own required-view checks, and a failure there
      // propagates out of this method.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_cloud_disk_txt_expried_date;
      TextView cameraCloudDiskTxtExpriedDate = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtExpriedDate == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_order_check;
      TextView cameraCloudDiskTxtOrderCheck = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtOrderCheck == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_renew;
      TextView cameraCloudDiskTxtRenew = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtRenew == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_service_name;
      TextView cameraCloudDiskTxtServiceName = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtServiceName == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_service_status;
      TextView cameraCloudDiskTxtServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtServiceStatus == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast to LinearLayout must match the layout
      // root.
      return new ActivityCameraCloudDiskManagerBinding((LinearLayout) rootView, binding_actionBarLayout,
          cameraCloudDiskTxtExpriedDate, cameraCloudDiskTxtOrderCheck, cameraCloudDiskTxtRenew,
          cameraCloudDiskTxtServiceName, cameraCloudDiskTxtServiceStatus);
    }
    // Resolves the saved id to its package:type/entry name, such as one ending in
    // id/camera_cloud_disk_txt_renew.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
