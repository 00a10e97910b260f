package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CamViewBinocularPlaybackNoSdcardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View playbackNoSdcard;

  private CamViewBinocularPlaybackNoSdcardBinding(@NonNull FrameLayout rootView, @NonNull View playbackNoSdcard) {
    this.rootView = rootView;
    this.playbackNoSdcard = playbackNoSdcard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CamViewBinocularPlaybackNoSdcardBinding bind(@NonNull View rootView) {
    int id = R.id.playback_no_sdcard;
    View playbackNoSdcard = ViewBindings.findChildViewById(rootView, id);
    if (playbackNoSdcard == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new CamViewBinocularPlaybackNoSdcardBinding((FrameLayout) rootView, playbackNoSdcard);
  }
}
