/*
 * Gives typed access to a list-row layout with a LinearLayout root: two images, title and subtitle
 * text, and two RelativeLayout containers. Both inflate overloads lead into bind. bind resolves
 * the six children in a fixed order and builds the holder only when all of them are present.
 * Otherwise it throws, naming the first id that is missing.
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

public final class CameraNewuiRecycleItemCheckableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  /**
   * The view under ll_title must be a RelativeLayout in this layout; any other class fails bind
   * with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final ImageView menuListTitleAlert;

  @NonNull
  public static CameraNewuiRecycleItemCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added by hand only when attachToParent is true, so parent
    // may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, narrowing the View declared by ViewBinding, so
    // callers need no cast.
    return rootView;
  }

  private CameraNewuiRecycleItemCheckableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChecked, @NonNull RelativeLayout llTitle,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle, @NonNull ImageView menuListTitleAlert) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.menuListTitleAlert = menuListTitleAlert;
  }

  @NonNull
  public static CameraNewuiRecycleItemCheckableBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // If iv_checked is absent, the block exits at once and none of the five later ids is looked
      // up.
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.menu_list_title_alert;
      ImageView menuListTitleAlert = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitleAlert == null) {
        break missingId;
      }

      return new CameraNewuiRecycleItemCheckableBinding((LinearLayout) rootView, ivChecked, llTitle,
          menuListLayout, menuListSubTitle, menuListTitle, menuListTitleAlert);
    }
    // getResourceName turns the failed id into its package:type/entry name, which is appended to
    // the message; the exception type is NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
