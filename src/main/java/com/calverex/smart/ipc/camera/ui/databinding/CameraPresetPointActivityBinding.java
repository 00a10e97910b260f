/*
 * Binds the camera_preset_point_activity layout, whose root is a LinearLayout, to a toolbar
 * sub-binding, an image view and a RecyclerView. inflate builds the tree and calls bind. bind
 * checks all three views in order and throws a NullPointerException naming the first missing id;
 * otherwise the private constructor stores them.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPresetPointActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to LinearLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included toolbar, built by its own bind from the view with id
   * action_bar_layout.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final ImageView ivPresetPoint;

  @NonNull
  public final RecyclerView rvPresetPointList;

  private CameraPresetPointActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull ImageView ivPresetPoint, @NonNull RecyclerView rvPresetPointList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivPresetPoint = ivPresetPoint;
    this.rvPresetPointList = rvPresetPointList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPresetPointActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPresetPointActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root; a given parent only supplies layout params,
    // and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_preset_point_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPresetPointActivityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names that view.
    int id;
    // id is set before each lookup, so after a break it names the missing view.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.iv_preset_point;
      ImageView ivPresetPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPresetPoint == null) {
        break missingId;
      }

      id = R.id.rv_preset_point_list;
      RecyclerView rvPresetPointList = ViewBindings.findChildViewById(rootView, id);
      if (rvPresetPointList == null) {
        break missingId;
      }

      // All three views exist at this point, so the fields marked NonNull hold real views.
      return new CameraPresetPointActivityBinding((LinearLayout) rootView, binding_actionBarLayout,
          ivPresetPoint, rvPresetPointList);
    }
    // Example: without rv_preset_point_list, id is R.id.rv_preset_point_list, and the exception
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
