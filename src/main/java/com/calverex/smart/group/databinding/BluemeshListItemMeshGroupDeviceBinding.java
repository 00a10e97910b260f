/*
 * Binds one row of the bluemesh_list_item_mesh_group_device layout: two SimpleDraweeView images
 * and two TextViews under a RelativeLayout root. inflate creates the row, usually with a parent
 * list for layout params, and hands the root to bind, which looks up the icon, dot, device text
 * and status text in that order. The holder is built only when all four exist; otherwise a
 * NullPointerException names the first absent ID.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.group.R;

public final class BluemeshListItemMeshGroupDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivDeviceIcon;

  @NonNull
  public final SimpleDraweeView ivDeviceListDot;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private; bind is the only caller here and passes only views it has checked for null.
   */
  private BluemeshListItemMeshGroupDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivDeviceIcon, @NonNull SimpleDraweeView ivDeviceListDot,
      @NonNull TextView tvDevice, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivDeviceListDot = ivDeviceListDot;
    this.tvDevice = tvDevice;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluemeshListItemMeshGroupDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluemeshListItemMeshGroupDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false applies its layout params without attaching, which a recycling
    // list needs because it attaches the row itself.
    View root = inflater.inflate(R.layout.bluemesh_list_item_mesh_group_device, parent, false);
    // True needs a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluemeshListItemMeshGroupDeviceBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.iv_device_icon;
      SimpleDraweeView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_device_list_dot;
      SimpleDraweeView ivDeviceListDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceListDot == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The row root must be a RelativeLayout, or this cast throws ClassCastException.
      return new BluemeshListItemMeshGroupDeviceBinding((RelativeLayout) rootView, ivDeviceIcon,
          ivDeviceListDot, tvDevice, tvStatus);
    }
    // E.g. with only tv_status missing, the first three lookups pass and the message ends in
    // ":id/tv_status".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
