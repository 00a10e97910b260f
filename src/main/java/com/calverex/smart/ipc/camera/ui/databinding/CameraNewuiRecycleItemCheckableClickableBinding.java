/*
 * Binds the five named children of a list-row layout with a LinearLayout root to typed final
 * fields. The inflate overloads inflate the layout and pass its root to bind, so both routes share
 * one set of checks. bind fills the fields in a fixed order and either returns a fully populated
 * holder or throws NullPointerException naming the first absent id.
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

public final class CameraNewuiRecycleItemCheckableClickableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  /**
   * Here ll_title must be a LinearLayout; bind casts whatever view carries that id to this type,
   * so a different container class throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public static CameraNewuiRecycleItemCheckableClickableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemCheckableClickableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_checkable_clickable, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added as parent's last
    // child before bind runs, so bind sees it already attached.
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

  private CameraNewuiRecycleItemCheckableClickableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChecked, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
  }

  @NonNull
  public static CameraNewuiRecycleItemCheckableClickableBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each id is stored before its lookup, so the exit after the block always knows which lookup
      // returned null.
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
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
      // If only menu_list_title is missing, all four earlier lookups succeed and the message names
      // menu_list_title.
      if (menuListTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only here, after every child was found, so a root of
      // another class fails only when all five children exist.
      return new CameraNewuiRecycleItemCheckableClickableBinding((LinearLayout) rootView, ivChecked,
          llTitle, menuListLayout, menuListSubTitle, menuListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
