/*
 * Turns the camera_receiver_nodisturb_timer_option layout into an object that holds typed
 * references to its two required parts under a LinearLayout root: a toolbar, which gets its own
 * nested binding, and a RecyclerView. The inflate methods create the tree, and bind looks up both
 * parts by id. If either part is missing, bind throws a NullPointerException that names it;
 * otherwise it returns a holder with both fields set.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraReceiverNodisturbTimerOptionBinding implements ViewBinding {
  /**
   * Root of the tree, typed as LinearLayout because bind casts the given root to it; getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final RecyclerView lvChooseClockDay;

  private CameraReceiverNodisturbTimerOptionBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull RecyclerView lvChooseClockDay) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.lvChooseClockDay = lvChooseClockDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReceiverNodisturbTimerOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraReceiverNodisturbTimerOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root; attaching, if
    // requested, is done below with addView.
    View root = inflater.inflate(R.layout.camera_receiver_nodisturb_timer_option, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReceiverNodisturbTimerOptionBinding bind(@NonNull View rootView) {
    // After a break, holds the id of the part that was missing.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Built before the list lookup, so a missing list is reported only after the toolbar has
      // been bound.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.lv_choose_clock_day;
      RecyclerView lvChooseClockDay = ViewBindings.findChildViewById(rootView, id);
      if (lvChooseClockDay == null) {
        break missingId;
      }

      // A root of another type than LinearLayout throws ClassCastException here.
      return new CameraReceiverNodisturbTimerOptionBinding((LinearLayout) rootView,
          binding_actionBarLayout, lvChooseClockDay);
    }
    // Reached only by a break; getResourceName turns the id into its full resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
