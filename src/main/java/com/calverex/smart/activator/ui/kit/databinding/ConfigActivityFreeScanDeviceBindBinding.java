/*
 * Turns the config_activity_free_scan_device_bind layout into an object that holds its
 * RelativeLayout root and one RelativeLayout child. inflate inflates the layout and hands the root
 * to bind. bind finds the child by ID, casts the root, and throws when the child is absent.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigActivityFreeScanDeviceBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlThingDeviceBindContent;

  @NonNull
  public static ConfigActivityFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; with attachToParent true the root is added
    // manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.config_activity_free_scan_device_bind, parent, false);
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

  private ConfigActivityFreeScanDeviceBindBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlThingDeviceBindContent) {
    this.rootView = rootView;
    this.rlThingDeviceBindContent = rlThingDeviceBindContent;
  }

  @NonNull
  public static ConfigActivityFreeScanDeviceBindBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the constructor call to the shared error
    // path while id still holds the ID that failed.
    missingId: {
      id = R.id.rl_thing_device_bind_content;
      RelativeLayout rlThingDeviceBindContent = ViewBindings.findChildViewById(rootView, id);
      if (rlThingDeviceBindContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, as when
      // bind receives a view from another layout.
      return new ConfigActivityFreeScanDeviceBindBinding((RelativeLayout) rootView,
          rlThingDeviceBindContent);
    }
    // Builds a readable resource name from the failing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
