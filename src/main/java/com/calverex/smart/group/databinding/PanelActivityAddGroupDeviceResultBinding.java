/*
 * Wraps a RelativeLayout screen holding a RecyclerView, a title, a confirm text and two plain
 * views, giving callers typed fields. inflate creates the layout and always hands it to bind,
 * which takes the root as one field and looks up the other five children by id in order. If any
 * lookup comes back null, bind throws a NullPointerException with that child's resource name
 * instead of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class PanelActivityAddGroupDeviceResultBinding implements ViewBinding {
  /**
   * The root view; getRoot returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, since bind fills it from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RecyclerView rvFailResultList;

  @NonNull
  public final TextView tvAddGroupDeviceFailTitle;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Typed as plain View, so any view type carrying R.id.v_line is accepted.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  private PanelActivityAddGroupDeviceResultBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContent, @NonNull RecyclerView rvFailResultList,
      @NonNull TextView tvAddGroupDeviceFailTitle, @NonNull TextView tvConfirm, @NonNull View vLine,
      @NonNull View vLine2) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.rvFailResultList = rvFailResultList;
    this.tvAddGroupDeviceFailTitle = tvAddGroupDeviceFailTitle;
    this.tvConfirm = tvConfirm;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelActivityAddGroupDeviceResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelActivityAddGroupDeviceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does it when asked, and a null parent at
    // that point throws a NullPointerException.
    View root = inflater.inflate(R.layout.panel_activity_add_group_device_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelActivityAddGroupDeviceResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing.
    int id;
    // Example: with rv_fail_result_list and the title present but tv_confirm absent, the block
    // exits with id equal to R.id.tv_confirm and the two line views are not searched.
    missingId: {
      // This cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any child is checked.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      id = R.id.rv_fail_result_list;
      RecyclerView rvFailResultList = ViewBindings.findChildViewById(rootView, id);
      if (rvFailResultList == null) {
        break missingId;
      }

      id = R.id.tv_add_group_device_fail_title;
      TextView tvAddGroupDeviceFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGroupDeviceFailTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // rootView is cast a second time and passed alongside rlContent, so both fields refer to the
      // same view.
      return new PanelActivityAddGroupDeviceResultBinding((RelativeLayout) rootView, rlContent,
          rvFailResultList, tvAddGroupDeviceFailTitle, tvConfirm, vLine, vLine2);
    }
    // Only reached through a break; rlContent cannot cause one because it is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
