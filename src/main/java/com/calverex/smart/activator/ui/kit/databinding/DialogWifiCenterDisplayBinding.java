/*
 * Inflates or wraps the Wi-Fi center dialog layout and keeps references to its close area, list,
 * cancel control, continue text and tips text. The inflate overloads build the tree and pass it to
 * bind, which looks up the five views in order and throws on the first missing id. A returned
 * binding has every field set, and the fields never change afterwards.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class DialogWifiCenterDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Typed as ThingCommonButton, not TextView, despite the tv prefix; the layout view with this id
   * must be of that class.
   */
  @NonNull
  public final ThingCommonButton tvCancel;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvShowWifiTips;

  /**
   * Private, so only bind creates instances, after all five views are found.
   */
  private DialogWifiCenterDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClose, @NonNull RecyclerView recyclerview,
      @NonNull ThingCommonButton tvCancel, @NonNull TextView tvContinue,
      @NonNull TextView tvShowWifiTips) {
    this.rootView = rootView;
    this.llClose = llClose;
    this.recyclerview = recyclerview;
    this.tvCancel = tvCancel;
    this.tvContinue = tvContinue;
    this.tvShowWifiTips = tvShowWifiTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiCenterDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiCenterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so parent only supplies layout params; parent must be non-null when
    // attachToParent is true, since addView is called on it below.
    View root = inflater.inflate(R.layout.dialog_wifi_center_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiCenterDisplayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llClose;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      // The lookup is cast to ThingCommonButton on assignment, so a plain TextView with this id
      // throws ClassCastException here instead of breaking out.
      ThingCommonButton tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_show_wifi_tips;
      TextView tvShowWifiTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShowWifiTips == null) {
        break missingId;
      }

      // Needs the layout root to be a LinearLayout, or the cast throws.
      return new DialogWifiCenterDisplayBinding((LinearLayout) rootView, llClose, recyclerview,
          tvCancel, tvContinue, tvShowWifiTips);
    }
    // For example, if llClose and recyclerview are present but tvCancel is absent, the message
    // names tvCancel and the last two lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
