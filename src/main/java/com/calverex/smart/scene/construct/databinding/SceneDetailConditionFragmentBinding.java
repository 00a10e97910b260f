package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.scene.construct.R;
import com.calverex.smart.uispecs.component.IconView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

/**
 * Binding for scene_detail_condition_fragment; every listed child is required.
 */
public final class SceneDetailConditionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconView ivConditionAdd;

  @NonNull
  public final SwipeMenuRecyclerView rvSceneDetailCondition;

  @NonNull
  public final TextView tvConditionTip;

  @NonNull
  public final TextView tvEmptyCondition;

  @NonNull
  public final View viewDivider;

  private SceneDetailConditionFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull IconView ivConditionAdd, @NonNull SwipeMenuRecyclerView rvSceneDetailCondition, @NonNull TextView tvConditionTip, @NonNull TextView tvEmptyCondition, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivConditionAdd = ivConditionAdd;
    this.rvSceneDetailCondition = rvSceneDetailCondition;
    this.tvConditionTip = tvConditionTip;
    this.tvEmptyCondition = tvEmptyCondition;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailConditionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDetailConditionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_detail_condition_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailConditionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_condition_add;
      IconView ivConditionAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivConditionAdd == null) {
        break missingId;
      }

      id = R.id.rv_scene_detail_condition;
      SwipeMenuRecyclerView rvSceneDetailCondition = ViewBindings.findChildViewById(rootView, id);
      if (rvSceneDetailCondition == null) {
        break missingId;
      }

      id = R.id.tv_condition_tip;
      TextView tvConditionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionTip == null) {
        break missingId;
      }

      id = R.id.tv_empty_condition;
      TextView tvEmptyCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyCondition == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new SceneDetailConditionFragmentBinding((ConstraintLayout) rootView, ivConditionAdd, rvSceneDetailCondition, tvConditionTip, tvEmptyCondition, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
