/*
 * Turns the camera_receiver_disturb_add layout into an object that holds typed references to its
 * seven required views under a ConstraintLayout root. The inflate methods create the tree and pass
 * its root to bind. bind finds each view by id in a fixed order and either returns a fully filled
 * holder or throws a NullPointerException naming the first id it could not find. The object has no
 * state beyond these final references.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;

public final class CameraReceiverDisturbAddBinding implements ViewBinding {
  /**
   * Root of the layout, typed as ConstraintLayout because bind casts the given root to that type;
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAddPeriodRepeat;

  @NonNull
  public final SETimerPicker seTimePicker;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvAddPeriodRepeatSetting;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  /**
   * Private, so bind is the only path to an instance, and every field it fills has already been
   * checked for null.
   */
  private CameraReceiverDisturbAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAddPeriodRepeat, @NonNull SETimerPicker seTimePicker,
      @NonNull TextView toolbarTitle, @NonNull Toolbar toolbarTopView,
      @NonNull TextView tvAddPeriodRepeatSetting, @NonNull TextView tvCancel,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.flAddPeriodRepeat = flAddPeriodRepeat;
    this.seTimePicker = seTimePicker;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvAddPeriodRepeatSetting = tvAddPeriodRepeatSetting;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReceiverDisturbAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraReceiverDisturbAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned view is the layout root rather than the
    // parent; attaching, when asked for, happens just below.
    View root = inflater.inflate(R.layout.camera_receiver_disturb_add, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReceiverDisturbAddBinding bind(@NonNull View rootView) {
    // The last id assigned before a break is the one whose view is missing, and the error message
    // uses it.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only the earliest missing view
    // is ever reported.
    missingId: {
      id = R.id.fl_add_period_repeat;
      FrameLayout flAddPeriodRepeat = ViewBindings.findChildViewById(rootView, id);
      if (flAddPeriodRepeat == null) {
        break missingId;
      }

      id = R.id.se_time_picker;
      SETimerPicker seTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (seTimePicker == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_add_period_repeat_setting;
      TextView tvAddPeriodRepeatSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPeriodRepeatSetting == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all seven
      // lookups have succeeded.
      return new CameraReceiverDisturbAddBinding((ConstraintLayout) rootView, flAddPeriodRepeat,
          seTimePicker, toolbarTitle, toolbarTopView, tvAddPeriodRepeatSetting, tvCancel, tvSave);
    }
    // Reached only by a break out of the block. getResourceName turns the id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
