/*
 * Binds the camera_photo_layout layout to typed fields: a RelativeLayout root holding a Fresco
 * SimpleDraweeView and two TextViews. inflate creates the tree and delegates to bind. bind
 * resolves the three children in order and throws on the first absent one, so a returned binding
 * never holds a null view.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView cameraPhotoSdv;

  @NonNull
  public final TextView cameraPhotoTv;

  @NonNull
  public final TextView cameraTvGotoPhotos;

  private CameraPhotoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView cameraPhotoSdv, @NonNull TextView cameraPhotoTv,
      @NonNull TextView cameraTvGotoPhotos) {
    this.rootView = rootView;
    this.cameraPhotoSdv = cameraPhotoSdv;
    this.cameraPhotoTv = cameraPhotoTv;
    this.cameraTvGotoPhotos = cameraTvGotoPhotos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the new root before any addView. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.camera_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPhotoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order camera_photo_sdv, camera_photo_tv, camera_tv_goto_photos. If both
    // the first and the last are missing, only camera_photo_sdv is reported, because the block
    // exits at the first failure.
    missingId: {
      id = R.id.camera_photo_sdv;
      SimpleDraweeView cameraPhotoSdv = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoSdv == null) {
        break missingId;
      }

      id = R.id.camera_photo_tv;
      TextView cameraPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoTv == null) {
        break missingId;
      }

      id = R.id.camera_tv_goto_photos;
      TextView cameraTvGotoPhotos = ViewBindings.findChildViewById(rootView, id);
      if (cameraTvGotoPhotos == null) {
        break missingId;
      }

      // All three children were found. The root is cast to RelativeLayout, so a layout with a
      // different root type fails here with ClassCastException.
      return new CameraPhotoLayoutBinding((RelativeLayout) rootView, cameraPhotoSdv, cameraPhotoTv,
          cameraTvGotoPhotos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
