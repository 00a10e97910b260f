/*
 * Wraps a layout resource and binds seventeen required child views, including three included
 * sub-layouts, into final typed fields. inflate builds the view tree without attaching it,
 * attaches it only when asked, then calls bind. bind looks up each ID in a fixed order and stops
 * at the first one it cannot find, throwing an exception that names it. Only a complete lookup
 * reaches the private constructor, so a finished instance never holds a null reference.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;

public final class CameraActivityMessageMediaNewBinding implements ViewBinding {
  /**
   * The root returned by getRoot; bind casts it to ConstraintLayout, so the layout's top element
   * must be of that type.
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
  public final ImageView albumShare;

  @NonNull
  public final TextView albumSubtitle;

  @NonNull
  public final TextView albumTitle;

  /**
   * A ConstraintLayout child found by ID, separate from the root, which is also a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clTopBar;

  /**
   * Typed as the Fresco SimpleDraweeView, so it exposes that library's image-loading methods
   * directly, without a cast.
   */
  @NonNull
  public final SimpleDraweeView ivCloudBannerBg;

  @NonNull
  public final ImageView ivCloudBannerClose;

  @NonNull
  public final ImageView ivMediaPlay;

  /**
   * A nested binding, not a view; bind builds it from the include's root view, so its inner views
   * are already resolved when this object exists.
   */
  @NonNull
  public final CameraIncludeVideoPanelNewBinding layoutVideoPanel;

  @NonNull
  public final CameraActivityAudioPanelNewBinding messageAudioPanel;

  @NonNull
  public final CameraActivityPicMessageNewBinding newuiMessageVideo;

  @NonNull
  public final RelativeLayout rlCloudBanner;

  @NonNull
  public final TextView tvCloudBannerDetail;

  @NonNull
  public final TextView tvCloudBannerTitle;

  @NonNull
  public final ZoomableDraweeView zoomableImageView;

  /**
   * Only bind calls this, after every argument has been checked non-null; the parameter order must
   * match the return statement in bind.
   */
  private CameraActivityMessageMediaNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBack, @NonNull ImageView albumDelete,
      @NonNull ImageView albumDownload, @NonNull ImageView albumShare,
      @NonNull TextView albumSubtitle, @NonNull TextView albumTitle,
      @NonNull ConstraintLayout clTopBar, @NonNull SimpleDraweeView ivCloudBannerBg,
      @NonNull ImageView ivCloudBannerClose, @NonNull ImageView ivMediaPlay,
      @NonNull CameraIncludeVideoPanelNewBinding layoutVideoPanel,
      @NonNull CameraActivityAudioPanelNewBinding messageAudioPanel,
      @NonNull CameraActivityPicMessageNewBinding newuiMessageVideo,
      @NonNull RelativeLayout rlCloudBanner, @NonNull TextView tvCloudBannerDetail,
      @NonNull TextView tvCloudBannerTitle, @NonNull ZoomableDraweeView zoomableImageView) {
    this.rootView = rootView;
    this.albumBack = albumBack;
    this.albumDelete = albumDelete;
    this.albumDownload = albumDownload;
    this.albumShare = albumShare;
    this.albumSubtitle = albumSubtitle;
    this.albumTitle = albumTitle;
    this.clTopBar = clTopBar;
    this.ivCloudBannerBg = ivCloudBannerBg;
    this.ivCloudBannerClose = ivCloudBannerClose;
    this.ivMediaPlay = ivMediaPlay;
    this.layoutVideoPanel = layoutVideoPanel;
    this.messageAudioPanel = messageAudioPanel;
    this.newuiMessageVideo = newuiMessageVideo;
    this.rlCloudBanner = rlCloudBanner;
    this.tvCloudBannerDetail = tvCloudBannerDetail;
    this.tvCloudBannerTitle = tvCloudBannerTitle;
    this.zoomableImageView = zoomableImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityMessageMediaNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMessageMediaNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given: with true, inflate would return the
    // parent and bind would search and cast the parent instead of this layout's root. The parent
    // still supplies layout params of its own type, and addView attaches afterwards; passing true
    // for attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.camera_activity_message_media_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMessageMediaNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and id is set before each one. A null result breaks out of this
    // labeled block with id still naming the missing view, and the code skips to the throw below.
    missingId: {
      id = R.id.album_back;
      // The search runs below rootView. The result is cast to the declared type when assigned, so
      // a view of another class under this ID fails with ClassCastException here.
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

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_cloud_banner_bg;
      // Needs the Fresco view class at this ID; a plain ImageView in the layout would fail the
      // cast on assignment.
      SimpleDraweeView ivCloudBannerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudBannerBg == null) {
        break missingId;
      }

      id = R.id.iv_cloud_banner_close;
      ImageView ivCloudBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudBannerClose == null) {
        break missingId;
      }

      id = R.id.iv_media_play;
      ImageView ivMediaPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPlay == null) {
        break missingId;
      }

      id = R.id.layout_video_panel;
      // The ID belongs to the include's root, found as a plain View and then handed to its own
      // binding's bind.
      View layoutVideoPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoPanel == null) {
        break missingId;
      }
      CameraIncludeVideoPanelNewBinding binding_layoutVideoPanel = CameraIncludeVideoPanelNewBinding.bind(layoutVideoPanel);

      id = R.id.message_audio_panel;
      View messageAudioPanel = ViewBindings.findChildViewById(rootView, id);
      if (messageAudioPanel == null) {
        break missingId;
      }
      // Built only after the video panel above was found and bound, so an earlier missing view
      // stops the code before this sub-binding is created.
      CameraActivityAudioPanelNewBinding binding_messageAudioPanel = CameraActivityAudioPanelNewBinding.bind(messageAudioPanel);

      id = R.id.newui_message_video;
      View newuiMessageVideo = ViewBindings.findChildViewById(rootView, id);
      if (newuiMessageVideo == null) {
        break missingId;
      }
      CameraActivityPicMessageNewBinding binding_newuiMessageVideo = CameraActivityPicMessageNewBinding.bind(newuiMessageVideo);

      id = R.id.rl_cloud_banner;
      RelativeLayout rlCloudBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlCloudBanner == null) {
        break missingId;
      }

      id = R.id.tv_cloud_banner_detail;
      TextView tvCloudBannerDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudBannerDetail == null) {
        break missingId;
      }

      id = R.id.tv_cloud_banner_title;
      TextView tvCloudBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudBannerTitle == null) {
        break missingId;
      }

      id = R.id.zoomable_image_view;
      ZoomableDraweeView zoomableImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoomableImageView == null) {
        break missingId;
      }

      // Casts the root unchecked; a root that is not a ConstraintLayout throws ClassCastException
      // at this point, after all seventeen lookups have succeeded.
      return new CameraActivityMessageMediaNewBinding((ConstraintLayout) rootView, albumBack,
          albumDelete, albumDownload, albumShare, albumSubtitle, albumTitle, clTopBar, ivCloudBannerBg,
          ivCloudBannerClose, ivMediaPlay, binding_layoutVideoPanel, binding_messageAudioPanel,
          binding_newuiMessageVideo, rlCloudBanner, tvCloudBannerDetail, tvCloudBannerTitle,
          zoomableImageView);
    }
    // getResourceName turns the ID into its full resource name for the message. Example: if
    // cl_top_bar is found but iv_cloud_banner_bg is missing, id holds R.id.iv_cloud_banner_bg and
    // the message ends with "id/iv_cloud_banner_bg". Only this first missing view is reported,
    // even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
