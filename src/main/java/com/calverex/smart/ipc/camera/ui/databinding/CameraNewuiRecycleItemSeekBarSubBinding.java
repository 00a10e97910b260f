/*
 * Holds the sub-row variant of the seek bar item. It uses its own layout, but the same
 * TouchSeekBar ID as the plain seek bar row, under a LinearLayout root. Inflation goes through
 * bind, which returns the holder or throws naming the missing ID. Code that handles both rows can
 * reach the seek bar through a field of the same name.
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

import com.calverex.smart.ipc.old.panelmore.widget.TouchSeekBar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemSeekBarSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child reference. bind does not return until this view has been found.
   */
  @NonNull
  public final TouchSeekBar cameraRingVolumeSeekBar;

  private CameraNewuiRecycleItemSeekBarSubBinding(@NonNull LinearLayout rootView,
      @NonNull TouchSeekBar cameraRingVolumeSeekBar) {
    this.rootView = rootView;
    this.cameraRingVolumeSeekBar = cameraRingVolumeSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root receives no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root instead of the parent. A manual addView then attaches it, and
    // that step needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_seek_bar_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarSubBinding bind(@NonNull View rootView) {
    int id;
    // One lookup, so a failure always names camera_ring_volume_seekBar in this layout.
    missingId: {
      id = R.id.camera_ring_volume_seekBar;
      TouchSeekBar cameraRingVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraRingVolumeSeekBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new CameraNewuiRecycleItemSeekBarSubBinding((LinearLayout) rootView,
          cameraRingVolumeSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
