/*
 * Gives typed access to a broadband activation form with a RelativeLayout root holding username
 * and password fields, an image named ivSwitch, hint and title texts and an activate button.
 * inflate creates the view tree and hands its root to bind, which finds the six children in a
 * fixed order and only then casts the root and builds the holder; any child that cannot be found
 * ends in an exception naming its ID.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentActivatorRouterActivateBoardbandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingCommonButton btnActivate;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static FragmentActivatorRouterActivateBoardbandBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivatorRouterActivateBoardbandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is separated from inflation: the parent is passed only for layout parameters, and
    // addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activator_router_activate_boardband, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private FragmentActivatorRouterActivateBoardbandBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingCommonButton btnActivate, @NonNull EditText etPassword,
      @NonNull EditText etUsername, @NonNull ImageView ivSwitch, @NonNull TextView tvHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.ivSwitch = ivSwitch;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentActivatorRouterActivateBoardbandBinding bind(@NonNull View rootView) {
    int id;
    // A break skips straight to the error path with id set to the lookup that just failed, so a
    // layout missing both et_username and tv_hint reports et_username.
    missingId: {
      id = R.id.btn_activate;
      ThingCommonButton btnActivate = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Unlike the child lookups, the root's type is checked only here, so a root that is not a
      // RelativeLayout throws ClassCastException after all six children were found.
      return new FragmentActivatorRouterActivateBoardbandBinding((RelativeLayout) rootView,
          btnActivate, etPassword, etUsername, ivSwitch, tvHint, tvTitle);
    }
    // getResourceName turns the integer ID into a readable name for the message; the failure
    // surfaces as a NullPointerException, not as an inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
