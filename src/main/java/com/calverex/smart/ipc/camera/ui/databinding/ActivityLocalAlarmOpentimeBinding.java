/*
 * Binds the activity_local_alarm_opentime layout to typed, final fields so callers reach its views
 * without repeated lookups. Either inflate overload loads the layout and passes the result to
 * bind. bind looks up each required child by id in declaration order and wraps the toolbar child
 * in its own binding. It calls the private constructor only after every lookup has succeeded, and
 * otherwise throws NullPointerException naming the first absent id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;
import com.calverex.smart.ipc.camera.ui.R;

public final class ActivityLocalAlarmOpentimeBinding implements ViewBinding {
  /**
   * Top view of the layout itself, returned by getRoot. bind casts its argument to LinearLayout to
   * fill it, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a raw view: bind finds the action_bar_layout view and hands
   * it to CameraNewuiPanelMoreToolbarTopViewBinding.bind.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final ImageView ivMotionModelAllSelect;

  @NonNull
  public final ImageView ivMotionModelOpentimeSelect;

  @NonNull
  public final SETimerPicker motionTimepicker;

  @NonNull
  public final RelativeLayout rvMotionModelAll;

  @NonNull
  public final RelativeLayout rvMotionModelOpentimeSelect;

  private ActivityLocalAlarmOpentimeBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull ImageView ivMotionModelAllSelect, @NonNull ImageView ivMotionModelOpentimeSelect,
      @NonNull SETimerPicker motionTimepicker, @NonNull RelativeLayout rvMotionModelAll,
      @NonNull RelativeLayout rvMotionModelOpentimeSelect) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivMotionModelAllSelect = ivMotionModelAllSelect;
    this.ivMotionModelOpentimeSelect = ivMotionModelOpentimeSelect;
    this.motionTimepicker = motionTimepicker;
    this.rvMotionModelAll = rvMotionModelAll;
    this.rvMotionModelOpentimeSelect = rvMotionModelOpentimeSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalAlarmOpentimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params derived from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAlarmOpentimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false even when a parent is given. The parent still supplies layout
    // params, while the inflated root, not the parent, is what bind must receive. Attaching is
    // done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_local_alarm_opentime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAlarmOpentimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out with id still set to the missing view. For example, if the
    // toolbar and both images are found but motion_timepicker is not, id equals
    // R.id.motion_timepicker when the message is built.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Runs the nested bind before the remaining lookups, so anything it throws surfaces ahead of
      // the checks on later views.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.iv_motion_model_all_select;
      ImageView ivMotionModelAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMotionModelAllSelect == null) {
        break missingId;
      }

      id = R.id.iv_motion_model_opentime_select;
      ImageView ivMotionModelOpentimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMotionModelOpentimeSelect == null) {
        break missingId;
      }

      id = R.id.motion_timepicker;
      SETimerPicker motionTimepicker = ViewBindings.findChildViewById(rootView, id);
      if (motionTimepicker == null) {
        break missingId;
      }

      id = R.id.rv_motion_model_all;
      RelativeLayout rvMotionModelAll = ViewBindings.findChildViewById(rootView, id);
      if (rvMotionModelAll == null) {
        break missingId;
      }

      id = R.id.rv_motion_model_opentime_select;
      RelativeLayout rvMotionModelOpentimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvMotionModelOpentimeSelect == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new ActivityLocalAlarmOpentimeBinding((LinearLayout) rootView, binding_actionBarLayout,
          ivMotionModelAllSelect, ivMotionModelOpentimeSelect, motionTimepicker, rvMotionModelAll,
          rvMotionModelOpentimeSelect);
    }
    // Turns the numeric id into its full resource name so the message identifies the absent layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
