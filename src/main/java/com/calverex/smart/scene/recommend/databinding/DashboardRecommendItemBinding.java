/*
 * View binding for the dashboard_recommend_item layout. It either inflates the layout or binds an
 * existing view tree, then exposes the root LinearLayout and its one required
 * SceneRecommendTabViewWrapper child. bind fails with an error naming the id if that child is
 * absent.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.uicomponents.scenerecommendtab.wrapper.SceneRecommendTabViewWrapper;

public final class DashboardRecommendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SceneRecommendTabViewWrapper recommendItem;

  private DashboardRecommendItemBinding(@NonNull LinearLayout rootView,
      @NonNull SceneRecommendTabViewWrapper recommendItem) {
    this.rootView = rootView;
    this.recommendItem = recommendItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then attaches by hand. parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.dashboard_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardRecommendItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A missing view breaks out of this labeled block with id still holding its resource id, which
    // the code below turns into the error message.
    missingId: {
      id = R.id.recommend_item;
      SceneRecommendTabViewWrapper recommendItem = ViewBindings.findChildViewById(rootView, id);
      if (recommendItem == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, and any other type throws ClassCastException here.
      return new DashboardRecommendItemBinding((LinearLayout) rootView, recommendItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
