package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The toolbar included by the Wi-Fi switch and linking screens (camera_wifi_toolbar_top_view).
 */
public final class CameraWifiToolbarTopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CameraWifiToolbarTopViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraWifiToolbarTopViewBinding bind(@NonNull View rootView) {
    return new CameraWifiToolbarTopViewBinding((LinearLayout) rootView);
  }
}
