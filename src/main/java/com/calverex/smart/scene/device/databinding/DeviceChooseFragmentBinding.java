package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.device.R;

public final class DeviceChooseFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDeviceCategories;

  @NonNull
  public final RecyclerView rvDeviceChoose;

  @NonNull
  public final TextView tvDeviceEmpty;

  private DeviceChooseFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDeviceCategories, @NonNull RecyclerView rvDeviceChoose,
      @NonNull TextView tvDeviceEmpty) {
    this.rootView = rootView;
    this.rvDeviceCategories = rvDeviceCategories;
    this.rvDeviceChoose = rvDeviceChoose;
    this.tvDeviceEmpty = tvDeviceEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceChooseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceChooseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_choose_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceChooseFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_device_categories;
      RecyclerView rvDeviceCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceCategories == null) {
        break missingId;
      }

      id = R.id.rv_device_choose;
      RecyclerView rvDeviceChoose = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceChoose == null) {
        break missingId;
      }

      id = R.id.tv_device_empty;
      TextView tvDeviceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceEmpty == null) {
        break missingId;
      }

      return new DeviceChooseFragmentBinding((FrameLayout) rootView, rvDeviceCategories,
          rvDeviceChoose, tvDeviceEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
