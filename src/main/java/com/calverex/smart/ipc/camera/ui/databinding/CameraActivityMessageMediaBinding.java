/*
 * Inflates or wraps a layout resource and gathers its required child views into typed final
 * fields, so callers can reach each view without their own findViewById calls. Both inflate
 * methods lead into bind. bind looks up twelve IDs in a fixed order and passes three included
 * sub-layouts to their own binding classes. It builds the object only when every lookup succeeds;
 * otherwise it throws, naming the first missing ID. An instance holds only view references and
 * never changes after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;

public final class CameraActivityMessageMediaBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBack;

  @NonNull
  public final ImageView albumDelete;

  @NonNull
  public final ImageView albumDownload;

  @NonNull
  public final LinearLayout albumOpera;

  @NonNull
  public final ImageView albumShare;

  @NonNull
  public final TextView albumSubtitle;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final ImageView ivMediaController;

  /**
   * A nested binding object rather than a view; the views inside the included layout are reached
   * through its own fields.
   */
  @NonNull
  public final CameraActivityAudioPanelBinding messageAudioPanel;

  @NonNull
  public final CameraIncludeVideoPanelBinding messageVideoPanel;

  @NonNull
  public final CameraActivityNewuiMessageVideoBinding newuiMessageVideo;

  @NonNull
  public final ZoomableDraweeView zoomableImageView;

  /**
   * Private, so bind is the only way to create an instance, and every field has passed a null
   * check before it is set.
   */
  private CameraActivityMessageMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBack, @NonNull ImageView albumDelete,
      @NonNull ImageView albumDownload, @NonNull LinearLayout albumOpera,
      @NonNull ImageView albumShare, @NonNull TextView albumSubtitle, @NonNull TextView albumTitle,
      @NonNull ImageView ivMediaController, @NonNull CameraActivityAudioPanelBinding messageAudioPanel,
      @NonNull CameraIncludeVideoPanelBinding messageVideoPanel,
      @NonNull CameraActivityNewuiMessageVideoBinding newuiMessageVideo,
      @NonNull ZoomableDraweeView zoomableImageView) {
    this.rootView = rootView;
    this.albumBack = albumBack;
    this.albumDelete = albumDelete;
    this.albumDownload = albumDownload;
    this.albumOpera = albumOpera;
    this.albumShare = albumShare;
    this.albumSubtitle = albumSubtitle;
    this.albumTitle = albumTitle;
    this.ivMediaController = ivMediaController;
    this.messageAudioPanel = messageAudioPanel;
    this.messageVideoPanel = messageVideoPanel;
    this.newuiMessageVideo = newuiMessageVideo;
    this.zoomableImageView = zoomableImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityMessageMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent, and the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMessageMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: inflating with true would return the parent instead of the new
    // root, and bind would then search and cast the wrong view. A non-null parent still supplies
    // matching layout params. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.camera_activity_message_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMessageMediaBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so a break out of this labeled block leaves
    // id naming the view that was not found; the return inside is reached only if no step broke
    // out.
    missingId: {
      id = R.id.album_back;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this ID throws ClassCastException here instead of returning null.
      ImageView albumBack = ViewBindings.findChildViewById(rootView, id);
      if (albumBack == null) {
        break missingId;
      }

      id = R.id.album_delete;
      ImageView albumDelete = ViewBindings.findChildViewById(rootView, id);
      if (albumDelete == null) {
        break missingId;
      }

      id = R.id.album_download;
      ImageView albumDownload = ViewBindings.findChildViewById(rootView, id);
      if (albumDownload == null) {
        break missingId;
      }

      id = R.id.album_opera;
      LinearLayout albumOpera = ViewBindings.findChildViewById(rootView, id);
      if (albumOpera == null) {
        break missingId;
      }

      id = R.id.album_share;
      ImageView albumShare = ViewBindings.findChildViewById(rootView, id);
      if (albumShare == null) {
        break missingId;
      }

      id = R.id.album_subtitle;
      TextView albumSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (albumSubtitle == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.iv_media_controller;
      ImageView ivMediaController = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaController == null) {
        break missingId;
      }

      id = R.id.message_audio_panel;
      // The include's root is found as a plain View and then wrapped by its own binding class.
      View messageAudioPanel = ViewBindings.findChildViewById(rootView, id);
      if (messageAudioPanel == null) {
        break missingId;
      }
      CameraActivityAudioPanelBinding binding_messageAudioPanel = CameraActivityAudioPanelBinding.bind(messageAudioPanel);

      id = R.id.message_video_panel;
      View messageVideoPanel = ViewBindings.findChildViewById(rootView, id);
      if (messageVideoPanel == null) {
        break missingId;
      }
      CameraIncludeVideoPanelBinding binding_messageVideoPanel = CameraIncludeVideoPanelBinding.bind(messageVideoPanel);

      id = R.id.newui_message_video;
      View newuiMessageVideo = ViewBindings.findChildViewById(rootView, id);
      if (newuiMessageVideo == null) {
        break missingId;
      }
      CameraActivityNewuiMessageVideoBinding binding_newuiMessageVideo = CameraActivityNewuiMessageVideoBinding.bind(newuiMessageVideo);

      id = R.id.zoomable_image_view;
      ZoomableDraweeView zoomableImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoomableImageView == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException, even though
      // all the child lookups have passed.
      return new CameraActivityMessageMediaBinding((ConstraintLayout) rootView, albumBack,
          albumDelete, albumDownload, albumOpera, albumShare, albumSubtitle, albumTitle,
          ivMediaController, binding_messageAudioPanel, binding_messageVideoPanel,
          binding_newuiMessageVideo, zoomableImageView);
    }
    // Turns the numeric ID into its resource name. Example: if album_back is found but
    // album_delete is missing, id still holds R.id.album_delete and the message ends with
    // "id/album_delete"; views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
