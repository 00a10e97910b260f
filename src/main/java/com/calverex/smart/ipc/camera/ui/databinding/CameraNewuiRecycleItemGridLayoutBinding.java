/*
 * Holds the grid layout: a FrameLayout root with one RecyclerView. Both inflate overloads inflate
 * the layout, add it to the parent if asked, and pass it to bind. bind checks that the
 * RecyclerView is present and throws with its resource name when it is not.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemGridLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView gridLayout;

  private CameraNewuiRecycleItemGridLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView gridLayout) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemGridLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent view, so the root has no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemGridLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent, so bind gets the
    // FrameLayout. Adding the view by hand gives the same attachment, but parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemGridLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, any failure in this block reports grid_layout.
    missingId: {
      id = R.id.grid_layout;
      RecyclerView gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new CameraNewuiRecycleItemGridLayoutBinding((FrameLayout) rootView, gridLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
