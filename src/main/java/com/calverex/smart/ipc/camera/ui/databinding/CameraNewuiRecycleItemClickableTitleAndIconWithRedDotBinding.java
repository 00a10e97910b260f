/*
 * Wraps a list-row layout with title, subtitle and tip text, an icon, a marker view and two
 * containers, giving each a typed final field. inflate creates the tree and passes its root to
 * bind. bind walks seven ids in a fixed order and builds the holder once all of them resolve. If
 * any is missing, it throws with the resource name of the first missing id. After construction the
 * holder's references do not change.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemListTip;

  @NonNull
  public final ImageView ivCameraItemIcon;

  /**
   * Typed as plain View, so any view class under iv_camera_item_red_dot binds without a cast
   * failure, and callers reach only View methods such as setVisibility.
   */
  @NonNull
  public final View ivCameraItemRedDot;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public static CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result's root is detached and carries
    // no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the manual addView below is what attaches, which keeps the
    // value handed to bind equal to the layout's root.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_clickable_title_and_icon_with_red_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding(
      @NonNull LinearLayout rootView, @NonNull TextView itemListTip,
      @NonNull ImageView ivCameraItemIcon, @NonNull View ivCameraItemRedDot,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout menuListLayout,
      @NonNull TextView menuListSubTitle, @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.itemListTip = itemListTip;
    this.ivCameraItemIcon = ivCameraItemIcon;
    this.ivCameraItemRedDot = ivCameraItemRedDot;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
  }

  @NonNull
  public static CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding bind(
      @NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each assignment to id comes before its lookup so the exit after the block knows which one
    // failed; moving an assignment after its lookup would report the previous id.
    missingId: {
      id = R.id.item_list_tip;
      TextView itemListTip = ViewBindings.findChildViewById(rootView, id);
      if (itemListTip == null) {
        break missingId;
      }

      id = R.id.iv_camera_item_icon;
      ImageView ivCameraItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_camera_item_red_dot;
      // Because the target type is View, this step can fail only when the id is absent, never with
      // ClassCastException, unlike the ImageView and TextView lookups.
      View ivCameraItemRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraItemRedDot == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_sub_title;
      TextView menuListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListSubTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      return new CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding((LinearLayout) rootView,
          itemListTip, ivCameraItemIcon, ivCameraItemRedDot, llTitle, menuListLayout,
          menuListSubTitle, menuListTitle);
    }
    // For example, if iv_camera_item_icon is absent, id is iv_camera_item_icon here and the
    // message ends with its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
