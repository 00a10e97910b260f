/*
 * Binds the action_datapoint_list_item layout. It inflates the layout, then finds its single cell
 * by id and wraps that cell with the ConstraintLayout root. bind throws when the cell is missing,
 * so cellDatapointList is never null in a built binding.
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

public final class ActionDatapointListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellDatapointList;

  private ActionDatapointListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellDatapointList) {
    this.rootView = rootView;
    this.cellDatapointList = cellDatapointList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionDatapointListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the caller must attach the root itself, typically as a list
    // item.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionDatapointListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only derives layout params from the parent. Attaching is
    // done by the explicit addView when asked.
    View root = inflater.inflate(R.layout.action_datapoint_list_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionDatapointListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cell_datapoint_list;
      ThingCommonCell cellDatapointList = ViewBindings.findChildViewById(rootView, id);
      if (cellDatapointList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActionDatapointListItemBinding((ConstraintLayout) rootView, cellDatapointList);
    }
    // Only one id is checked, so a failure always names cell_condition... no, always names
    // cell_datapoint_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
