/*
 * Binds the activator_fragment_device_reset layout, whose root is a LinearLayout, to typed fields:
 * an action bar container, a toolbar, a not-supported card, a placeholder frame, and a change icon
 * and label. inflate creates the tree and passes its root to bind. bind checks six child IDs in a
 * fixed order and builds the instance through the private constructor, or throws naming the first
 * ID it could not find. All six child views are required, so no field of a built instance is null.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentDeviceResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionBarLayout;

  @NonNull
  public final CardView cvNotSupport;

  @NonNull
  public final FrameLayout flPlaceHolder;

  @NonNull
  public final ThingImageView ivChange;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvChange;

  private ActivatorFragmentDeviceResetBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionBarLayout, @NonNull CardView cvNotSupport,
      @NonNull FrameLayout flPlaceHolder, @NonNull ThingImageView ivChange,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvChange) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cvNotSupport = cvNotSupport;
    this.flPlaceHolder = flPlaceHolder;
    this.ivChange = ivChange;
    this.toolbar = toolbar;
    this.tvChange = tvChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so parent only provides layout params
    // during inflation and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activator_fragment_device_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID so the error can name it.
    int id;
    // Each lookup sets id before searching, so on a break id names the view that failed and the
    // lookups after it are not tried; if both toolbar and tvChange are missing, the message names
    // toolbar.
    missingId: {
      id = R.id.action_bar_layout;
      RelativeLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_not_support;
      CardView cvNotSupport = ViewBindings.findChildViewById(rootView, id);
      if (cvNotSupport == null) {
        break missingId;
      }

      id = R.id.fl_place_holder;
      FrameLayout flPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (flPlaceHolder == null) {
        break missingId;
      }

      id = R.id.ivChange;
      ThingImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; the lookups above only search
      // below the root and never check the root's own type.
      return new ActivatorFragmentDeviceResetBinding((LinearLayout) rootView, actionBarLayout,
          cvNotSupport, flPlaceHolder, ivChange, toolbar, tvChange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
