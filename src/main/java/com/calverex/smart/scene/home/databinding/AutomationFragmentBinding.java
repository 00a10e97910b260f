/*
 * Binds the automation_fragment layout, whose root is a FrameLayout, to a holder that exposes that
 * root and its SkeletonLottieAnimationView child. Callers either inflate the layout, which ends in
 * bind, or call bind on a view tree already inflated from that layout. bind looks the child up by
 * ID, casts the root, and throws if the child is absent, so a binding that is returned always has
 * both fields set.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.optimize.view.SkeletonLottieAnimationView;

public final class AutomationFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SkeletonLottieAnimationView autoIvLoad;

  private AutomationFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SkeletonLottieAnimationView autoIvLoad) {
    this.rootView = rootView;
    this.autoIvLoad = autoIvLoad;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters for the
    // root; attaching is done separately below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.automation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.auto_iv_load;
      SkeletonLottieAnimationView autoIvLoad = ViewBindings.findChildViewById(rootView, id);
      if (autoIvLoad == null) {
        break missingId;
      }

      // The cast requires the bound view to be a FrameLayout; any other root type throws
      // ClassCastException here, after the child lookup has succeeded.
      return new AutomationFragmentBinding((FrameLayout) rootView, autoIvLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
