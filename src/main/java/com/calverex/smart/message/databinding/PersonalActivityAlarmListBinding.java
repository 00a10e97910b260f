/*
 * Holds typed references to the three required children of the personal_activity_alarm_list
 * layout, whose root is a LinearLayout: a plain View, a RecyclerView and a TextView. Both inflate
 * overloads funnel into bind, which returns an instance only when all three are found and
 * otherwise throws a NullPointerException naming the missing ID.
 */
package com.calverex.smart.message.databinding;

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

import com.calverex.smart.message.R;

public final class PersonalActivityAlarmListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSelect;

  private PersonalActivityAlarmListBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rvList, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvList = rvList;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, while passing parent still gives
    // that root layout parameters suited to the container.
    View root = inflater.inflate(R.layout.personal_activity_alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityAlarmListBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, action_bar_layout, rvList, then tvSelect, so the exception names
    // the earliest missing one; if both rvList and tvSelect are absent, only rvList is reported.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which the layout's root must be for this to succeed.
      return new PersonalActivityAlarmListBinding((LinearLayout) rootView, actionBarLayout, rvList,
          tvSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
