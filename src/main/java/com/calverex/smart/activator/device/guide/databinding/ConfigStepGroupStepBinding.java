/*
 * Gives typed access to a step row whose views are inflated directly into a caller's container, so
 * that container acts as the root. inflate adds the views to the parent and then binds the parent,
 * resolving the image, background and label in that order and throwing on the first one not found.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.device.guide.R;

public final class ConfigStepGroupStepBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView mStepIv;

  @NonNull
  public final View stepBg;

  @NonNull
  public final TextView tvStep;

  private ConfigStepGroupStepBinding(@NonNull View rootView, @NonNull SimpleDraweeView mStepIv,
      @NonNull View stepBg, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.mStepIv = mStepIv;
    this.stepBg = stepBg;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigStepGroupStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mStepIv;
      SimpleDraweeView mStepIv = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (mStepIv == null) {
        break missingId;
      }

      id = R.id.stepBg;
      View stepBg = ViewBindings.findChildViewById(rootView, id);
      if (stepBg == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      return new ConfigStepGroupStepBinding(rootView, mStepIv, stepBg, tvStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConfigStepGroupStepBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This class offers no way to inflate without a container, and a null parent is rejected here
    // with the message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the views to parent, which is why bind receives parent and
    // getRoot later returns it rather than a new view.
    inflater.inflate(R.layout.config_step_group_step, parent);
    return bind(parent);
  }
}
