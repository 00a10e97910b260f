/*
 * Binds the single-row camera_preset_point_item layout: a RelativeLayout root holding one required
 * title TextView. inflate builds the tree and calls bind, which throws a NullPointerException
 * naming tv_preset_point_title if that view is absent and otherwise returns the binding.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPresetPointItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPresetPointTitle;

  private CameraPresetPointItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPresetPointTitle) {
    this.rootView = rootView;
    this.tvPresetPointTitle = tvPresetPointTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPresetPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPresetPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the row takes that parent's layout params without being added to it; it is
    // attached only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_preset_point_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPresetPointItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names that view.
    int id;
    missingId: {
      id = R.id.tv_preset_point_title;
      TextView tvPresetPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetPointTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new CameraPresetPointItemBinding((RelativeLayout) rootView, tvPresetPointTitle);
    }
    // Only tv_preset_point_title can be missing here, so the message always ends with that view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
