/*
 * Gives typed access to a ConstraintLayout item with an alarm image, a device image and two text
 * views. The inflate overloads create the layout and pass its root to bind, which resolves the
 * four children by id one after another. bind either returns a fully filled instance or throws a
 * NullPointerException carrying the resource name of the first child it could not find.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.group.R;

public final class ItemAddGroupFailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled only by bind through the private constructor and non-null for the life of the instance.
   */
  @NonNull
  public final ImageView imgAlarmIcon;

  @NonNull
  public final SimpleDraweeView ivDeviceIcon;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvTip;

  private ItemAddGroupFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAlarmIcon, @NonNull SimpleDraweeView ivDeviceIcon,
      @NonNull TextView tvDevice, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.imgAlarmIcon = imgAlarmIcon;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDevice = tvDevice;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddGroupFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddGroupFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the explicit addView below rather than by the inflater; with it
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.item_add_group_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddGroupFailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing.
    int id;
    // Example: when img_alarm_icon and iv_device_icon are found but tv_device is not, the break
    // leaves id at R.id.tv_device and tv_tip is never looked up.
    missingId: {
      id = R.id.img_alarm_icon;
      ImageView imgAlarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAlarmIcon == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      SimpleDraweeView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is cast, and a non-ConstraintLayout root throws
      // ClassCastException here.
      return new ItemAddGroupFailBinding((ConstraintLayout) rootView, imgAlarmIcon, ivDeviceIcon,
          tvDevice, tvTip);
    }
    // Only a break reaches this line; a successful lookup returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
