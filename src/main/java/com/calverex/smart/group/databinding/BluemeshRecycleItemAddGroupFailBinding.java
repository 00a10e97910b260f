/*
 * Binds one row of the bluemesh_recycle_item_add_group_fail layout: an alarm ImageView, a
 * SimpleDraweeView device icon and two TextViews under a LinearLayout root. inflate creates the
 * row and passes its root to bind, which checks the four children in order and builds the holder
 * only when all are present. The first missing child causes a NullPointerException that names its
 * resource ID.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.group.R;

public final class BluemeshRecycleItemAddGroupFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAlarmIcon;

  @NonNull
  public final SimpleDraweeView ivDeviceIcon;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvTip;

  /**
   * Private; bind is the only caller here and passes only non-null, already typed views.
   */
  private BluemeshRecycleItemAddGroupFailBinding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluemeshRecycleItemAddGroupFailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluemeshRecycleItemAddGroupFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the LinearLayout itself, which bind casts; a given parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.bluemesh_recycle_item_add_group_fail, parent, false);
    // When true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluemeshRecycleItemAddGroupFailBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path knows which ID failed.
    int id;
    missingId: {
      // Checked first, so a missing img_alarm_icon is reported even when later views are absent
      // too.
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

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new BluemeshRecycleItemAddGroupFailBinding((LinearLayout) rootView, imgAlarmIcon,
          ivDeviceIcon, tvDevice, tvTip);
    }
    // For example, a missing tv_tip yields "Missing required view with ID: <package>:id/tv_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
