/*
 * Binds the views of one station list row layout to typed fields: sixteen child views under a
 * LinearLayout root. Both inflate methods hand the inflated root to bind, which resolves every
 * child by id in a fixed order and builds the instance only when all are found. The first id that
 * resolves to nothing is turned into its resource name and thrown in a NullPointerException.
 * Unlike the screen-level bindings, this one has no nested binding, so every field is a view found
 * directly under the root.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityStationListItemBinding implements ViewBinding {
  /**
   * The row's root, returned by getRoot. bind's cast below fixes its type as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView deviceAlert;

  @NonNull
  public final Space deviceAlertCenter;

  /**
   * Declared as a plain View, so any view class may carry this id in the layout without breaking
   * the bind.
   */
  @NonNull
  public final View deviceAlertDot;

  @NonNull
  public final TextView deviceCloud;

  @NonNull
  public final TextView deviceNameTxt;

  @NonNull
  public final LinearLayout deviceOffline;

  @NonNull
  public final TextView devicePlayback;

  @NonNull
  public final RelativeLayout devicePlayerRl;

  @NonNull
  public final ImageView devicePowerIv;

  @NonNull
  public final TextView devicePowerTxt;

  @NonNull
  public final TextView deviceSetting;

  /**
   * The layout must declare this exact class, or a subclass, for device_snapshot_sdv. Otherwise
   * the assignment from the generic lookup in bind fails with ClassCastException rather than with
   * the missing-view message.
   */
  @NonNull
  public final DecryptImageView deviceSnapshotSdv;

  @NonNull
  public final ImageView deviceStateIv;

  @NonNull
  public final TextView deviceStateTxt;

  @NonNull
  public final ImageView ivDevicePlay;

  /**
   * Only bind calls this constructor, after all sixteen lookups have returned views, so none of
   * the fields is ever null.
   */
  private CameraActivityStationListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channelName, @NonNull TextView deviceAlert,
      @NonNull Space deviceAlertCenter, @NonNull View deviceAlertDot, @NonNull TextView deviceCloud,
      @NonNull TextView deviceNameTxt, @NonNull LinearLayout deviceOffline,
      @NonNull TextView devicePlayback, @NonNull RelativeLayout devicePlayerRl,
      @NonNull ImageView devicePowerIv, @NonNull TextView devicePowerTxt,
      @NonNull TextView deviceSetting, @NonNull DecryptImageView deviceSnapshotSdv,
      @NonNull ImageView deviceStateIv, @NonNull TextView deviceStateTxt,
      @NonNull ImageView ivDevicePlay) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.deviceAlert = deviceAlert;
    this.deviceAlertCenter = deviceAlertCenter;
    this.deviceAlertDot = deviceAlertDot;
    this.deviceCloud = deviceCloud;
    this.deviceNameTxt = deviceNameTxt;
    this.deviceOffline = deviceOffline;
    this.devicePlayback = devicePlayback;
    this.devicePlayerRl = devicePlayerRl;
    this.devicePowerIv = devicePowerIv;
    this.devicePowerTxt = devicePowerTxt;
    this.deviceSetting = deviceSetting;
    this.deviceSnapshotSdv = deviceSnapshotSdv;
    this.deviceStateIv = deviceStateIv;
    this.deviceStateTxt = deviceStateTxt;
    this.ivDevicePlay = ivDevicePlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityStationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root gets no layout params from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityStationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view, so attaching is done by the
    // explicit addView below. bind always receives the row root itself.
    View root = inflater.inflate(R.layout.camera_activity_station_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityStationListItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to report its resource name.
    int id;
    // Lookups follow the order of the fields. Each one writes id before searching, so after a
    // break, id names exactly the view that failed and no later view is checked.
    missingId: {
      id = R.id.channel_name;
      // findChildViewById is generic, so the target type on the left picks the cast. A view of the
      // wrong class under this id throws ClassCastException here instead of taking the break path.
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.device_alert;
      TextView deviceAlert = ViewBindings.findChildViewById(rootView, id);
      if (deviceAlert == null) {
        break missingId;
      }

      id = R.id.device_alert_center;
      Space deviceAlertCenter = ViewBindings.findChildViewById(rootView, id);
      if (deviceAlertCenter == null) {
        break missingId;
      }

      id = R.id.device_alert_dot;
      View deviceAlertDot = ViewBindings.findChildViewById(rootView, id);
      if (deviceAlertDot == null) {
        break missingId;
      }

      id = R.id.device_cloud;
      TextView deviceCloud = ViewBindings.findChildViewById(rootView, id);
      if (deviceCloud == null) {
        break missingId;
      }

      // Resource id names are case-sensitive, so device_name_Txt and the other mixed-case ids
      // below must match the layout's spelling exactly.
      id = R.id.device_name_Txt;
      TextView deviceNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTxt == null) {
        break missingId;
      }

      id = R.id.device_offline;
      LinearLayout deviceOffline = ViewBindings.findChildViewById(rootView, id);
      if (deviceOffline == null) {
        break missingId;
      }

      id = R.id.device_playback;
      TextView devicePlayback = ViewBindings.findChildViewById(rootView, id);
      if (devicePlayback == null) {
        break missingId;
      }

      id = R.id.devicePlayer_Rl;
      RelativeLayout devicePlayerRl = ViewBindings.findChildViewById(rootView, id);
      if (devicePlayerRl == null) {
        break missingId;
      }

      id = R.id.device_power_Iv;
      ImageView devicePowerIv = ViewBindings.findChildViewById(rootView, id);
      if (devicePowerIv == null) {
        break missingId;
      }

      id = R.id.device_power_Txt;
      TextView devicePowerTxt = ViewBindings.findChildViewById(rootView, id);
      if (devicePowerTxt == null) {
        break missingId;
      }

      id = R.id.device_setting;
      TextView deviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetting == null) {
        break missingId;
      }

      id = R.id.device_snapshot_sdv;
      DecryptImageView deviceSnapshotSdv = ViewBindings.findChildViewById(rootView, id);
      if (deviceSnapshotSdv == null) {
        break missingId;
      }

      id = R.id.device_state_Iv;
      ImageView deviceStateIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceStateIv == null) {
        break missingId;
      }

      id = R.id.device_state_Txt;
      TextView deviceStateTxt = ViewBindings.findChildViewById(rootView, id);
      if (deviceStateTxt == null) {
        break missingId;
      }

      id = R.id.iv_device_play;
      ImageView ivDevicePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlay == null) {
        break missingId;
      }

      // The row root must be a LinearLayout. Any other root type fails this cast after every
      // lookup has succeeded.
      return new CameraActivityStationListItemBinding((LinearLayout) rootView, channelName,
          deviceAlert, deviceAlertCenter, deviceAlertDot, deviceCloud, deviceNameTxt, deviceOffline,
          devicePlayback, devicePlayerRl, devicePowerIv, devicePowerTxt, deviceSetting,
          deviceSnapshotSdv, deviceStateIv, deviceStateTxt, ivDevicePlay);
    }
    // Turns the integer id into its full resource name, such as one ending in id/device_cloud, so
    // the exception message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
