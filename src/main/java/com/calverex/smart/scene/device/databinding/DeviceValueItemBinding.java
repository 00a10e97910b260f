package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.device.R;
import android.widget.TextView;

/**
 * Binding for device_value_item: one comparison (less, equal, more) of a number condition, which is also the root.
 */
public final class DeviceValueItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvValueStatus;

  private DeviceValueItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvValueStatus) {
    this.rootView = rootView;
    this.tvValueStatus = tvValueStatus;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceValueItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView tvValueStatus = (TextView) rootView;
    return new DeviceValueItemBinding((TextView) rootView, tvValueStatus);
  }
}
