/*
 * Wraps one inflated merchant_calendar_dialog layout, whose root is a RelativeLayout, and exposes
 * its nine required child views as final typed fields. Callers enter through either inflate
 * overload, which inflates the layout and hands the root to bind. bind looks each child up by ID
 * in a fixed order and only then calls the private constructor, so each child field of a returned
 * instance holds a found view. The instance stores these references and keeps no other state.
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
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class MerchantCalendarDialogBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DayPickerView dpvCalendar;

  @NonNull
  public final View lineShadow;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llWeek;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final ThingCommonButton tvConfirm;

  @NonNull
  public final ThingCommonButton tvResume;

  @NonNull
  public final ThingTextView tvSubTitle;

  @NonNull
  public final ThingTextView tvWarningTitle;

  private MerchantCalendarDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull DayPickerView dpvCalendar, @NonNull View lineShadow,
      @NonNull LinearLayout llConfirm, @NonNull LinearLayout llWeek,
      @NonNull ThingCommonToolbar toolbar, @NonNull ThingCommonButton tvConfirm,
      @NonNull ThingCommonButton tvResume, @NonNull ThingTextView tvSubTitle,
      @NonNull ThingTextView tvWarningTitle) {
    this.rootView = rootView;
    this.dpvCalendar = dpvCalendar;
    this.lineShadow = lineShadow;
    this.llConfirm = llConfirm;
    this.llWeek = llWeek;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvResume = tvResume;
    this.tvSubTitle = tvSubTitle;
    this.tvWarningTitle = tvWarningTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantCalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantCalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Telling the inflater not to attach makes it return the layout root itself rather than the
    // parent, while parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.merchant_calendar_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantCalendarDialogBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, so reaching the return below means all nine views
    // were found.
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

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_week;
      LinearLayout llWeek = ViewBindings.findChildViewById(rootView, id);
      if (llWeek == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      ThingCommonButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_resume;
      ThingCommonButton tvResume = ViewBindings.findChildViewById(rootView, id);
      if (tvResume == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      ThingTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning_title;
      ThingTextView tvWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningTitle == null) {
        break missingId;
      }

      // Assumes a RelativeLayout root; another root type fails here with a ClassCastException.
      return new MerchantCalendarDialogBinding((RelativeLayout) rootView, dpvCalendar, lineShadow,
          llConfirm, llWeek, toolbar, tvConfirm, tvResume, tvSubTitle, tvWarningTitle);
    }
    // Only a break reaches here, so id is the first ID not found: if every view through tv_confirm
    // exists but tv_resume does not, the message names tv_resume, and tv_sub_title and
    // tv_warning_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
