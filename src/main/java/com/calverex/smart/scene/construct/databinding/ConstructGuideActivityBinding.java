/*
 * Binds the construct_guide_activity layout, whose CoordinatorLayout root holds two included
 * layouts and one plain view. Each include is found by id and then passed to the bind method of
 * its own binding class. As a result, layoutGuide and layoutTemplate are nested binding objects
 * rather than views. A missing include, or a missing view inside one, stops construction with a
 * NullPointerException.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;

public final class ConstructGuideActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstructGuideLayoutBinding layoutGuide;

  @NonNull
  public final RecommendBottomSheetLayoutBinding layoutTemplate;

  @NonNull
  public final View viewGreyLayer;

  private ConstructGuideActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstructGuideLayoutBinding layoutGuide,
      @NonNull RecommendBottomSheetLayoutBinding layoutTemplate, @NonNull View viewGreyLayer) {
    this.rootView = rootView;
    this.layoutGuide = layoutGuide;
    this.layoutTemplate = layoutTemplate;
    this.viewGreyLayer = viewGreyLayer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.construct_guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructGuideActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout_guide;
      View layoutGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuide == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. If a view inside the guide layout is
      // missing, its own exception names that inner id and view_grey_layer is never checked. The
      // included root must also be a ConstraintLayout, since ConstructGuideLayoutBinding.bind
      // casts it.
      ConstructGuideLayoutBinding binding_layoutGuide = ConstructGuideLayoutBinding.bind(layoutGuide);

      id = R.id.layout_template;
      View layoutTemplate = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemplate == null) {
        break missingId;
      }
      RecommendBottomSheetLayoutBinding binding_layoutTemplate = RecommendBottomSheetLayoutBinding.bind(layoutTemplate);

      id = R.id.view_grey_layer;
      View viewGreyLayer = ViewBindings.findChildViewById(rootView, id);
      if (viewGreyLayer == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; otherwise a ClassCastException
      // escapes instead of the missing-view error.
      return new ConstructGuideActivityBinding((CoordinatorLayout) rootView, binding_layoutGuide,
          binding_layoutTemplate, viewGreyLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
