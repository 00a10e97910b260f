/*
 * Turns the config_choosewifi_inputpassword layout into an object that holds its ConstraintLayout
 * root and ten child views: two EditTexts, four ImageViews, two TextViews and two plain Views.
 * inflate always inflates without attaching, adds the root to parent only on request, and then
 * calls bind. bind checks each child ID in a fixed order, and the first one that is not found
 * stops the search and raises a NullPointerException naming that ID. Every field is final and set
 * once in the private constructor, so a binding instance always refers to the same views for its
 * whole life.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigChoosewifiInputpasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final TextView tvPwdError;

  /**
   * Held as plain View rather than a widget subtype, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View view1;

  /**
   * Also a plain View, separate from tvPwdError; each must be shown or hidden on its own.
   */
  @NonNull
  public final View viewError;

  @NonNull
  public static ConfigChoosewifiInputpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigChoosewifiInputpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here, because the inflater is told not to
    // attach.
    View root = inflater.inflate(R.layout.config_choosewifi_inputpassword, parent, false);
    // Adding manually dereferences parent, so attachToParent true with a null parent fails at this
    // call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ConfigChoosewifiInputpasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etPassword, @NonNull EditText etSSID, @NonNull ImageView ivChange,
      @NonNull ImageView ivLock, @NonNull ImageView ivSwitch, @NonNull ImageView ivWifi,
      @NonNull TextView permissionTip, @NonNull TextView tvPwdError, @NonNull View view1,
      @NonNull View viewError) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etSSID = etSSID;
    this.ivChange = ivChange;
    this.ivLock = ivLock;
    this.ivSwitch = ivSwitch;
    this.ivWifi = ivWifi;
    this.permissionTip = permissionTip;
    this.tvPwdError = tvPwdError;
    this.view1 = view1;
    this.viewError = viewError;
  }

  @NonNull
  public static ConfigChoosewifiInputpasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so at the break it holds exactly the ID that was not
    // found; with etPassword and etSSID present but ivChange missing, the message names ivChange.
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

      // This ID is iv_lock while its neighbours use camelCase names, so the name in R.id does not
      // follow the field name pattern.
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

      id = R.id.tvPwdError;
      TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdError == null) {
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

      // Reached only after all ten lookups succeed; the root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ConfigChoosewifiInputpasswordBinding((ConstraintLayout) rootView, etPassword,
          etSSID, ivChange, ivLock, ivSwitch, ivWifi, permissionTip, tvPwdError, view1, viewError);
    }
    // Reached only by a break; getResourceName gives the package:type/entry form of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
