/*
 * Holds typed references to the router-connect fragment's views: a next button, a toolbar and
 * three text views. An inflate overload builds R.layout.activator_fragment_router_connect and
 * calls bind. bind searches for each child in a fixed order. The first missing view ends the
 * search with a NullPointerException that gives its resource name, so every field of a returned
 * instance is non-null. getRoot returns the LinearLayout that all these views sit under.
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
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentRouterConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnNext;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvReconnect;

  @NonNull
  public final TextView tvTipOne;

  @NonNull
  public final TextView tvTipTwo;

  private ActivatorFragmentRouterConnectBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnNext, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvReconnect, @NonNull TextView tvTipOne, @NonNull TextView tvTipTwo) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.toolbar = toolbar;
    this.tvReconnect = tvReconnect;
    this.tvTipOne = tvTipOne;
    this.tvTipTwo = tvTipTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentRouterConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor sized by a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentRouterConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false, so a given parent only provides layout parameters; the
    // branch below does the attaching.
    View root = inflater.inflate(R.layout.activator_fragment_router_connect, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentRouterConnectBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a check breaks out, id names exactly the view
    // that was not found. For example, if btn_next and toolbar are found but tv_reconnect is not,
    // the message names tv_reconnect and the two tip views are never searched.
    missingId: {
      id = R.id.btn_next;
      ThingCommonButton btnNext = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      TextView tvReconnect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
        break missingId;
      }

      id = R.id.tv_tip_one;
      TextView tvTipOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipOne == null) {
        break missingId;
      }

      id = R.id.tv_tip_two;
      TextView tvTipTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipTwo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every lookup
      // has succeeded.
      return new ActivatorFragmentRouterConnectBinding((LinearLayout) rootView, btnNext, toolbar,
          tvReconnect, tvTipOne, tvTipTwo);
    }
    // getResourceName gives the package:type/entry form of the id, so the message identifies the
    // missing view by name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
