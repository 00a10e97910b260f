/*
 * Binds the twelve child views of activity_device_timer_restart to typed fields: three
 * NumberPicker fields npHour, npMeridiem and npMinute, their container rlNp, the switch row
 * rlTimerSwitch with timerSwitch, the remark row, two TextView labels and the plain views vLineUp
 * and vLineDown. inflate() creates the tree and defers to bind(), which looks each view up by id
 * and either returns a complete binding or throws, naming the first id not found. Fields are final
 * and set once in the private constructor, so a binding never holds a partial set of views.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class ActivityDeviceTimerRestartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * This NumberPicker is the one from the project's uispecs component package, not
   * android.widget.NumberPicker, so its API is whatever that class defines; SwitchButton and
   * AdaptiveItemView come from the same package.
   */
  @NonNull
  public final NumberPicker npHour;

  @NonNull
  public final NumberPicker npMeridiem;

  @NonNull
  public final NumberPicker npMinute;

  @NonNull
  public final RelativeLayout rlNp;

  @NonNull
  public final RelativeLayout rlTimerSwitch;

  @NonNull
  public final SwitchButton timerSwitch;

  @NonNull
  public final AdaptiveItemView tvRemark;

  @NonNull
  public final TextView tvSwitchTimer;

  @NonNull
  public final TextView tvTimerSelectTitle;

  @NonNull
  public final View vLineDown;

  @NonNull
  public final View vLineUp;

  private ActivityDeviceTimerRestartBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull NumberPicker npHour, @NonNull NumberPicker npMeridiem,
      @NonNull NumberPicker npMinute, @NonNull RelativeLayout rlNp,
      @NonNull RelativeLayout rlTimerSwitch, @NonNull SwitchButton timerSwitch,
      @NonNull AdaptiveItemView tvRemark, @NonNull TextView tvSwitchTimer,
      @NonNull TextView tvTimerSelectTitle, @NonNull View vLineDown, @NonNull View vLineUp) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.npHour = npHour;
    this.npMeridiem = npMeridiem;
    this.npMinute = npMinute;
    this.rlNp = rlNp;
    this.rlTimerSwitch = rlTimerSwitch;
    this.timerSwitch = timerSwitch;
    this.tvRemark = tvRemark;
    this.tvSwitchTimer = tvSwitchTimer;
    this.tvTimerSelectTitle = tvTimerSelectTitle;
    this.vLineDown = vLineDown;
    this.vLineUp = vLineUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceTimerRestartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceTimerRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation; the parent, which must be non-null when attachToParent
    // is true, receives the root only through the addView call below.
    View root = inflater.inflate(R.layout.activity_device_timer_restart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceTimerRestartBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Lookups run in the declared order, so moving one changes which id is reported when several
    // views are missing; for example, with both np_minute and v_line_up absent, np_minute is
    // reported because the block breaks before reaching v_line_up.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.np_hour;
      // Each cast assumes the layout declares the view with exactly this class; a view of another
      // type under the same id throws ClassCastException, not the missing-view exception.
      NumberPicker npHour = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (npHour == null) {
        break missingId;
      }

      id = R.id.np_meridiem;
      NumberPicker npMeridiem = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (npMeridiem == null) {
        break missingId;
      }

      id = R.id.np_minute;
      NumberPicker npMinute = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (npMinute == null) {
        break missingId;
      }

      id = R.id.rlNp;
      RelativeLayout rlNp = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlNp == null) {
        break missingId;
      }

      id = R.id.rlTimerSwitch;
      RelativeLayout rlTimerSwitch = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTimerSwitch == null) {
        break missingId;
      }

      id = R.id.timer_switch;
      SwitchButton timerSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (timerSwitch == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      AdaptiveItemView tvRemark = (AdaptiveItemView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_switch_timer;
      TextView tvSwitchTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchTimer == null) {
        break missingId;
      }

      id = R.id.tvTimerSelectTitle;
      TextView tvTimerSelectTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimerSelectTitle == null) {
        break missingId;
      }

      id = R.id.v_line_down;
      // vLineDown and vLineUp are kept as plain View, so any view type under these ids binds
      // without a cast.
      View vLineDown = ViewBindings.findChildViewById(rootView, id);
      if (vLineDown == null) {
        break missingId;
      }

      id = R.id.v_line_up;
      View vLineUp = ViewBindings.findChildViewById(rootView, id);
      if (vLineUp == null) {
        break missingId;
      }

      return new ActivityDeviceTimerRestartBinding((LinearLayout) rootView, actionBarLayout, npHour,
          npMeridiem, npMinute, rlNp, rlTimerSwitch, timerSwitch, tvRemark, tvSwitchTimer,
          tvTimerSelectTitle, vLineDown, vLineUp);
    }
    // getResourceName turns the numeric id back into its full package:id/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
