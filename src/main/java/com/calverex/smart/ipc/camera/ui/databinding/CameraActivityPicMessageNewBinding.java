/*
 * Binds the views of the camera_activity_pic_message_new layout, whose root is a FrameLayout, to
 * typed fields. inflate builds the layout and passes its root to bind. bind checks four required
 * children in a fixed order. It either returns a binding that holds all of them or throws an error
 * naming the first missing id. The root is exposed both through getRoot and as flCameraVideo.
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

public final class CameraActivityPicMessageNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCameraVideo;

  @NonNull
  public final ZoomableDraweeView ivPic;

  @NonNull
  public final TextView ivVideoToCloud;

  @NonNull
  public final RelativeLayout rvPic;

  @NonNull
  public final TextView tvSiren;

  @NonNull
  public static CameraActivityPicMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityPicMessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root that bind expects, while the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.camera_activity_pic_message_new, parent, false);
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

  private CameraActivityPicMessageNewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCameraVideo, @NonNull ZoomableDraweeView ivPic,
      @NonNull TextView ivVideoToCloud, @NonNull RelativeLayout rvPic, @NonNull TextView tvSiren) {
    this.rootView = rootView;
    this.flCameraVideo = flCameraVideo;
    this.ivPic = ivPic;
    this.ivVideoToCloud = ivVideoToCloud;
    this.rvPic = rvPic;
    this.tvSiren = tvSiren;
  }

  @NonNull
  public static CameraActivityPicMessageNewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      // flCameraVideo is the root itself, so it needs no lookup and cannot be missing; only the
      // cast can fail.
      FrameLayout flCameraVideo = (FrameLayout) rootView;

      id = R.id.iv_pic;
      // The type of the found view is checked only by the implicit cast on assignment. An id
      // reused on a view of another class therefore throws ClassCastException rather than
      // returning null.
      ZoomableDraweeView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_video_to_cloud;
      TextView ivVideoToCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoToCloud == null) {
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

      return new CameraActivityPicMessageNewBinding((FrameLayout) rootView, flCameraVideo, ivPic,
          ivVideoToCloud, rvPic, tvSiren);
    }
    // This line is reached only through a break. For example, if iv_pic and iv_video_to_cloud are
    // present but rv_pic is absent, id is R.id.rv_pic and the message names rv_pic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
