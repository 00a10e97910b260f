/*
 * Inflates or wraps the permission dialog layout, whose root is a NestedScrollView, and keeps
 * references to fifteen child views: images, texts and the linear and relative layouts that group
 * them. The inflate overloads build the tree and pass it to bind, which looks up each child by id
 * in a fixed order and throws as soon as one is absent. A returned binding therefore has every
 * field set once and never null. Callers use getRoot for the scrolling root and container for the
 * inner LinearLayout.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgBluePermission;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGoSetting;

  @NonNull
  public final ImageView ivOpenBlue;

  @NonNull
  public final ImageView ivtip;

  @NonNull
  public final ImageView ivtip2;

  @NonNull
  public final LinearLayout llGoSetting;

  @NonNull
  public final LinearLayout llOpenBlue;

  /**
   * The only RelativeLayout field; its id in the layout must belong to a RelativeLayout, or the
   * cast during lookup fails.
   */
  @NonNull
  public final RelativeLayout rltip;

  @NonNull
  public final TextView tvBluePermissionState;

  @NonNull
  public final TextView tvGoSetting;

  @NonNull
  public final TextView tvOpenBlue;

  @NonNull
  public final TextView tvtip1;

  @NonNull
  public final TextView tvtip2;

  /**
   * Parameters follow the same order as bind's lookups; several share a type, so swapping two
   * ImageView or TextView arguments still compiles but binds the wrong views.
   */
  private DialogPermissionBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout container, @NonNull ImageView imgBluePermission,
      @NonNull ImageView ivClose, @NonNull ImageView ivGoSetting, @NonNull ImageView ivOpenBlue,
      @NonNull ImageView ivtip, @NonNull ImageView ivtip2, @NonNull LinearLayout llGoSetting,
      @NonNull LinearLayout llOpenBlue, @NonNull RelativeLayout rltip,
      @NonNull TextView tvBluePermissionState, @NonNull TextView tvGoSetting,
      @NonNull TextView tvOpenBlue, @NonNull TextView tvtip1, @NonNull TextView tvtip2) {
    this.rootView = rootView;
    this.container = container;
    this.imgBluePermission = imgBluePermission;
    this.ivClose = ivClose;
    this.ivGoSetting = ivGoSetting;
    this.ivOpenBlue = ivOpenBlue;
    this.ivtip = ivtip;
    this.ivtip2 = ivtip2;
    this.llGoSetting = llGoSetting;
    this.llOpenBlue = llOpenBlue;
    this.rltip = rltip;
    this.tvBluePermissionState = tvBluePermissionState;
    this.tvGoSetting = tvGoSetting;
    this.tvOpenBlue = tvOpenBlue;
    this.tvtip1 = tvtip1;
    this.tvtip2 = tvtip2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so parent only supplies layout params; if attachToParent is true,
    // parent must be non-null because addView is called on it below.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      // Each lookup is cast on assignment, so an id that matches a view of the wrong class throws
      // ClassCastException here instead of reaching the missing-id path.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img_blue_permission;
      ImageView imgBluePermission = ViewBindings.findChildViewById(rootView, id);
      if (imgBluePermission == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The id names mix camelCase (ivGoSetting, llGoSetting, tvGoSetting) with snake_case
      // (iv_open_blue); each R.id name must match the layout's android:id exactly, or the lookup
      // fails to compile or finds nothing.
      id = R.id.ivGoSetting;
      ImageView ivGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivGoSetting == null) {
        break missingId;
      }

      id = R.id.iv_open_blue;
      ImageView ivOpenBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenBlue == null) {
        break missingId;
      }

      id = R.id.ivtip;
      ImageView ivtip = ViewBindings.findChildViewById(rootView, id);
      if (ivtip == null) {
        break missingId;
      }

      // ivtip and ivtip2 are separate ids, and both must be present.
      id = R.id.ivtip2;
      ImageView ivtip2 = ViewBindings.findChildViewById(rootView, id);
      if (ivtip2 == null) {
        break missingId;
      }

      id = R.id.llGoSetting;
      LinearLayout llGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (llGoSetting == null) {
        break missingId;
      }

      id = R.id.ll_open_blue;
      LinearLayout llOpenBlue = ViewBindings.findChildViewById(rootView, id);
      if (llOpenBlue == null) {
        break missingId;
      }

      id = R.id.rltip;
      RelativeLayout rltip = ViewBindings.findChildViewById(rootView, id);
      if (rltip == null) {
        break missingId;
      }

      id = R.id.tv_blue_permission_state;
      TextView tvBluePermissionState = ViewBindings.findChildViewById(rootView, id);
      if (tvBluePermissionState == null) {
        break missingId;
      }

      id = R.id.tvGoSetting;
      TextView tvGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSetting == null) {
        break missingId;
      }

      id = R.id.tv_open_blue;
      TextView tvOpenBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBlue == null) {
        break missingId;
      }

      // tvtip1 and tvtip2 are both required, so removing either from the layout makes every bind
      // call throw.
      id = R.id.tvtip1;
      TextView tvtip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvtip1 == null) {
        break missingId;
      }

      id = R.id.tvtip2;
      TextView tvtip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvtip2 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a NestedScrollView, or it throws ClassCastException.
      return new DialogPermissionBinding((NestedScrollView) rootView, container, imgBluePermission,
          ivClose, ivGoSetting, ivOpenBlue, ivtip, ivtip2, llGoSetting, llOpenBlue, rltip,
          tvBluePermissionState, tvGoSetting, tvOpenBlue, tvtip1, tvtip2);
    }
    // Names only the first missing view; for example, if only tvtip2 is absent, fourteen lookups
    // succeed and the message ends with id/tvtip2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
