/*
 * Gives typed access to the views of one item in the Wi-Fi configuration-way popup window: a hook
 * image and title and description text views. inflate builds
 * R.layout.activator_wifi_change_config_way_item_popup_window and optionally attaches it. bind
 * looks up all three children by id and throws a NullPointerException naming the first one
 * missing. An instance is therefore only built when every view is present.
 */
package com.calverex.smart.activator.device.guide.databinding;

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

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorWifiChangeConfigWayItemPopupWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHook;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ActivatorWifiChangeConfigWayItemPopupWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHook, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHook = ivHook;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorWifiChangeConfigWayItemPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root gets no parent, so it stays detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorWifiChangeConfigWayItemPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false, so the parent only supplies layout parameters; attaching happens in
    // the branch below.
    View root = inflater.inflate(R.layout.activator_wifi_change_config_way_item_popup_window, parent, false);
    // A true flag with a null parent throws at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorWifiChangeConfigWayItemPopupWindowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the missing view's id behind. If ivHook
    // is found but tvDesc is not, the message names tvDesc and tvTitle is never searched.
    missingId: {
      id = R.id.ivHook;
      ImageView ivHook = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHook == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivatorWifiChangeConfigWayItemPopupWindowBinding((ConstraintLayout) rootView,
          ivHook, tvDesc, tvTitle);
    }
    // The resource name lets the message identify the missing view by its declared id rather than
    // by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
