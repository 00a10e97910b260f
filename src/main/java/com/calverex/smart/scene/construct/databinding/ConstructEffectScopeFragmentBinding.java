/*
 * Binds the construct_effect_scope_fragment layout to typed references. Each inflate overload
 * builds the view tree and passes it to bind, and bind can also be called on a tree inflated
 * elsewhere. bind looks up each required view by id and hands them all to the private constructor,
 * so a caller gets a fully populated object or an exception. The root must be a ConstraintLayout,
 * and that same root object is exposed both through getRoot and as clContent. Every field is final
 * and set once in the constructor.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.uispecs.component.IconView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class ConstructEffectScopeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellValidTimeIn;

  /**
   * Holds the root view itself rather than a descendant: bind casts rootView into this field, so
   * it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final IconView ivStatusConditionAdd;

  @NonNull
  public final NestedScrollView nsvEffectScope;

  @NonNull
  public final SwipeMenuRecyclerView rvDevStatusConditions;

  @NonNull
  public final ConstraintLayout sceneStatusCond;

  @NonNull
  public final View statusCondViewDivider;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEffectScopeDesc;

  @NonNull
  public final TextView tvEffectState;

  @NonNull
  public final TextView tvSceneSatisfyType;

  @NonNull
  public final TextView tvTitle;

  private ConstructEffectScopeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellValidTimeIn, @NonNull ConstraintLayout clContent,
      @NonNull IconView ivStatusConditionAdd, @NonNull NestedScrollView nsvEffectScope,
      @NonNull SwipeMenuRecyclerView rvDevStatusConditions,
      @NonNull ConstraintLayout sceneStatusCond, @NonNull View statusCondViewDivider,
      @NonNull TextView tvConfirm, @NonNull TextView tvEffectScopeDesc,
      @NonNull TextView tvEffectState, @NonNull TextView tvSceneSatisfyType,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cellValidTimeIn = cellValidTimeIn;
    this.clContent = clContent;
    this.ivStatusConditionAdd = ivStatusConditionAdd;
    this.nsvEffectScope = nsvEffectScope;
    this.rvDevStatusConditions = rvDevStatusConditions;
    this.sceneStatusCond = sceneStatusCond;
    this.statusCondViewDivider = statusCondViewDivider;
    this.tvConfirm = tvConfirm;
    this.tvEffectScopeDesc = tvEffectScopeDesc;
    this.tvEffectState = tvEffectState;
    this.tvSceneSatisfyType = tvSceneSatisfyType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructEffectScopeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructEffectScopeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. The parent
    // is still passed so the inflater can generate layout params for the root. When attachToParent
    // is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.construct_effect_scope_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructEffectScopeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cell_valid_time_in;
      // findChildViewById searches only below rootView, so a view with this id on the root itself
      // would not be found.
      ThingCommonCell cellValidTimeIn = ViewBindings.findChildViewById(rootView, id);
      if (cellValidTimeIn == null) {
        break missingId;
      }

      // Nothing is looked up here: the root is reused as clContent. A root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.iv_status_condition_add;
      IconView ivStatusConditionAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusConditionAdd == null) {
        break missingId;
      }

      id = R.id.nsv_effect_scope;
      NestedScrollView nsvEffectScope = ViewBindings.findChildViewById(rootView, id);
      if (nsvEffectScope == null) {
        break missingId;
      }

      id = R.id.rv_dev_status_conditions;
      SwipeMenuRecyclerView rvDevStatusConditions = ViewBindings.findChildViewById(rootView, id);
      if (rvDevStatusConditions == null) {
        break missingId;
      }

      id = R.id.scene_status_cond;
      ConstraintLayout sceneStatusCond = ViewBindings.findChildViewById(rootView, id);
      if (sceneStatusCond == null) {
        break missingId;
      }

      id = R.id.status_cond_view_divider;
      View statusCondViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (statusCondViewDivider == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_effect_scope_desc;
      TextView tvEffectScopeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectScopeDesc == null) {
        break missingId;
      }

      id = R.id.tv_effect_state;
      TextView tvEffectState = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectState == null) {
        break missingId;
      }

      id = R.id.tv_scene_satisfy_type;
      TextView tvSceneSatisfyType = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneSatisfyType == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are absent only the first is reported.
      // For example, if tv_confirm and tv_title are both missing, the message names tv_confirm.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ConstructEffectScopeFragmentBinding((ConstraintLayout) rootView, cellValidTimeIn,
          clContent, ivStatusConditionAdd, nsvEffectScope, rvDevStatusConditions, sceneStatusCond,
          statusCondViewDivider, tvConfirm, tvEffectScopeDesc, tvEffectState, tvSceneSatisfyType,
          tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the entry (for example id/tv_title) instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
