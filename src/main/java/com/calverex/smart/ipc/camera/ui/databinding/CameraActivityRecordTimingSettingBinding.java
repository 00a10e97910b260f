/*
 * Binds the views of the camera_activity_record_timing_setting layout: a toolbar with its title, a
 * RecordPlanCalendarView, a bottom ConstraintLayout and several TextViews. inflate builds the
 * layout and delegates to bind. bind looks up nine required children beneath the root in
 * declaration order and throws on the first one that is missing. The root has no named field of
 * its own; it is reachable only through getRoot.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.view.RecordPlanCalendarView;

public final class CameraActivityRecordTimingSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRecordCont;

  @NonNull
  public final TextView tvRecordEvent;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectClear;

  @NonNull
  public final RecordPlanCalendarView viewCalendar;

  @NonNull
  public static CameraActivityRecordTimingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityRecordTimingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, so bind
    // receives the layout's top view.
    View root = inflater.inflate(R.layout.camera_activity_record_timing_setting, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private CameraActivityRecordTimingSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull TextView toolbarTitle,
      @NonNull Toolbar toolbarTopView, @NonNull TextView tvCancel, @NonNull TextView tvRecordCont,
      @NonNull TextView tvRecordEvent, @NonNull TextView tvSelectAll,
      @NonNull TextView tvSelectClear, @NonNull RecordPlanCalendarView viewCalendar) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.tvRecordCont = tvRecordCont;
    this.tvRecordEvent = tvRecordEvent;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectClear = tvSelectClear;
    this.viewCalendar = viewCalendar;
  }

  @NonNull
  public static CameraActivityRecordTimingSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // A break from any lookup jumps past the return to the throw, carrying the id of the view that
    // failed.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      // findChildViewById searches the subtree of each direct child of the root and returns the
      // first match. toolbar_title is therefore found wherever it sits below the root, not only
      // inside the toolbar.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      // The match must be an androidx.appcompat Toolbar; a platform android.widget.Toolbar with
      // this id fails the assignment cast.
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_record_cont;
      TextView tvRecordCont = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCont == null) {
        break missingId;
      }

      id = R.id.tv_record_event;
      TextView tvRecordEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordEvent == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_select_clear;
      TextView tvSelectClear = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectClear == null) {
        break missingId;
      }

      id = R.id.view_calendar;
      RecordPlanCalendarView viewCalendar = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Because seven of them are
      // TextView, swapping two would still compile but would wire the wrong views.
      return new CameraActivityRecordTimingSettingBinding((ConstraintLayout) rootView, clBottom,
          toolbarTitle, toolbarTopView, tvCancel, tvRecordCont, tvRecordEvent, tvSelectAll,
          tvSelectClear, viewCalendar);
    }
    // Reached only through a break. For example, if only view_calendar is absent, id is
    // R.id.view_calendar and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
