/*
 * Binds the activator_item_device layout: a LinearLayout root with a device state view, a
 * SimpleDraweeView icon, a FrameLayout and four TextViews. Both inflate overloads create the tree
 * and pass its root to bind. bind checks the seven children by ID in declaration order and returns
 * a binding only when all of them exist. Otherwise it throws with the resource name of the first
 * missing view.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.ui.view.ThingDeviceStateView;

public final class ActivatorItemDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingDeviceStateView deviceStateView;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final FrameLayout successView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProductUse;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public static ActivatorItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are generated for the root, so width and height
    // attributes on its top element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the item's own root instead of parent. A
    // real parent with attachToParent false gives the root LayoutParams from that parent while
    // leaving it unattached.
    View root = inflater.inflate(R.layout.activator_item_device, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivatorItemDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ThingDeviceStateView deviceStateView, @NonNull SimpleDraweeView ivIcon,
      @NonNull FrameLayout successView, @NonNull TextView tvMessage, @NonNull TextView tvName,
      @NonNull TextView tvProductUse, @NonNull TextView tvRoomName) {
    // Fields are assigned once and never changed, so each reference stays tied to the tree that
    // was given to bind.
    this.rootView = rootView;
    this.deviceStateView = deviceStateView;
    this.ivIcon = ivIcon;
    this.successView = successView;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvProductUse = tvProductUse;
    this.tvRoomName = tvRoomName;
  }

  @NonNull
  public static ActivatorItemDeviceBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.deviceStateView;
      ThingDeviceStateView deviceStateView = ViewBindings.findChildViewById(rootView, id);
      if (deviceStateView == null) {
        break missingId;
      }

      // Resource IDs mix naming styles (iv_icon, successView, tv_roomName). The error message
      // reports these resource names, not the field names.
      id = R.id.iv_icon;
      SimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.successView;
      FrameLayout successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_product_use;
      TextView tvProductUse = ViewBindings.findChildViewById(rootView, id);
      if (tvProductUse == null) {
        break missingId;
      }

      id = R.id.tv_roomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      return new ActivatorItemDeviceBinding((LinearLayout) rootView, deviceStateView, ivIcon,
          successView, tvMessage, tvName, tvProductUse, tvRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tv_name is absent, the message carries its full name, such as
    // package:id/tv_name, and tv_product_use and tv_roomName are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
