/*
 * Inflates or wraps one row layout with an icon and an SSID text and keeps both references. Each
 * inflate overload ends in bind, which looks up iv_icon and then tv_ssid and throws on the first
 * missing id, so a returned binding never holds a null view.
 */
package com.calverex.smart.activator.ui.kit.databinding;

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

import com.calverex.smart.activator.ui.kit.R;

public final class ItemCenterDisplayDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSsid;

  /**
   * Private, so instances come only from bind, after both views are found.
   */
  private ItemCenterDisplayDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvSsid) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCenterDisplayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the row is not attached and gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCenterDisplayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so parent only supplies layout params; if attachToParent is true, parent
    // must be non-null because addView is called on it below.
    View root = inflater.inflate(R.layout.item_center_display_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCenterDisplayDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      // The generic lookup is cast on assignment, so a view with this id that is not an ImageView
      // throws ClassCastException.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      // Needs the row root to be a LinearLayout, or the cast throws.
      return new ItemCenterDisplayDialogBinding((LinearLayout) rootView, ivIcon, tvSsid);
    }
    // If iv_icon is absent the message names iv_icon and tv_ssid is never checked; otherwise it
    // names tv_ssid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
