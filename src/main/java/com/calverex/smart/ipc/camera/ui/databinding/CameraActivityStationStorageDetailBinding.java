/*
 * Binds the storage detail screen's layout: an included toolbar plus rows for total, used and
 * remaining space, an unmount row and a format item. Inflating hands the layout root to bind,
 * which resolves the toolbar through its own binding first and then each storage view in field
 * order. The private constructor runs only when every lookup succeeds. Otherwise the first missing
 * id becomes a NullPointerException carrying that id's resource name.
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

public final class CameraActivityStationStorageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included toolbar, built by that class's bind from the view found
   * under action_bar_layout.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView storageFormat;

  /**
   * The total, used and remaining rows are each paired with a separate value TextView. The row and
   * its value are distinct fields, so a caller can set the text without reaching into the row's
   * children.
   */
  @NonNull
  public final RelativeLayout storageRemain;

  @NonNull
  public final TextView storageRemainValue;

  @NonNull
  public final RelativeLayout storageTotal;

  @NonNull
  public final TextView storageTotalValue;

  @NonNull
  public final RelativeLayout storageUmount;

  @NonNull
  public final RelativeLayout storageUsed;

  @NonNull
  public final TextView storageUsedValue;

  /**
   * Private, so every instance comes from bind and has all nine child fields set.
   */
  private CameraActivityStationStorageDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView storageFormat, @NonNull RelativeLayout storageRemain,
      @NonNull TextView storageRemainValue, @NonNull RelativeLayout storageTotal,
      @NonNull TextView storageTotalValue, @NonNull RelativeLayout storageUmount,
      @NonNull RelativeLayout storageUsed, @NonNull TextView storageUsedValue) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.storageFormat = storageFormat;
    this.storageRemain = storageRemain;
    this.storageRemainValue = storageRemainValue;
    this.storageTotal = storageTotal;
    this.storageTotalValue = storageTotalValue;
    this.storageUmount = storageUmount;
    this.storageUsed = storageUsed;
    this.storageUsedValue = storageUsedValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityStationStorageDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityStationStorageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view. The parent is still used for layout
    // params, and any attaching is done by addView afterwards.
    View root = inflater.inflate(R.layout.camera_activity_station_storage_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityStationStorageDetailBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to report its resource name.
    int id;
    // Because id is written before each lookup, a break leaves the failing id in place for the
    // message below. If storage_total and storage_used are both absent, only storage_total is
    // reported.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Binding the toolbar here means a view missing inside it throws from that class's bind,
      // before any storage view is checked.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.storage_format;
      TextView storageFormat = ViewBindings.findChildViewById(rootView, id);
      if (storageFormat == null) {
        break missingId;
      }

      id = R.id.storage_remain;
      RelativeLayout storageRemain = ViewBindings.findChildViewById(rootView, id);
      if (storageRemain == null) {
        break missingId;
      }

      id = R.id.storage_remain_value;
      TextView storageRemainValue = ViewBindings.findChildViewById(rootView, id);
      if (storageRemainValue == null) {
        break missingId;
      }

      id = R.id.storage_total;
      RelativeLayout storageTotal = ViewBindings.findChildViewById(rootView, id);
      if (storageTotal == null) {
        break missingId;
      }

      id = R.id.storage_total_value;
      TextView storageTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (storageTotalValue == null) {
        break missingId;
      }

      id = R.id.storage_umount;
      RelativeLayout storageUmount = ViewBindings.findChildViewById(rootView, id);
      if (storageUmount == null) {
        break missingId;
      }

      id = R.id.storage_used;
      RelativeLayout storageUsed = ViewBindings.findChildViewById(rootView, id);
      if (storageUsed == null) {
        break missingId;
      }

      id = R.id.storage_used_value;
      TextView storageUsedValue = ViewBindings.findChildViewById(rootView, id);
      if (storageUsedValue == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout. Another root type throws ClassCastException
      // here, after all lookups have passed.
      return new CameraActivityStationStorageDetailBinding((LinearLayout) rootView,
          binding_actionBarLayout, storageFormat, storageRemain, storageRemainValue, storageTotal,
          storageTotalValue, storageUmount, storageUsed, storageUsedValue);
    }
    // getResourceName expands the integer id into a package:id/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
