/*
 * Holds the single ThingCommonCell of the detail_action_item layout, created either by inflating
 * that layout or by binding an existing tree. With only one required view, bind checks it directly
 * instead of using a labeled block.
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

public final class DetailActionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellDetailAction;

  private DetailActionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellDetailAction) {
    this.rootView = rootView;
    this.cellDetailAction = cellDetailAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params come from a container and the item is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. Attachment is left to addView, so bind
    // receives the item root rather than the parent, and parent must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.detail_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailActionItemBinding bind(@NonNull View rootView) {
    int id = R.id.cell_detail_action;
    ThingCommonCell cellDetailAction = ViewBindings.findChildViewById(rootView, id);
    if (cellDetailAction == null) {
      // Thrown when the cell is absent from the descendants of the root; the message carries the
      // full resource name of cell_detail_action.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast, not checked, so it must be a ConstraintLayout or a ClassCastException
    // follows.
    return new DetailActionItemBinding((ConstraintLayout) rootView, cellDetailAction);
  }
}
