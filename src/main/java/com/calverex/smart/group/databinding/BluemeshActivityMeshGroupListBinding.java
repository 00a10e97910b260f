/*
 * Binds the bluemesh_activity_mesh_group_list layout, whose five required children include a
 * RecyclerView device list and a title divider view, to typed final fields. Inflation and binding
 * are split: inflate creates the view tree and optionally adds it to a parent, then bind resolves
 * every child by ID and builds the holder only when all five exist. A missing child stops binding
 * with a NullPointerException naming that child's resource.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class BluemeshActivityMeshGroupListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView lvGroupDeviceList;

  @NonNull
  public final SwipeRefreshLayout srlGroupEditContainer;

  @NonNull
  public final TextView tvGroupCreateTx;

  @NonNull
  public final View vTitleDownLine;

  /**
   * Private, so in this file only bind creates instances, and it passes only views it has already
   * checked for null.
   */
  private BluemeshActivityMeshGroupListBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView lvGroupDeviceList,
      @NonNull SwipeRefreshLayout srlGroupEditContainer, @NonNull TextView tvGroupCreateTx,
      @NonNull View vTitleDownLine) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.lvGroupDeviceList = lvGroupDeviceList;
    this.srlGroupEditContainer = srlGroupEditContainer;
    this.tvGroupCreateTx = tvGroupCreateTx;
    this.vTitleDownLine = vTitleDownLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluemeshActivityMeshGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: detached root, no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluemeshActivityMeshGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root equal to the inflated layout root; attaching here would return the parent
    // instead and break bind's RelativeLayout cast.
    View root = inflater.inflate(R.layout.bluemesh_activity_mesh_group_list, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluemeshActivityMeshGroupListBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report exactly which ID failed.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.lv_group_device_list;
      // The declared type must match the layout element; a non-RecyclerView under this ID fails
      // with ClassCastException rather than the missing-view error.
      RecyclerView lvGroupDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (lvGroupDeviceList == null) {
        break missingId;
      }

      id = R.id.srl_group_edit_container;
      SwipeRefreshLayout srlGroupEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlGroupEditContainer == null) {
        break missingId;
      }

      id = R.id.tv_group_create_tx;
      TextView tvGroupCreateTx = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupCreateTx == null) {
        break missingId;
      }

      id = R.id.v_title_down_line;
      View vTitleDownLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleDownLine == null) {
        break missingId;
      }

      // All five lookups succeeded; the root itself must be a RelativeLayout for this cast.
      return new BluemeshActivityMeshGroupListBinding((RelativeLayout) rootView, actionBarLayout,
          lvGroupDeviceList, srlGroupEditContainer, tvGroupCreateTx, vTitleDownLine);
    }
    // For a missing divider, id is R.id.v_title_down_line, so the message ends in
    // ":id/v_title_down_line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
