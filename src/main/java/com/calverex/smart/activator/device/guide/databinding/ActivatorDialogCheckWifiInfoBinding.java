/*
 * Gives typed, final references to the child views of the activator_dialog_check_wifi_info layout
 * under a LinearLayout root. inflate creates the view tree and delegates to bind. bind looks up
 * each id in declaration order and stops at the first absent one with a NullPointerException
 * naming it. Fields are set once by the private constructor, so a binding never changes after
 * creation.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class ActivatorDialogCheckWifiInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final CheckBoxWithAnim checkbox;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvSsid;

  private ActivatorDialogCheckWifiInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnNext, @NonNull CheckBoxWithAnim checkbox,
      @NonNull TextView tvPwd, @NonNull TextView tvSsid) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.checkbox = checkbox;
    this.tvPwd = tvPwd;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorDialogCheckWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root still has to be added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorDialogCheckWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the view is attached through addView
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.activator_dialog_check_wifi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorDialogCheckWifiInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // A view under R.id.checkbox of another type throws ClassCastException here instead of the
      // missing-view error.
      CheckBoxWithAnim checkbox = (CheckBoxWithAnim) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after every child is found.
      return new ActivatorDialogCheckWifiInfoBinding((LinearLayout) rootView, btnCancel, btnNext,
          checkbox, tvPwd, tvSsid);
    }
    // id still holds the value of the failed lookup, so a missing tv_ssid gives a message ending
    // in ":id/tv_ssid".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
