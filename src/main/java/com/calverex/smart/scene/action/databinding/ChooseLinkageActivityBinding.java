/*
 * Builds typed references into the choose_linkage_activity layout. inflate creates the view tree
 * and passes it to bind, which looks up each required child by id and either returns a binding
 * holding all of them or throws. The binding keeps the FrameLayout root plus one ImageView,
 * RelativeLayout, RecyclerView, toolbar and TextView, each set once in the private constructor.
 * Use inflate when no tree exists yet, and bind when the layout was already inflated elsewhere.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ChooseLinkageActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rvChooseLinkage;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever left
   * null.
   */
  private ChooseLinkageActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull RelativeLayout rlEmpty, @NonNull RecyclerView rvChooseLinkage,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.rlEmpty = rlEmpty;
    this.rvChooseLinkage = rvChooseLinkage;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLinkageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are generated for the root until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLinkageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the returned view is always the layout
    // root itself and bind can cast it. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.choose_linkage_activity, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's FrameLayout root, since the success path casts it. Children are
   * searched among its descendants, not by matching rootView itself.
   */
  @NonNull
  public static ChooseLinkageActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rv_choose_linkage;
      RecyclerView rvChooseLinkage = ViewBindings.findChildViewById(rootView, id);
      if (rvChooseLinkage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new ChooseLinkageActivityBinding((FrameLayout) rootView, ivEmpty, rlEmpty,
          rvChooseLinkage, toolbar, tvEmpty);
    }
    // id still holds the value set just before the failing lookup. For example, a missing
    // RecyclerView gives a message ending in id/rv_choose_linkage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
