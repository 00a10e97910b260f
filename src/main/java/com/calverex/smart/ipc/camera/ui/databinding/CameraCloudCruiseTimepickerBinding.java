/*
 * Binds the cloud cruise time picker layout to typed fields: a RelativeLayout holding start and
 * end hour, minute and mode pickers, a time row, a picker container and two lines. inflate creates
 * the tree and passes its root to bind. bind searches the ten children by id in a fixed order and
 * builds the instance only when all of them are found. It only stores references and sets no
 * picker ranges or values.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.NumberPicker;

public final class CameraCloudCruiseTimepickerBinding implements ViewBinding {
  /**
   * Cast in bind from the view it is given; a root that is not a RelativeLayout throws
   * ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NumberPicker endHour;

  @NonNull
  public final NumberPicker endMinute;

  @NonNull
  public final NumberPicker endTimeMode;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final RelativeLayout rlNp;

  @NonNull
  public final NumberPicker startHour;

  @NonNull
  public final NumberPicker startMinute;

  @NonNull
  public final NumberPicker startTimeMode;

  /**
   * Typed as a plain View, so any widget carrying v_line_down satisfies bind without a cast
   * failure.
   */
  @NonNull
  public final View vLineDown;

  @NonNull
  public final View vLineUp;

  /**
   * Private, so instances come only from bind, which passes each argument only after its null
   * check.
   */
  private CameraCloudCruiseTimepickerBinding(@NonNull RelativeLayout rootView,
      @NonNull NumberPicker endHour, @NonNull NumberPicker endMinute,
      @NonNull NumberPicker endTimeMode, @NonNull LinearLayout llTime,
      @NonNull RelativeLayout rlNp, @NonNull NumberPicker startHour,
      @NonNull NumberPicker startMinute, @NonNull NumberPicker startTimeMode, @NonNull View vLineDown,
      @NonNull View vLineUp) {
    this.rootView = rootView;
    this.endHour = endHour;
    this.endMinute = endMinute;
    this.endTimeMode = endTimeMode;
    this.llTime = llTime;
    this.rlNp = rlNp;
    this.startHour = startHour;
    this.startMinute = startMinute;
    this.startTimeMode = startTimeMode;
    this.vLineDown = vLineDown;
    this.vLineUp = vLineUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraCloudCruiseTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraCloudCruiseTimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to inflate itself; the parent only lends layout params, and
    // addView below attaches the root once.
    View root = inflater.inflate(R.layout.camera_cloud_cruise_timepicker, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; null with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraCloudCruiseTimepickerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.end_hour;
      // findChildViewById returns a generic type, so a view of another class under end_hour fails
      // with ClassCastException on this assignment rather than yielding null.
      NumberPicker endHour = ViewBindings.findChildViewById(rootView, id);
      if (endHour == null) {
        break missingId;
      }

      id = R.id.end_minute;
      NumberPicker endMinute = ViewBindings.findChildViewById(rootView, id);
      if (endMinute == null) {
        break missingId;
      }

      id = R.id.end_time_mode;
      NumberPicker endTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (endTimeMode == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rl_np;
      RelativeLayout rlNp = ViewBindings.findChildViewById(rootView, id);
      if (rlNp == null) {
        break missingId;
      }

      id = R.id.start_hour;
      NumberPicker startHour = ViewBindings.findChildViewById(rootView, id);
      if (startHour == null) {
        break missingId;
      }

      id = R.id.start_minute;
      NumberPicker startMinute = ViewBindings.findChildViewById(rootView, id);
      if (startMinute == null) {
        break missingId;
      }

      id = R.id.start_time_mode;
      NumberPicker startTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (startTimeMode == null) {
        break missingId;
      }

      id = R.id.v_line_down;
      View vLineDown = ViewBindings.findChildViewById(rootView, id);
      if (vLineDown == null) {
        break missingId;
      }

      id = R.id.v_line_up;
      View vLineUp = ViewBindings.findChildViewById(rootView, id);
      if (vLineUp == null) {
        break missingId;
      }

      return new CameraCloudCruiseTimepickerBinding((RelativeLayout) rootView, endHour, endMinute,
          endTimeMode, llTime, rlNp, startHour, startMinute, startTimeMode, vLineDown, vLineUp);
    }
    // Lookups run from end_hour to v_line_up, so if both start_hour and v_line_up are missing the
    // message names start_hour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
