/*
 * Generated view binding for the Matter device guide layout, holding the back and failure icons, a
 * Lottie animation view, a RecyclerView and two search texts. inflate builds the tree from the
 * layout resource and hands it to bind. bind resolves each child by ID in declaration order and
 * returns a binding only when all six are present; otherwise it throws a NullPointerException that
 * names the missing ID. The constructor is private, so instances come only from bind.
 */
package com.calverex.smart.activator.matter.ui.databinding;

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
import com.calverex.smart.activator.matter.ui.R;

public final class ActivatorActivityMatterDeviceGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFailure;

  /**
   * The view found under R.id.lottieAnimator is cast to this type in bind, so the layout must
   * declare a LottieAnimationView there.
   */
  @NonNull
  public final LottieAnimationView lottieAnimator;

  @NonNull
  public final RecyclerView rvInfo;

  @NonNull
  public final TextView tvSearchContent;

  @NonNull
  public final TextView tvSearchInfo;

  private ActivatorActivityMatterDeviceGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivFailure,
      @NonNull LottieAnimationView lottieAnimator, @NonNull RecyclerView rvInfo,
      @NonNull TextView tvSearchContent, @NonNull TextView tvSearchInfo) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFailure = ivFailure;
    this.lottieAnimator = lottieAnimator;
    this.rvInfo = rvInfo;
    this.tvSearchContent = tvSearchContent;
    this.tvSearchInfo = tvSearchInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityMatterDeviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityMatterDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets it supply layout params; the addView below then
    // attaches, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_activity_matter_device_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityMatterDeviceGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id on the first
    // missing view, tried in the order back icon, failure icon, animation, list, search content,
    // search info.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_failure;
      ImageView ivFailure = ViewBindings.findChildViewById(rootView, id);
      if (ivFailure == null) {
        break missingId;
      }

      id = R.id.lottieAnimator;
      LottieAnimationView lottieAnimator = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimator == null) {
        break missingId;
      }

      id = R.id.rvInfo;
      RecyclerView rvInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvInfo == null) {
        break missingId;
      }

      id = R.id.tvSearchContent;
      TextView tvSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchContent == null) {
        break missingId;
      }

      id = R.id.tvSearchInfo;
      TextView tvSearchInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchInfo == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, matching the layout's top-level element type.
      return new ActivatorActivityMatterDeviceGuideBinding((LinearLayout) rootView, ivBack, ivFailure,
          lottieAnimator, rvInfo, tvSearchContent, tvSearchInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
