/*
 * Binds the activator_fragment_search_device_list layout, whose root is a RelativeLayout, to five
 * typed child views, including a RecyclerView and a ThingCommonButton. inflate builds the view
 * tree and hands its root to bind. bind resolves each child by ID, stops at the first one absent
 * and reports it, and otherwise builds the binding once through the private constructor. Callers
 * read the public final fields directly, and getRoot gives back the same root that was passed to
 * bind.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentSearchDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomlayout;

  @NonNull
  public final ThingCommonButton btnDone;

  @NonNull
  public final TextView btnProductUse;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public static ActivatorFragmentSearchDeviceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root rather than the
    // parent, so bind searches the right tree. The addView below then attaches it, which requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activator_fragment_search_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so a binding exists only after bind has found every child, and each field stays
   * non-null for the binding's life.
   */
  private ActivatorFragmentSearchDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomlayout, @NonNull ThingCommonButton btnDone,
      @NonNull TextView btnProductUse, @NonNull RecyclerView rvDeviceList,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.bottomlayout = bottomlayout;
    this.btnDone = btnDone;
    this.btnProductUse = btnProductUse;
    this.rvDeviceList = rvDeviceList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceListBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.bottomlayout;
      LinearLayout bottomlayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomlayout == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ThingCommonButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnProductUse;
      TextView btnProductUse = ViewBindings.findChildViewById(rootView, id);
      if (btnProductUse == null) {
        break missingId;
      }

      id = R.id.rvDeviceList;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The RelativeLayout cast throws
      // ClassCastException if the layout's top element is of another type.
      return new ActivatorFragmentSearchDeviceListBinding((RelativeLayout) rootView, bottomlayout,
          btnDone, btnProductUse, rvDeviceList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
