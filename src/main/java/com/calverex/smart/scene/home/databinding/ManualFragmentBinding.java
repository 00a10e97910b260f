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
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;

/**
 * Views of manual_fragment: the tap-to-run tab's pull-to-refresh layout and its loading placeholder.
 */
public final class ManualFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SkeletonLottieAnimationView manualIvLoad;

  @NonNull
  public final SwipeToLoadLayout swipeLayoutContainer;

  private ManualFragmentBinding(@NonNull FrameLayout rootView, @NonNull SkeletonLottieAnimationView manualIvLoad, @NonNull SwipeToLoadLayout swipeLayoutContainer) {
    this.rootView = rootView;
    this.manualIvLoad = manualIvLoad;
    this.swipeLayoutContainer = swipeLayoutContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manual_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.manual_iv_load;
      SkeletonLottieAnimationView manualIvLoad = ViewBindings.findChildViewById(rootView, id);
      if (manualIvLoad == null) {
        break missingId;
      }
      id = R.id.swipe_layout_container;
      SwipeToLoadLayout swipeLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutContainer == null) {
        break missingId;
      }

      return new ManualFragmentBinding((FrameLayout) rootView, manualIvLoad, swipeLayoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
