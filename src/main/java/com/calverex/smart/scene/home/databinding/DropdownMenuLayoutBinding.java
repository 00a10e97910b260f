/*
 * Binds the dropdown_menu_layout layout, a FrameLayout root holding a ThingCommonListPopover, to a
 * holder of typed references. inflate builds the tree and passes it to bind. bind casts the root
 * first, then finds the popover by ID beneath it and throws with that ID's resource name if it is
 * absent. layoutPopview and getRoot return the same FrameLayout.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.popover.ThingCommonListPopover;

public final class DropdownMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutPopview;

  @NonNull
  public final ThingCommonListPopover tycpFunc;

  private DropdownMenuLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutPopview, @NonNull ThingCommonListPopover tycpFunc) {
    this.rootView = rootView;
    this.layoutPopview = layoutPopview;
    this.tycpFunc = tycpFunc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout parameters to the
    // root; attaching follows separately, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dropdown_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownMenuLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The layoutPopview field is the root itself, which the child search would not find, so it
      // is cast from rootView; a root that is not a FrameLayout throws ClassCastException here,
      // before any ID is looked up.
      FrameLayout layoutPopview = (FrameLayout) rootView;

      id = R.id.tycp_func;
      ThingCommonListPopover tycpFunc = ViewBindings.findChildViewById(rootView, id);
      if (tycpFunc == null) {
        break missingId;
      }

      return new DropdownMenuLayoutBinding((FrameLayout) rootView, layoutPopview, tycpFunc);
    }
    // Only the popover lookup can reach this point, so id always holds R.id.tycp_func here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
