/*
 * Binds the activity_timer_remark layout, which bind() requires to hold an action bar view and a
 * RecyclerView with id rv_choose_clock_day under a LinearLayout root. inflate() creates the tree
 * without attaching it during inflation and then calls bind(); a binding is built only when both
 * views are found, otherwise a NullPointerException names the id that was missing.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;

public final class ActivityTimerRemarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * Bound as found in the layout; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvChooseClockDay;

  private ActivityTimerRemarkBinding(@NonNull LinearLayout rootView, @NonNull View actionBarLayout,
      @NonNull RecyclerView rvChooseClockDay) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvChooseClockDay = rvChooseClockDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, the only combination that works without a
    // parent, since a true flag would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_timer_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerRemarkBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_choose_clock_day;
      RecyclerView rvChooseClockDay = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvChooseClockDay == null) {
        break missingId;
      }

      return new ActivityTimerRemarkBinding((LinearLayout) rootView, actionBarLayout,
          rvChooseClockDay);
    }
    // If action_bar_layout is absent, the rv_choose_clock_day lookup never runs, so only the first
    // absent id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
