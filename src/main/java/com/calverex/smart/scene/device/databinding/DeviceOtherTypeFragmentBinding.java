package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.device.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for device_other_type_fragment: the list of a data point's options, which is also the root.
 */
public final class DeviceOtherTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvOtherDatapoint;

  private DeviceOtherTypeFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvOtherDatapoint) {
    this.rootView = rootView;
    this.rvOtherDatapoint = rvOtherDatapoint;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceOtherTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceOtherTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_other_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceOtherTypeFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    RecyclerView rvOtherDatapoint = (RecyclerView) rootView;
    return new DeviceOtherTypeFragmentBinding((RecyclerView) rootView, rvOtherDatapoint);
  }
}
