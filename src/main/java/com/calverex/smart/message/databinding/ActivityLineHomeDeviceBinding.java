/*
 * Binds the line home-device layout, a ConstraintLayout root holding an action bar view, a
 * PagerTab and a ScrollViewPager. inflate creates the views from the layout resource, optionally
 * attaches them to a parent, and passes the root to bind. bind looks up the three children in
 * order and builds the binding only when all of them exist. The first missing child ends the
 * search with a NullPointerException carrying its resource name.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.tab.PagerTab;

public final class ActivityLineHomeDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final PagerTab pagerSlidingTab;

  @NonNull
  public final ScrollViewPager vpLineDeviceViewpager;

  private ActivityLineHomeDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull PagerTab pagerSlidingTab,
      @NonNull ScrollViewPager vpLineDeviceViewpager) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.pagerSlidingTab = pagerSlidingTab;
    this.vpLineDeviceViewpager = vpLineDeviceViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLineHomeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets neither parent layout params nor a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attaching to parent is done
    // separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_line_home_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLineHomeDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.pager_sliding_tab;
      PagerTab pagerSlidingTab = ViewBindings.findChildViewById(rootView, id);
      if (pagerSlidingTab == null) {
        break missingId;
      }

      id = R.id.vp_line_device_viewpager;
      ScrollViewPager vpLineDeviceViewpager = ViewBindings.findChildViewById(rootView, id);
      if (vpLineDeviceViewpager == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a root that is not a ConstraintLayout fails with
      // a ClassCastException.
      return new ActivityLineHomeDeviceBinding((ConstraintLayout) rootView, actionBarLayout,
          pagerSlidingTab, vpLineDeviceViewpager);
    }
    // This is reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
