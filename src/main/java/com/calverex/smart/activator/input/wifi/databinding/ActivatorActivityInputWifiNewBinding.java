package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;

public final class ActivatorActivityInputWifiNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView navHostWifiinputFragment;

  private ActivatorActivityInputWifiNewBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView navHostWifiinputFragment) {
    this.rootView = rootView;
    this.navHostWifiinputFragment = navHostWifiinputFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityInputWifiNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityInputWifiNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_activity_input_wifi_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityInputWifiNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nav_host_wifiinput_fragment;
      FragmentContainerView navHostWifiinputFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostWifiinputFragment == null) {
        break missingId;
      }

      return new ActivatorActivityInputWifiNewBinding((FrameLayout) rootView, navHostWifiinputFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
