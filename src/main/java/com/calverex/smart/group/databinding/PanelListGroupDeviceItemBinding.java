/*
 * Gives typed access to a RelativeLayout list item with a device image, a dot image, an inner
 * RelativeLayout and four text views. The inflate overloads create the item and send its root to
 * bind, which checks the seven children by id one at a time and only then calls the private
 * constructor. The first child found missing stops bind with a NullPointerException that names its
 * resource id, so a returned instance never holds a null view.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.group.R;

public final class PanelListGroupDeviceItemBinding implements ViewBinding {
  /**
   * Outer item root returned by getRoot; distinct from rlDevs, which bind finds as a child by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view is assigned only in the constructor and is non-null after bind returns.
   */
  @NonNull
  public final SimpleDraweeView ivDeviceIcon;

  @NonNull
  public final ImageView ivDeviceListDot;

  /**
   * A nested RelativeLayout looked up by R.id.rl_devs, unlike the root, which is taken from the
   * argument to bind.
   */
  @NonNull
  public final RelativeLayout rlDevs;

  @NonNull
  public final TextView tvDevsName;

  @NonNull
  public final TextView tvDevsNameBak;

  @NonNull
  public final TextView tvDevsRoom;

  @NonNull
  public final TextView tvOffline;

  private PanelListGroupDeviceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivDeviceIcon, @NonNull ImageView ivDeviceListDot,
      @NonNull RelativeLayout rlDevs, @NonNull TextView tvDevsName, @NonNull TextView tvDevsNameBak,
      @NonNull TextView tvDevsRoom, @NonNull TextView tvOffline) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivDeviceListDot = ivDeviceListDot;
    this.rlDevs = rlDevs;
    this.tvDevsName = tvDevsName;
    this.tvDevsNameBak = tvDevsNameBak;
    this.tvDevsRoom = tvDevsRoom;
    this.tvOffline = tvOffline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelListGroupDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the item starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelListGroupDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params;
    // the addView below attaches only when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.panel_list_group_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelListGroupDeviceItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing.
    int id;
    // Example: if the first four children exist but tv_devs_name_bak does not, id holds
    // R.id.tv_devs_name_bak at the break, tv_devs_room and tv_offline are not looked up, and the
    // message names tv_devs_name_bak.
    missingId: {
      id = R.id.iv_device_icon;
      SimpleDraweeView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_device_list_dot;
      ImageView ivDeviceListDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceListDot == null) {
        break missingId;
      }

      id = R.id.rl_devs;
      RelativeLayout rlDevs = ViewBindings.findChildViewById(rootView, id);
      if (rlDevs == null) {
        break missingId;
      }

      id = R.id.tv_devs_name;
      TextView tvDevsName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevsName == null) {
        break missingId;
      }

      id = R.id.tv_devs_name_bak;
      TextView tvDevsNameBak = ViewBindings.findChildViewById(rootView, id);
      if (tvDevsNameBak == null) {
        break missingId;
      }

      id = R.id.tv_devs_room;
      TextView tvDevsRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvDevsRoom == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      // Casting the root happens only after all seven lookups, so a wrong root type throws
      // ClassCastException here.
      return new PanelListGroupDeviceItemBinding((RelativeLayout) rootView, ivDeviceIcon,
          ivDeviceListDot, rlDevs, tvDevsName, tvDevsNameBak, tvDevsRoom, tvOffline);
    }
    // id still holds the failing lookup, which is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
