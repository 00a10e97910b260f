package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.camera.uiview.view.CameraFullToolBar;

public final class CameraFullScreenToolBarBinding implements ViewBinding {
  @NonNull
  private final CameraFullToolBar rootView;

  private CameraFullScreenToolBarBinding(@NonNull CameraFullToolBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CameraFullToolBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFullScreenToolBarBinding bind(@NonNull View rootView) {
    return new CameraFullScreenToolBarBinding((CameraFullToolBar) rootView);
  }
}
