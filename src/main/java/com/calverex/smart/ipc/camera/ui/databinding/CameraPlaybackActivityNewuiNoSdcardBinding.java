/*
 * Binds the camera_playback_activity_newui_no_sdcard layout. Its LinearLayout root also serves as
 * the playbackNoSdcard field, alongside an icon and two text views. bind resolves the three
 * children by id and reuses the root for the fourth field, so the binding is built only when every
 * child is present.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPlaybackActivityNewuiNoSdcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Same object as rootView. The root element carries this id, and it is exposed a second time
   * under its id-based name.
   */
  @NonNull
  public final LinearLayout playbackNoSdcard;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private CameraPlaybackActivityNewuiNoSdcardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull LinearLayout playbackNoSdcard,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.playbackNoSdcard = playbackNoSdcard;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPlaybackActivityNewuiNoSdcardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPlaybackActivityNewuiNoSdcardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root must be a LinearLayout, because bind casts it to that type twice.
    View root = inflater.inflate(R.layout.camera_playback_activity_newui_no_sdcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPlaybackActivityNewuiNoSdcardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, because findChildViewById searches only
      // beneath the root and would never match the root's own id. No null check is needed here.
      LinearLayout playbackNoSdcard = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same LinearLayout fills both rootView and playbackNoSdcard.
      return new CameraPlaybackActivityNewuiNoSdcardBinding((LinearLayout) rootView, ivIcon,
          playbackNoSdcard, tvContent, tvTitle);
    }
    // For example, if iv_icon and tv_content exist but tv_title does not, id still holds
    // R.id.tv_title here and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
