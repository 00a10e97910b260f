/*
 * Binds the camera_activity_station_add_item layout, a LinearLayout root with one required
 * TextView, to a typed holder. inflate builds the layout and passes it to bind. bind returns a
 * binding only if add_device_Txt is found beneath the root, and otherwise throws an error naming
 * that id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityStationAddItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addDeviceTxt;

  @NonNull
  public static CameraActivityStationAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityStationAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root for bind, while parent still
    // provides its layout params.
    View root = inflater.inflate(R.layout.camera_activity_station_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private CameraActivityStationAddItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addDeviceTxt) {
    this.rootView = rootView;
    this.addDeviceTxt = addDeviceTxt;
  }

  @NonNull
  public static CameraActivityStationAddItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      // With a single lookup, any missing-view error from this binding names add_device_Txt.
      id = R.id.add_device_Txt;
      TextView addDeviceTxt = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTxt == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout. Any other root type throws
      // ClassCastException here, after the lookup has already succeeded.
      return new CameraActivityStationAddItemBinding((LinearLayout) rootView, addDeviceTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
