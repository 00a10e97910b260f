/*
 * Binds a layout holding one progress bar whose views are inflated straight into a caller's
 * container. That container then becomes the binding root. bind fails with a NullPointerException
 * when mProgress cannot be found under the root.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorStepGroupProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar mProgress;

  private ActivatorStepGroupProgressBinding(@NonNull View rootView, @NonNull ProgressBar mProgress) {
    this.rootView = rootView;
    this.mProgress = mProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorStepGroupProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so parent itself is passed
    // to bind and becomes the root.
    inflater.inflate(R.layout.activator_step_group_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivatorStepGroupProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mProgress;
      ProgressBar mProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (mProgress == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any view that has an mProgress child works as the root.
      return new ActivatorStepGroupProgressBinding(rootView, mProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
