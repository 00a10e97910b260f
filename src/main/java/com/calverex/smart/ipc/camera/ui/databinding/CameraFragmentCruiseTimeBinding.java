/*
 * Binds the camera_fragment_cruise_time layout, which has the same cancel and confirm text views
 * and the same two rows with their image views as the cruise-mode layout, plus an SETimerPicker.
 * inflate creates the root and hands it to bind. bind resolves seven child ids in turn and builds
 * the object only when all are found, so each public field is non-null once construction returns.
 * The fields are final and never reassigned.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCruiseTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RelativeLayout cruiseModelAll;

  @NonNull
  public final ImageView cruiseModelAllSelect;

  @NonNull
  public final RelativeLayout cruiseModelPre;

  @NonNull
  public final ImageView cruiseModelPreSelect;

  /**
   * Looked up last in bind, so a layout lacking it fails only after the six other views are found,
   * and the error names timepicker.
   */
  @NonNull
  public final SETimerPicker timepicker;

  private CameraFragmentCruiseTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull RelativeLayout cruiseModelAll,
      @NonNull ImageView cruiseModelAllSelect, @NonNull RelativeLayout cruiseModelPre,
      @NonNull ImageView cruiseModelPreSelect, @NonNull SETimerPicker timepicker) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.cruiseModelAll = cruiseModelAll;
    this.cruiseModelAllSelect = cruiseModelAllSelect;
    this.cruiseModelPre = cruiseModelPre;
    this.cruiseModelPreSelect = cruiseModelPreSelect;
    this.timepicker = timepicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attach, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static CameraFragmentCruiseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCruiseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_fragment_cruise_time, parent, false);
    // Attaching is done here rather than by the inflater, after layout parameters were derived
    // from parent; this branch requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCruiseTimeBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.cruise_model_all;
      RelativeLayout cruiseModelAll = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelAll == null) {
        break missingId;
      }

      id = R.id.cruise_model_all_select;
      ImageView cruiseModelAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelAllSelect == null) {
        break missingId;
      }

      id = R.id.cruise_model_pre;
      RelativeLayout cruiseModelPre = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelPre == null) {
        break missingId;
      }

      id = R.id.cruise_model_pre_select;
      ImageView cruiseModelPreSelect = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelPreSelect == null) {
        break missingId;
      }

      id = R.id.timepicker;
      SETimerPicker timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has passed; a root of
      // another type throws ClassCastException.
      return new CameraFragmentCruiseTimeBinding((LinearLayout) rootView, cancel, confirm,
          cruiseModelAll, cruiseModelAllSelect, cruiseModelPre, cruiseModelPreSelect, timepicker);
    }
    // The numeric id is turned into its resource name so the exception says which layout entry is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
