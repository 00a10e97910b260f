/*
 * Gives typed access to one connection-type row: a LinearLayout root with a chooser image and a
 * name text. It can be inflated on its own or bound to an existing view, as
 * FragmentActivatorRouterActivateTypeBinding does for its included first row; bind checks
 * iv_choose then tv_connect_name and throws naming the first one missing.
 */
package com.calverex.smart.activator.device.guide.databinding;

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

import com.calverex.smart.activator.device.guide.R;

public final class ItemRouterConnectTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final TextView tvConnectName;

  @NonNull
  public static ItemRouterConnectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouterConnectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; the row is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_router_connect_type, parent, false);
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

  private ItemRouterConnectTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChoose, @NonNull TextView tvConnectName) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.tvConnectName = tvConnectName;
  }

  @NonNull
  public static ItemRouterConnectTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_choose;
      ImageView ivChoose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.tv_connect_name;
      TextView tvConnectName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConnectName == null) {
        break missingId;
      }

      // The root cast runs after both lookups, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view exception.
      return new ItemRouterConnectTypeBinding((LinearLayout) rootView, ivChoose, tvConnectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
