/*
 * Binds the camera_activity_audio_panel layout, a RelativeLayout root holding one
 * VideoPlayerController, to typed fields. inflate loads the layout and hands its root to bind.
 * bind finds that single view by id and either builds the binding or throws NullPointerException
 * naming audio_player_controller.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

public final class CameraActivityAudioPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child field. It is typed as VideoPlayerController although its id is
   * audio_player_controller, and the lookup's generic result is cast to this type.
   */
  @NonNull
  public final VideoPlayerController audioPlayerController;

  private CameraActivityAudioPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoPlayerController audioPlayerController) {
    this.rootView = rootView;
    this.audioPlayerController = audioPlayerController;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityAudioPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityAudioPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. A true attachToParent needs a non-null parent, since
    // the root is added by hand.
    View root = inflater.inflate(R.layout.camera_activity_audio_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityAudioPanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.audio_player_controller;
      VideoPlayerController audioPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerController == null) {
        break missingId;
      }

      // Casting fails with ClassCastException unless the layout's root is a RelativeLayout.
      return new CameraActivityAudioPanelBinding((RelativeLayout) rootView,
          audioPlayerController);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
