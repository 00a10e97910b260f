/*
 * Gives typed access to the screen_camera_opera_layout views: two ImageViews, a TouchSeekBar and
 * two TextViews under a ConstraintLayout root. Either inflate overload creates the views from the
 * layout and delegates to bind. bind resolves the children in declaration order and either returns
 * a binding whose fields are all non-null or throws a NullPointerException naming the first absent
 * id. Nothing is shared between instances, and each binding holds only the references of the one
 * tree it was built from.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.old.panelmore.widget.TouchSeekBar;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class ScreenCameraOperaLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivScreenCamOperaPlay;

  @NonNull
  public final ImageView ivScreenCamOperaVolume;

  /**
   * TouchSeekBar comes from another package of the app. The binding only keeps the reference and
   * attaches no listener.
   */
  @NonNull
  public final TouchSeekBar sbScreenCamOperaVolume;

  @NonNull
  public final TextView tvScreenCamOperaClarity;

  @NonNull
  public final TextView tvScreenCamOperaPlay;

  /**
   * Field assignment only; every check has already happened in bind before this runs.
   */
  private ScreenCameraOperaLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivScreenCamOperaPlay, @NonNull ImageView ivScreenCamOperaVolume,
      @NonNull TouchSeekBar sbScreenCamOperaVolume, @NonNull TextView tvScreenCamOperaClarity,
      @NonNull TextView tvScreenCamOperaPlay) {
    this.rootView = rootView;
    this.ivScreenCamOperaPlay = ivScreenCamOperaPlay;
    this.ivScreenCamOperaVolume = ivScreenCamOperaVolume;
    this.sbScreenCamOperaVolume = sbScreenCamOperaVolume;
    this.tvScreenCamOperaClarity = tvScreenCamOperaClarity;
    this.tvScreenCamOperaPlay = tvScreenCamOperaPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact root passed to bind, so this is the view to add to a container when
    // inflate was called without attaching.
    return rootView;
  }

  @NonNull
  public static ScreenCameraOperaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and without LayoutParams from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCameraOperaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Parent only shapes the root's LayoutParams, and the addView
    // below does the attaching when requested.
    View root = inflater.inflate(R.layout.screen_camera_opera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCameraOperaLayoutBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view so its id can be reported below.
    int id;
    // Checks run in the order play image, volume image, volume seek bar, clarity text, play text.
    // Each break leaves id on the view that failed, so reordering the blocks changes which id is
    // reported when several are absent.
    missingId: {
      id = R.id.iv_screen_cam_opera_play;
      ImageView ivScreenCamOperaPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamOperaPlay == null) {
        break missingId;
      }

      id = R.id.iv_screen_cam_opera_volume;
      ImageView ivScreenCamOperaVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamOperaVolume == null) {
        break missingId;
      }

      id = R.id.sb_screen_cam_opera_volume;
      TouchSeekBar sbScreenCamOperaVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbScreenCamOperaVolume == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_opera_clarity;
      TextView tvScreenCamOperaClarity = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamOperaClarity == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_opera_play;
      TextView tvScreenCamOperaPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamOperaPlay == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException even though
      // every child was found.
      return new ScreenCameraOperaLayoutBinding((ConstraintLayout) rootView, ivScreenCamOperaPlay,
          ivScreenCamOperaVolume, sbScreenCamOperaVolume, tvScreenCamOperaClarity,
          tvScreenCamOperaPlay);
    }
    // Example: with iv_screen_cam_opera_play and tv_screen_cam_opera_clarity both missing, the
    // first check breaks out, id is R.id.iv_screen_cam_opera_play, and only that name appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
