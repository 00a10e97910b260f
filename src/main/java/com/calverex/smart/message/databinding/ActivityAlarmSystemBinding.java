/*
 * Binds the alarm system screen's layout, whose root is a ConstraintLayout holding an action bar
 * view and a RecyclerView. inflate builds the tree and passes it to bind, which resolves
 * actionBarLayout and rvList by id. The root itself is reused as the activityAlarmSystem field. If
 * either child cannot be found, bind throws a NullPointerException naming the first one missing.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class ActivityAlarmSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * This is the same object as rootView, exposed under the root's id name.
   */
  @NonNull
  public final ConstraintLayout activityAlarmSystem;

  @NonNull
  public final RecyclerView rvList;

  private ActivityAlarmSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull ConstraintLayout activityAlarmSystem,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.activityAlarmSystem = activityAlarmSystem;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_alarm_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmSystemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup so that, after a break, it names the view that was
    // missing.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another class throws a ClassCastException.
      ConstraintLayout activityAlarmSystem = (ConstraintLayout) rootView;

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new ActivityAlarmSystemBinding((ConstraintLayout) rootView, actionBarLayout,
          activityAlarmSystem, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
