/*
 * Binds construct_guide_layout, which ConstructGuideActivityBinding resolves for its layout_guide
 * include and which can also be inflated on its own. bind looks up eight views below the root in a
 * fixed order, checking each for null before the next lookup. It builds the holder only when all
 * eight are present. The root must be a ConstraintLayout, and no field here aliases it, so only
 * getRoot exposes it.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ConstructGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout positioning helper, but it must still exist for bind to
   * succeed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivProgressIconLeft;

  @NonNull
  public final ImageView ivProgressIconRight;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvConditionDesc;

  @NonNull
  public final TextView tvSetAction;

  @NonNull
  public final TextView tvSetCondition;

  /**
   * Looked up last, so a layout missing both this pager and any earlier view reports the earlier
   * one.
   */
  @NonNull
  public final ViewPager2 vpConstructGuide;

  private ConstructGuideLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivProgressIconLeft,
      @NonNull ImageView ivProgressIconRight, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvConditionDesc, @NonNull TextView tvSetAction,
      @NonNull TextView tvSetCondition, @NonNull ViewPager2 vpConstructGuide) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivProgressIconLeft = ivProgressIconLeft;
    this.ivProgressIconRight = ivProgressIconRight;
    this.toolbar = toolbar;
    this.tvConditionDesc = tvConditionDesc;
    this.tvSetAction = tvSetAction;
    this.tvSetCondition = tvSetCondition;
    this.vpConstructGuide = vpConstructGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Binding through ConstructGuideActivityBinding skips this method: that path calls bind on the
    // already-inflated include.
    View root = inflater.inflate(R.layout.construct_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructGuideLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // guideline is checked first, so a layout lacking it reports guideline even when other views
      // are also absent.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_progress_icon_left;
      ImageView ivProgressIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressIconLeft == null) {
        break missingId;
      }

      id = R.id.iv_progress_icon_right;
      ImageView ivProgressIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressIconRight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_condition_desc;
      TextView tvConditionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionDesc == null) {
        break missingId;
      }

      id = R.id.tv_set_action;
      TextView tvSetAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAction == null) {
        break missingId;
      }

      id = R.id.tv_set_condition;
      TextView tvSetCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCondition == null) {
        break missingId;
      }

      id = R.id.vp_construct_guide;
      ViewPager2 vpConstructGuide = ViewBindings.findChildViewById(rootView, id);
      if (vpConstructGuide == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views, so every @NonNull field holds a real
      // reference.
      return new ConstructGuideLayoutBinding((ConstraintLayout) rootView, guideline,
          ivProgressIconLeft, ivProgressIconRight, toolbar, tvConditionDesc, tvSetAction,
          tvSetCondition, vpConstructGuide);
    }
    // Example: if vp_construct_guide is absent and the rest exist, id still holds
    // R.id.vp_construct_guide here, and the message ends with id/vp_construct_guide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
