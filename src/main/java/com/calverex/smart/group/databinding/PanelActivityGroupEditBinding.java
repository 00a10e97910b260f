/*
 * Holds typed references to the views of a RelativeLayout screen: an action bar view, a ListView,
 * a SwipeRefreshLayout and a text view. Both inflate methods create the layout and delegate to
 * bind, which resolves the four children by id in declaration order. A successful pass returns an
 * instance with all fields non-null, while the first missing child ends the pass with a
 * NullPointerException naming its resource id.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class PanelActivityGroupEditBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind supplies it by casting the given root to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so whatever view the layout puts under R.id.action_bar_layout is
   * accepted without a type check.
   */
  @NonNull
  public final View actionBarLayout;

  /**
   * Like the other public views, assigned once by the constructor and non-null because bind checks
   * it first.
   */
  @NonNull
  public final ListView lvGroupDeviceList;

  @NonNull
  public final SwipeRefreshLayout srlGroupEditContainer;

  @NonNull
  public final TextView tvGroupCreateTx;

  private PanelActivityGroupEditBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull ListView lvGroupDeviceList,
      @NonNull SwipeRefreshLayout srlGroupEditContainer, @NonNull TextView tvGroupCreateTx) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.lvGroupDeviceList = lvGroupDeviceList;
    this.srlGroupEditContainer = srlGroupEditContainer;
    this.tvGroupCreateTx = tvGroupCreateTx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelActivityGroupEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelActivityGroupEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, not by the inflater; it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.panel_activity_group_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelActivityGroupEditBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing.
    int id;
    // The lookups follow the field order; if lv_group_device_list is the first absent child, id
    // stays R.id.lv_group_device_list and the later two are skipped.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.lv_group_device_list;
      ListView lvGroupDeviceList = ViewBindings.findChildViewById(rootView, id);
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

      // A root of a type other than RelativeLayout throws ClassCastException here even after all
      // lookups succeed.
      return new PanelActivityGroupEditBinding((RelativeLayout) rootView, actionBarLayout,
          lvGroupDeviceList, srlGroupEditContainer, tvGroupCreateTx);
    }
    // Turns the failing id into its full resource name; reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
