/*
 * Binds the camera_layout_control_panel_doorbell layout, a RelativeLayout root with one
 * RecyclerView child. bind takes rlNp straight from the root and looks up only rv_controller. It
 * throws a NullPointerException naming that id when the child is absent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutControlPanelDoorbellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Aliases the root, so getRoot() and rlNp return the same object.
   */
  @NonNull
  public final RelativeLayout rlNp;

  @NonNull
  public final RecyclerView rvController;

  private CameraLayoutControlPanelDoorbellBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlNp, @NonNull RecyclerView rvController) {
    this.rootView = rootView;
    this.rlNp = rlNp;
    this.rvController = rvController;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutControlPanelDoorbellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutControlPanelDoorbellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams. With attachToParent true, it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.camera_layout_control_panel_doorbell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutControlPanelDoorbellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs first, so a root of the wrong type throws ClassCastException before the
      // RecyclerView lookup. rlNp itself can never trigger the missing-view error.
      RelativeLayout rlNp = (RelativeLayout) rootView;

      id = R.id.rv_controller;
      RecyclerView rvController = ViewBindings.findChildViewById(rootView, id);
      if (rvController == null) {
        break missingId;
      }

      return new CameraLayoutControlPanelDoorbellBinding((RelativeLayout) rootView, rlNp,
          rvController);
    }
    // With a single lookup in the block, id can only hold rv_controller when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
