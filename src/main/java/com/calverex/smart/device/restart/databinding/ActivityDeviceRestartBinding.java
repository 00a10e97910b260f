/*
 * Binds the views of the activity_device_restart layout to typed fields: inflate() builds the view
 * tree, and bind() finds the action bar and the two AdaptiveItemView rows by id and wraps them
 * with the root. Callers use getRoot() for the LinearLayout and read the public fields directly;
 * because the constructor is private, a binding exists only after bind() has found every view.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;

public final class ActivityDeviceRestartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final AdaptiveItemView rlImmediatelyRestart;

  @NonNull
  public final AdaptiveItemView rlTimerRestart;

  private ActivityDeviceRestartBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull AdaptiveItemView rlImmediatelyRestart,
      @NonNull AdaptiveItemView rlTimerRestart) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rlImmediatelyRestart = rlImmediatelyRestart;
    this.rlTimerRestart = rlTimerRestart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceRestartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters and the add happens on the next lines. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_device_restart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceRestartBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rlImmediatelyRestart;
      AdaptiveItemView rlImmediatelyRestart = (AdaptiveItemView) ViewBindings.findChildViewById(rootView, id);
      if (rlImmediatelyRestart == null) {
        break missingId;
      }

      id = R.id.rlTimerRestart;
      AdaptiveItemView rlTimerRestart = (AdaptiveItemView) ViewBindings.findChildViewById(rootView, id);
      if (rlTimerRestart == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityDeviceRestartBinding((LinearLayout) rootView, actionBarLayout,
          rlImmediatelyRestart, rlTimerRestart);
    }
    // id still holds the last id tried, so if only rlTimerRestart is absent the message names the
    // rlTimerRestart resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
