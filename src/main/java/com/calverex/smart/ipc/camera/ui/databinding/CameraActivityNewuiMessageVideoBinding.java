/*
 * Binds the message video layout, rooted in a FrameLayout, to typed fields for a zoomable image,
 * its RelativeLayout container and a text label. Unlike the other fields, flCameraVideo is not
 * searched for. bind assigns the root view itself to it, so flCameraVideo and rootView refer to
 * the same object.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;

public final class CameraActivityNewuiMessageVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root here, so this field and getRoot are
   * interchangeable.
   */
  @NonNull
  public final FrameLayout flCameraVideo;

  @NonNull
  public final ZoomableDraweeView ivPic;

  @NonNull
  public final RelativeLayout rvPic;

  @NonNull
  public final TextView tvSiren;

  @NonNull
  public static CameraActivityNewuiMessageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewuiMessageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_newui_message_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private CameraActivityNewuiMessageVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCameraVideo, @NonNull ZoomableDraweeView ivPic,
      @NonNull RelativeLayout rvPic, @NonNull TextView tvSiren) {
    this.rootView = rootView;
    this.flCameraVideo = flCameraVideo;
    this.ivPic = ivPic;
    this.rvPic = rvPic;
    this.tvSiren = tvSiren;
  }

  @NonNull
  public static CameraActivityNewuiMessageVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed here. findChildViewById searches only descendants and so could never
      // return rootView itself.
      FrameLayout flCameraVideo = (FrameLayout) rootView;

      // A view under iv_pic whose class is not ZoomableDraweeView throws ClassCastException on
      // this assignment instead of breaking out.
      id = R.id.iv_pic;
      ZoomableDraweeView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RelativeLayout rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.tv_siren;
      TextView tvSiren = ViewBindings.findChildViewById(rootView, id);
      if (tvSiren == null) {
        break missingId;
      }

      return new CameraActivityNewuiMessageVideoBinding((FrameLayout) rootView, flCameraVideo,
          ivPic, rvPic, tvSiren);
    }
    // Reached only when one of the three lookups fails; the root itself can never be reported
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
