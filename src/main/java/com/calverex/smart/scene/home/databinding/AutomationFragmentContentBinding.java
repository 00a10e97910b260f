/*
 * Binds the automation_fragment_content layout, rooted in a NestedScrollView that holds three
 * FragmentContainerView descendants, to a holder of typed references. inflate builds the tree and
 * hands it to bind. bind resolves the three containers by ID in a fixed order, stops at the first
 * one missing, and throws with that ID's resource name. The root is exposed twice, through getRoot
 * and through nestedScrollView, and both hold the same object.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class AutomationFragmentContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FragmentContainerView fcvNormalAutomationFragment;

  @NonNull
  public final FragmentContainerView fcvRecommendAutomationFragment;

  @NonNull
  public final FragmentContainerView fcvRecommendDashboardFragment;

  @NonNull
  public final NestedScrollView nestedScrollView;

  private AutomationFragmentContentBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView fcvNormalAutomationFragment,
      @NonNull FragmentContainerView fcvRecommendAutomationFragment,
      @NonNull FragmentContainerView fcvRecommendDashboardFragment,
      @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.fcvNormalAutomationFragment = fcvNormalAutomationFragment;
    this.fcvRecommendAutomationFragment = fcvRecommendAutomationFragment;
    this.fcvRecommendDashboardFragment = fcvRecommendDashboardFragment;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters for the
    // root; attaching happens below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.automation_fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationFragmentContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.fcv_normal_automation_fragment;
      // findChildViewById searches only beneath rootView, so these three IDs must belong to
      // descendants of the root, not to the root itself.
      FragmentContainerView fcvNormalAutomationFragment = ViewBindings.findChildViewById(rootView, id);
      if (fcvNormalAutomationFragment == null) {
        break missingId;
      }

      id = R.id.fcv_recommend_automation_fragment;
      FragmentContainerView fcvRecommendAutomationFragment = ViewBindings.findChildViewById(rootView, id);
      if (fcvRecommendAutomationFragment == null) {
        break missingId;
      }

      id = R.id.fcv_recommend_dashboard_fragment;
      FragmentContainerView fcvRecommendDashboardFragment = ViewBindings.findChildViewById(rootView, id);
      if (fcvRecommendDashboardFragment == null) {
        break missingId;
      }

      // The nestedScrollView field is the root itself, which the child search would not find, so
      // it is taken by casting rootView; a root of any other type throws ClassCastException here.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      return new AutomationFragmentContentBinding((NestedScrollView) rootView,
          fcvNormalAutomationFragment, fcvRecommendAutomationFragment,
          fcvRecommendDashboardFragment, nestedScrollView);
    }
    // id still holds the ID that failed: for example, if only the recommend-dashboard container is
    // absent, the two earlier lookups succeed and the message names
    // fcv_recommend_dashboard_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
