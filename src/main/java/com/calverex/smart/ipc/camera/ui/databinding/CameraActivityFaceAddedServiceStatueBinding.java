/*
 * Gives typed access to a layout whose root is a LinearLayout holding a bar view, three TextViews
 * and three RelativeLayout rows. Both inflate overloads end in bind. bind finds all eight required
 * views under the root and builds the binding only if every one exists; otherwise it throws,
 * naming the first missing id. Fields are set once in the private constructor, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityFaceAddedServiceStatueBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final TextView serviceBuy;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final RelativeLayout serviceNameRl;

  @NonNull
  public final TextView serviceStatue;

  @NonNull
  public final RelativeLayout serviceStatueRl;

  @NonNull
  public final TextView serviceValid;

  @NonNull
  public final RelativeLayout serviceValidRl;

  /**
   * Only bind calls this, after checking that each view is present, which is what makes the
   * NonNull annotations hold.
   */
  private CameraActivityFaceAddedServiceStatueBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull TextView serviceBuy, @NonNull TextView serviceName,
      @NonNull RelativeLayout serviceNameRl, @NonNull TextView serviceStatue,
      @NonNull RelativeLayout serviceStatueRl, @NonNull TextView serviceValid,
      @NonNull RelativeLayout serviceValidRl) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.serviceBuy = serviceBuy;
    this.serviceName = serviceName;
    this.serviceNameRl = serviceNameRl;
    this.serviceStatue = serviceStatue;
    this.serviceStatueRl = serviceStatueRl;
    this.serviceValid = serviceValid;
    this.serviceValidRl = serviceValidRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityFaceAddedServiceStatueBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element of the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityFaceAddedServiceStatueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the new root itself rather than the
    // parent, and bind gets the view it expects; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.camera_activity_face_added_service_statue, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityFaceAddedServiceStatueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so on a break id still names the view that failed.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.service_buy;
      TextView serviceBuy = ViewBindings.findChildViewById(rootView, id);
      if (serviceBuy == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.service_name_rl;
      RelativeLayout serviceNameRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameRl == null) {
        break missingId;
      }

      id = R.id.service_statue;
      TextView serviceStatue = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatue == null) {
        break missingId;
      }

      id = R.id.service_statue_rl;
      RelativeLayout serviceStatueRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatueRl == null) {
        break missingId;
      }

      id = R.id.service_valid;
      TextView serviceValid = ViewBindings.findChildViewById(rootView, id);
      if (serviceValid == null) {
        break missingId;
      }

      id = R.id.service_valid_rl;
      RelativeLayout serviceValidRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceValidRl == null) {
        break missingId;
      }

      // The root must really be a LinearLayout, or this cast throws ClassCastException.
      return new CameraActivityFaceAddedServiceStatueBinding((LinearLayout) rootView, actionBarLayout,
          serviceBuy, serviceName, serviceNameRl, serviceStatue, serviceStatueRl, serviceValid,
          serviceValidRl);
    }
    // For example, if action_bar_layout is found but service_buy is not, id is R.id.service_buy
    // here and the message ends with its full name in package:id/service_buy form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
