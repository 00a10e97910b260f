/*
 * Binds the activator_item_device_normal_title layout, a RelativeLayout root holding a loading
 * animation view and two TextViews. inflate creates the tree and passes its root to bind. bind
 * looks up the three children by ID in order and builds the binding, or throws naming the first
 * child not found. The root is exposed both through getRoot and through the mRootView field.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.search.result.R;

public final class ActivatorItemDeviceNormalTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RelativeLayout mRootView;

  @NonNull
  public final TextView tvAddAll;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public static ActivatorItemDeviceNormalTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemDeviceNormalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent, so bind sees the right tree.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activator_item_device_normal_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ActivatorItemDeviceNormalTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView loadingView, @NonNull RelativeLayout mRootView,
      @NonNull TextView tvAddAll, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.mRootView = mRootView;
    this.tvAddAll = tvAddAll;
    this.tvContent = tvContent;
  }

  @NonNull
  public static ActivatorItemDeviceNormalTitleBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // mRootView is the root itself, cast rather than looked up, so it cannot be missing. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout mRootView = (RelativeLayout) rootView;

      id = R.id.tvAddAll;
      TextView tvAddAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAll == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivatorItemDeviceNormalTitleBinding((RelativeLayout) rootView, loadingView,
          mRootView, tvAddAll, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If loadingView exists but tvAddAll does not, id is R.id.tvAddAll and tvContent is never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
