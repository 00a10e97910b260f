/*
 * Binds the condition_datapoint_item layout. inflate builds the views and bind finds the one
 * ThingCommonCell by id. That cell and the ConstraintLayout root become the binding's fields. A
 * missing cell makes bind throw, so every returned binding holds a non-null
 * cellConditionDatapoint.
 */
package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.device.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class ConditionDatapointItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellConditionDatapoint;

  private ConditionDatapointItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellConditionDatapoint) {
    this.rootView = rootView;
    this.cellConditionDatapoint = cellConditionDatapoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConditionDatapointItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConditionDatapointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only shapes the layout params. The
    // addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.condition_datapoint_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConditionDatapointItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cell_condition_datapoint;
      ThingCommonCell cellConditionDatapoint = ViewBindings.findChildViewById(rootView, id);
      if (cellConditionDatapoint == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ConditionDatapointItemBinding((ConstraintLayout) rootView,
          cellConditionDatapoint);
    }
    // With one id checked, any failure here reports cell_condition_datapoint as the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
