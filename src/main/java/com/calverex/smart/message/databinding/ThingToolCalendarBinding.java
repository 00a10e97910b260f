/*
 * Binds the calendar layout, which holds a day picker, a shadow line and a week row under a
 * RelativeLayout root. A view inflated by either inflate overload, or supplied by the caller, goes
 * through bind. bind finds each required child and builds the holder only when all three are
 * present.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.widget.calendar.DayPickerView;

public final class ThingToolCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DayPickerView dpvCalendar;

  @NonNull
  public final View lineShadow;

  @NonNull
  public final LinearLayout llWeek;

  private ThingToolCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull DayPickerView dpvCalendar, @NonNull View lineShadow, @NonNull LinearLayout llWeek) {
    this.rootView = rootView;
    this.dpvCalendar = dpvCalendar;
    this.lineShadow = lineShadow;
    this.llWeek = llWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThingToolCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThingToolCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, not by the inflater. The parent must
    // therefore be non-null whenever it is true.
    View root = inflater.inflate(R.layout.thing_tool_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThingToolCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in the order dpv_calendar, line_shadow, ll_week. id always holds the id
    // being searched, so the code after the block can name the view that was missing. For example,
    // a missing week row produces a message with the resource name of ll_week.
    missingId: {
      id = R.id.dpv_calendar;
      DayPickerView dpvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (dpvCalendar == null) {
        break missingId;
      }

      id = R.id.line_shadow;
      View lineShadow = ViewBindings.findChildViewById(rootView, id);
      if (lineShadow == null) {
        break missingId;
      }

      id = R.id.ll_week;
      LinearLayout llWeek = ViewBindings.findChildViewById(rootView, id);
      if (llWeek == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new ThingToolCalendarBinding((RelativeLayout) rootView, dpvCalendar, lineShadow,
          llWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
