/*
 * Wraps detail_condition_item, whose root ConstraintLayout holds one ThingCommonCell that bind
 * looks up by id. Both inflate overloads end in bind, so the cell is verified before any binding
 * object exists, and a missing cell raises a NullPointerException naming its id.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class DetailConditionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellDetailCondition;

  private DetailConditionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellDetailCondition) {
    this.rootView = rootView;
    this.cellDetailCondition = cellDetailCondition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment; the caller owns
    // placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailConditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, parent must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.detail_condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailConditionItemBinding bind(@NonNull View rootView) {
    int id = R.id.cell_detail_condition;
    // The search covers only the descendants of the root, and this cell is the sole required view.
    ThingCommonCell cellDetailCondition = ViewBindings.findChildViewById(rootView, id);
    if (cellDetailCondition == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // cellDetailCondition is never null at this point, which the constructor's @NonNull parameters
    // rely on; the root cast still requires a ConstraintLayout.
    return new DetailConditionItemBinding((ConstraintLayout) rootView, cellDetailCondition);
  }
}
