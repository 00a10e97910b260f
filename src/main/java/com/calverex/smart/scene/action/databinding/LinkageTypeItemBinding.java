/*
 * Builds a typed reference into the linkage_type_item layout. inflate creates the tree and bind
 * finds its single ThingCommonCell child, then either returns a binding that pairs it with the
 * ConstraintLayout root or throws if the cell is absent.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class LinkageTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellLinkageType;

  /**
   * Only bind creates instances, after the cell lookup succeeds.
   */
  private LinkageTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellLinkageType) {
    this.rootView = rootView;
    this.cellLinkageType = cellLinkageType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkageTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkageTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the inflater always returns the layout root that
    // bind expects.
    View root = inflater.inflate(R.layout.linkage_type_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout because it is cast on success.
   */
  @NonNull
  public static LinkageTypeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cell_linkage_type;
      ThingCommonCell cellLinkageType = ViewBindings.findChildViewById(rootView, id);
      if (cellLinkageType == null) {
        break missingId;
      }

      return new LinkageTypeItemBinding((ConstraintLayout) rootView, cellLinkageType);
    }
    // With only one lookup, id can only be R.id.cell_linkage_type here, so the message always ends
    // with id/cell_linkage_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
