/*
 * Wraps the construct_extension_info_activity layout in a holder of eleven views found by id plus
 * the root. A caller either inflates the layout through an inflate overload or passes an
 * already-inflated tree to bind. Both paths end in bind, which resolves each id in turn and fails
 * fast with a NullPointerException naming the first absent one. clContent is not looked up but
 * aliased to the root, so it and getRoot return the same ConstraintLayout.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class ConstructExtensionInfoActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellBindRoom;

  @NonNull
  public final ThingCommonCell cellExecuteMode;

  @NonNull
  public final ThingCommonCell cellRecoverStyle;

  @NonNull
  public final ThingCommonCell cellShowHome;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Group is a ConstraintLayout helper whose visibility applies to the views it references. bind
   * still requires it like any other view.
   */
  @NonNull
  public final Group groupSaveAs;

  @NonNull
  public final View leftView;

  @NonNull
  public final TextView tvAnotherDelete;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSaveAs;

  @NonNull
  public final TextView tvTilte;

  /**
   * Private so that instances come only from bind, after every reference has been checked for
   * null.
   */
  private ConstructExtensionInfoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellBindRoom, @NonNull ThingCommonCell cellExecuteMode,
      @NonNull ThingCommonCell cellRecoverStyle, @NonNull ThingCommonCell cellShowHome,
      @NonNull ConstraintLayout clContent, @NonNull Group groupSaveAs, @NonNull View leftView,
      @NonNull TextView tvAnotherDelete, @NonNull TextView tvConfirm, @NonNull TextView tvDelete,
      @NonNull TextView tvSaveAs, @NonNull TextView tvTilte) {
    this.rootView = rootView;
    this.cellBindRoom = cellBindRoom;
    this.cellExecuteMode = cellExecuteMode;
    this.cellRecoverStyle = cellRecoverStyle;
    this.cellShowHome = cellShowHome;
    this.clContent = clContent;
    this.groupSaveAs = groupSaveAs;
    this.leftView = leftView;
    this.tvAnotherDelete = tvAnotherDelete;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
    this.tvSaveAs = tvSaveAs;
    this.tvTilte = tvTilte;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructExtensionInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached, and its root has no
    // layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstructExtensionInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because with attachment it would return the parent instead
    // of the inflated root that bind needs. Attaching is done by addView below, and a true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.construct_extension_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructExtensionInfoActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cell_bind_room;
      ThingCommonCell cellBindRoom = ViewBindings.findChildViewById(rootView, id);
      if (cellBindRoom == null) {
        break missingId;
      }

      id = R.id.cell_execute_mode;
      ThingCommonCell cellExecuteMode = ViewBindings.findChildViewById(rootView, id);
      if (cellExecuteMode == null) {
        break missingId;
      }

      id = R.id.cell_recover_style;
      ThingCommonCell cellRecoverStyle = ViewBindings.findChildViewById(rootView, id);
      if (cellRecoverStyle == null) {
        break missingId;
      }

      id = R.id.cell_show_home;
      ThingCommonCell cellShowHome = ViewBindings.findChildViewById(rootView, id);
      if (cellShowHome == null) {
        break missingId;
      }

      // The root is aliased between the cell_show_home and group_save_as lookups, and nothing is
      // checked here. A root that is not a ConstraintLayout fails at this cast with
      // ClassCastException.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.group_save_as;
      Group groupSaveAs = ViewBindings.findChildViewById(rootView, id);
      if (groupSaveAs == null) {
        break missingId;
      }

      id = R.id.left_view;
      View leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.tv_another_delete;
      TextView tvAnotherDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvAnotherDelete == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_save_as;
      TextView tvSaveAs = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAs == null) {
        break missingId;
      }

      // tv_tilte is the last lookup, so its absence is reported only when all ten earlier lookups
      // succeeded.
      id = R.id.tv_tilte;
      TextView tvTilte = ViewBindings.findChildViewById(rootView, id);
      if (tvTilte == null) {
        break missingId;
      }

      return new ConstructExtensionInfoActivityBinding((ConstraintLayout) rootView, cellBindRoom,
          cellExecuteMode, cellRecoverStyle, cellShowHome, clContent, groupSaveAs, leftView,
          tvAnotherDelete, tvConfirm, tvDelete, tvSaveAs, tvTilte);
    }
    // The failure surfaces as a NullPointerException whose message holds the full resource name
    // from getResourceName, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
