/*
 * Binds the station storage management layout to typed final fields so callers reach its views
 * without repeated lookups. Either inflate overload creates the view tree and passes the new root
 * to bind. bind finds each child by id, wraps the included action bar in its own nested binding,
 * and only then calls the private constructor. If any required child is absent, bind stops with a
 * NullPointerException that names that id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityStationStorageManagementBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it is given to
   * LinearLayout, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding of the included toolbar rather than the raw view, so the toolbar's
   * children are reached through this object.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final RelativeLayout stationDevRl;

  @NonNull
  public final TextView stationDevicesTitle;

  @NonNull
  public final RelativeLayout stationNameRl;

  @NonNull
  public final TextView storageDeviceName;

  @NonNull
  public final TextView storageDeviceTv;

  @NonNull
  public final TextView tvDevType;

  private CameraActivityStationStorageManagementBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull RelativeLayout stationDevRl, @NonNull TextView stationDevicesTitle,
      @NonNull RelativeLayout stationNameRl, @NonNull TextView storageDeviceName,
      @NonNull TextView storageDeviceTv, @NonNull TextView tvDevType) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.stationDevRl = stationDevRl;
    this.stationDevicesTitle = stationDevicesTitle;
    this.stationNameRl = stationNameRl;
    this.storageDeviceName = storageDeviceName;
    this.storageDeviceTv = storageDeviceTv;
    this.tvDevType = tvDevType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityStationStorageManagementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Short form with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityStationStorageManagementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand below, so the parent still supplies
    // layout params to the root while attachment depends only on attachToParent.
    View root = inflater.inflate(R.layout.camera_activity_station_storage_management, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityStationStorageManagementBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      View actionBarLayout;
      // id always holds the id being searched, so after a break it names the view that was not
      // found.
      id = R.id.action_bar_layout;
      actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found; if it throws, its own exception
      // leaves this method before the remaining views are checked.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.station_dev_rl;
      RelativeLayout stationDevRl = ViewBindings.findChildViewById(rootView, id);
      if (stationDevRl == null) {
        break missingId;
      }

      id = R.id.station_devices_title;
      TextView stationDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (stationDevicesTitle == null) {
        break missingId;
      }

      id = R.id.station_name_rl;
      RelativeLayout stationNameRl = ViewBindings.findChildViewById(rootView, id);
      if (stationNameRl == null) {
        break missingId;
      }

      id = R.id.storage_device_name;
      TextView storageDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (storageDeviceName == null) {
        break missingId;
      }

      id = R.id.storage_device_tv;
      TextView storageDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (storageDeviceTv == null) {
        break missingId;
      }

      id = R.id.tv_dev_type;
      TextView tvDevType = ViewBindings.findChildViewById(rootView, id);
      if (tvDevType == null) {
        break missingId;
      }

      return new CameraActivityStationStorageManagementBinding((LinearLayout) rootView,
          binding_actionBarLayout, stationDevRl, stationDevicesTitle, stationNameRl,
          storageDeviceName, storageDeviceTv, tvDevType);
    }
    // Example: if station_name_rl is absent, the first three lookups pass and id equals
    // R.id.station_name_rl; getResourceName turns it into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
