/*
 * Binds the condition_datapoint_list_activity layout. inflate builds the views, and bind finds the
 * RecyclerView and the toolbar by id. Both are exposed as fields beside the ConstraintLayout root
 * returned by getRoot(). The ids are checked list first, then toolbar. The first one missing makes
 * bind throw, so a returned binding has both views set.
 */
package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.device.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ConditionDatapointListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDatapoint;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private ConditionDatapointListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDatapoint, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rvDatapoint = rvDatapoint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConditionDatapointListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The root is neither attached nor given parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConditionDatapointListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted. The inflater still builds layout params
    // from the parent, and addView below does the attaching.
    View root = inflater.inflate(R.layout.condition_datapoint_list_activity, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true but a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConditionDatapointListActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.rv_datapoint;
      RecyclerView rvDatapoint = ViewBindings.findChildViewById(rootView, id);
      if (rvDatapoint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or it throws ClassCastException.
      return new ConditionDatapointListActivityBinding((ConstraintLayout) rootView, rvDatapoint,
          toolbar);
    }
    // id is whichever lookup failed first. If the list is found but the toolbar is not, the
    // message names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
