/*
 * Holds typed references to the clickable message row: a LinearLayout root with a RelativeLayout
 * and three TextViews for title, subtitle and status. Inflation always ends in bind. bind looks up
 * the four children in a fixed order and stops at the first absent one, throwing with that ID's
 * resource name. Callers then set text or listeners through the public fields.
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

public final class CameraNewuiRecycleItemMessageClickableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RelativeLayout that sits under the root, separate from the LinearLayout returned by
   * getRoot.
   */
  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final TextView menuTvStatus;

  private CameraNewuiRecycleItemMessageClickableBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle, @NonNull TextView menuTvStatus) {
    this.rootView = rootView;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.menuTvStatus = menuTvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemMessageClickableBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row has no parent layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemMessageClickableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row root. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_message_clickable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemMessageClickableBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run layout, subtitle, title, status. If the first two exist and menu_list_title does
    // not, id still holds menu_list_title when the break happens, and the message names it. The
    // label and the String missingId below share a name but live in separate namespaces.
    missingId: {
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

      id = R.id.menu_tv_status;
      TextView menuTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (menuTvStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new CameraNewuiRecycleItemMessageClickableBinding((LinearLayout) rootView,
          menuListLayout, menuListSubTitle, menuListTitle, menuTvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
