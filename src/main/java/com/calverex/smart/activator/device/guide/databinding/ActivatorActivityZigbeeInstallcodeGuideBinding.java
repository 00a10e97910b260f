/*
 * Gives typed, final references to five views of the activator_activity_zigbee_installcode_guide
 * layout, whose root is a LinearLayout. Either inflate overload builds the view tree and passes
 * its root to bind. bind resolves each child id in a fixed order and builds the object only when
 * all five are found. Every field is a descendant located by id, and the root is reachable only
 * through getRoot.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.device.guide.R;

public final class ActivatorActivityZigbeeInstallcodeGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFailure;

  @NonNull
  public final LottieAnimationView lottieAnimator;

  @NonNull
  public final RecyclerView rvInfo;

  @NonNull
  public final TextView tvSearchContent;

  private ActivatorActivityZigbeeInstallcodeGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivFailure,
      @NonNull LottieAnimationView lottieAnimator, @NonNull RecyclerView rvInfo,
      @NonNull TextView tvSearchContent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFailure = ivFailure;
    this.lottieAnimator = lottieAnimator;
    this.rvInfo = rvInfo;
    this.tvSearchContent = tvSearchContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityZigbeeInstallcodeGuideBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityZigbeeInstallcodeGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached, with parent used only for layout params. attachToParent true
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activator_activity_zigbee_installcode_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityZigbeeInstallcodeGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out past the constructor call to the one error path below. Success
    // returns from inside the block.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_failure;
      ImageView ivFailure = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFailure == null) {
        break missingId;
      }

      id = R.id.lottieAnimator;
      LottieAnimationView lottieAnimator = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimator == null) {
        break missingId;
      }

      id = R.id.rvInfo;
      RecyclerView rvInfo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvInfo == null) {
        break missingId;
      }

      id = R.id.tvSearchContent;
      TextView tvSearchContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchContent == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of another type throws
      // ClassCastException here rather than earlier.
      return new ActivatorActivityZigbeeInstallcodeGuideBinding((LinearLayout) rootView, ivBack,
          ivFailure, lottieAnimator, rvInfo, tvSearchContent);
    }
    // getResourceName gives the full name, such as one ending in ":id/rvInfo" when rvInfo is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
