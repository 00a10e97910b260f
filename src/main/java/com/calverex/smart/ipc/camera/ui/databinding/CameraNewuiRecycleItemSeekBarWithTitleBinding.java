/*
 * Holds a row whose only child is a CameraSeekBarWithTitleLayout inside a LinearLayout root. Both
 * inflate overloads inflate the layout, optionally attach it, and hand it to bind. bind returns
 * the holder or throws a NullPointerException that names camera_seekbar_with_title.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemSeekBarWithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CameraSeekBarWithTitleLayout, so callers reach that view's own methods directly
   * rather than through its children.
   */
  @NonNull
  public final CameraSeekBarWithTitleLayout cameraSeekbarWithTitle;

  private CameraNewuiRecycleItemSeekBarWithTitleBinding(@NonNull LinearLayout rootView,
      @NonNull CameraSeekBarWithTitleLayout cameraSeekbarWithTitle) {
    this.rootView = rootView;
    this.cameraSeekbarWithTitle = cameraSeekbarWithTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarWithTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarWithTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the row root, not the parent. attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_seek_bar_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarWithTitleBinding bind(@NonNull View rootView) {
    int id;
    // This block makes only one lookup, so any break reports camera_seekbar_with_title.
    missingId: {
      id = R.id.camera_seekbar_with_title;
      CameraSeekBarWithTitleLayout cameraSeekbarWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraSeekbarWithTitle == null) {
        break missingId;
      }

      // A root of another type than LinearLayout throws ClassCastException here.
      return new CameraNewuiRecycleItemSeekBarWithTitleBinding((LinearLayout) rootView,
          cameraSeekbarWithTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
