/*
 * Binds one row of the cloud disk device list, a RelativeLayout with a switch and a device name
 * text, to typed fields. inflate creates the row, and bind finds both children by id once. A
 * holder can therefore keep the instance and reuse its fields on each rebind without searching
 * again.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraCloudDiskRecycleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Switch from the uispecs component package; bind only stores it and attaches no listener.
   */
  @NonNull
  public final SwitchButton cameraCloudDiskSbDevice;

  @NonNull
  public final TextView cameraCloudDiskTvDeviceName;

  private CameraCloudDiskRecycleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchButton cameraCloudDiskSbDevice,
      @NonNull TextView cameraCloudDiskTvDeviceName) {
    this.rootView = rootView;
    this.cameraCloudDiskSbDevice = cameraCloudDiskSbDevice;
    this.cameraCloudDiskTvDeviceName = cameraCloudDiskTvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraCloudDiskRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lends its layout params to the row; the row is added to the parent only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static CameraCloudDiskRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_cloud_disk_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraCloudDiskRecycleItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.camera_cloud_disk_sb_device;
      SwitchButton cameraCloudDiskSbDevice = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskSbDevice == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_tv_device_name;
      TextView cameraCloudDiskTvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTvDeviceName == null) {
        break missingId;
      }

      // The root is cast, not checked, so a row root of another type throws ClassCastException.
      return new CameraCloudDiskRecycleItemBinding((RelativeLayout) rootView,
          cameraCloudDiskSbDevice, cameraCloudDiskTvDeviceName);
    }
    // With the switch missing, id is still R.id.camera_cloud_disk_sb_device, and the name text is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
