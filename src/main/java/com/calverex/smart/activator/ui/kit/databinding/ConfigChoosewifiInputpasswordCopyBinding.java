/*
 * Turns the config_choosewifi_inputpassword_copy layout into an object that holds its LinearLayout
 * root and thirteen child views. It uses the same child IDs as the config_choosewifi_inputpassword
 * binding, plus two RelativeLayout containers and tvPwdErrorTip. The field names therefore match,
 * but the root type differs, so the two bindings cannot stand in for each other. inflate inflates
 * without attaching, optionally adds the root to parent, and then calls bind. bind resolves every
 * child in a fixed order and throws on the first ID it cannot find.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigChoosewifiInputpasswordCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etSSID;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final TextView permissionTip;

  /**
   * Container found by rl_container_wifi_ssid; bind requires it, so a layout variant without it
   * cannot be bound.
   */
  @NonNull
  public final RelativeLayout rlContainerWifiSsid;

  /**
   * Second required container, looked up by rl_container_wifi_ssid_pass right after the first.
   */
  @NonNull
  public final RelativeLayout rlContainerWifiSsidPass;

  @NonNull
  public final TextView tvPwdError;

  /**
   * TextView with no counterpart in the ConstraintLayout binding; code shared with that binding
   * cannot rely on it.
   */
  @NonNull
  public final TextView tvPwdErrorTip;

  @NonNull
  public final View view1;

  /**
   * viewError and view1 are typed as plain View, so callers must cast before using any subclass
   * method.
   */
  @NonNull
  public final View viewError;

  @NonNull
  public static ConfigChoosewifiInputpasswordCopyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigChoosewifiInputpasswordCopyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done below so that bind always runs on the
    // inflated root, not on parent.
    View root = inflater.inflate(R.layout.config_choosewifi_inputpassword_copy, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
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

  private ConfigChoosewifiInputpasswordCopyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPassword, @NonNull EditText etSSID, @NonNull ImageView ivChange,
      @NonNull ImageView ivLock, @NonNull ImageView ivSwitch, @NonNull ImageView ivWifi,
      @NonNull TextView permissionTip, @NonNull RelativeLayout rlContainerWifiSsid,
      @NonNull RelativeLayout rlContainerWifiSsidPass, @NonNull TextView tvPwdError,
      @NonNull TextView tvPwdErrorTip, @NonNull View view1, @NonNull View viewError) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etSSID = etSSID;
    this.ivChange = ivChange;
    this.ivLock = ivLock;
    this.ivSwitch = ivSwitch;
    this.ivWifi = ivWifi;
    this.permissionTip = permissionTip;
    this.rlContainerWifiSsid = rlContainerWifiSsid;
    this.rlContainerWifiSsidPass = rlContainerWifiSsidPass;
    this.tvPwdError = tvPwdError;
    this.tvPwdErrorTip = tvPwdErrorTip;
    this.view1 = view1;
    this.viewError = viewError;
  }

  @NonNull
  public static ConfigChoosewifiInputpasswordCopyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break reports the first missing view in this order:
    // etPassword, etSSID, ivChange, iv_lock, ivSwitch, ivWifi, permissionTip, the two containers,
    // tvPwdError, tvPwdErrorTip, view1, viewError.
    missingId: {
      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etSSID;
      EditText etSSID = ViewBindings.findChildViewById(rootView, id);
      if (etSSID == null) {
        break missingId;
      }

      id = R.id.ivChange;
      ImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.permissionTip;
      TextView permissionTip = ViewBindings.findChildViewById(rootView, id);
      if (permissionTip == null) {
        break missingId;
      }

      // The container lookups come after permissionTip; if permissionTip is missing, neither
      // container is searched.
      id = R.id.rl_container_wifi_ssid;
      RelativeLayout rlContainerWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerWifiSsid == null) {
        break missingId;
      }

      id = R.id.rl_container_wifi_ssid_pass;
      RelativeLayout rlContainerWifiSsidPass = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerWifiSsidPass == null) {
        break missingId;
      }

      id = R.id.tvPwdError;
      TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdError == null) {
        break missingId;
      }

      // A layout that has tvPwdError but lacks tvPwdErrorTip still fails here, after the first ten
      // lookups have succeeded.
      id = R.id.tvPwdErrorTip;
      TextView tvPwdErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdErrorTip == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.viewError;
      View viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a LinearLayout, so a root from the
      // ConstraintLayout version of this screen cannot be passed here.
      return new ConfigChoosewifiInputpasswordCopyBinding((LinearLayout) rootView, etPassword,
          etSSID, ivChange, ivLock, ivSwitch, ivWifi, permissionTip, rlContainerWifiSsid,
          rlContainerWifiSsidPass, tvPwdError, tvPwdErrorTip, view1, viewError);
    }
    // Converts the failing numeric ID into its resource name so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
