package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;

/**
 * Binding for the photo album screen: the pager of photos, the overlay with the author, the time,
 * close, download and learn-more buttons, and the strip of thumbnails.
 */
public final class ChPluginActivityPhotoAlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarLayout chAvatarPhotoAlbum;

  @NonNull
  public final FrameLayout chLayoutPhotoAlbum;

  @NonNull
  public final ImageView chButtonPhotoAlbumClose;

  @NonNull
  public final ImageView chButtonPhotoAlbumDownload;

  @NonNull
  public final TextView chButtonPhotoAlbumLearnMore;

  @NonNull
  public final LinearLayout chLayoutPhotoAlbumImage;

  @NonNull
  public final FrameLayout chLayoutPhotoAlbumThumbnailContainer;

  @NonNull
  public final RecyclerView chRecyclerPhotoAlbumThumbnails;

  @NonNull
  public final TextView chTextPhotoAlbumName;

  @NonNull
  public final TextView chTextPhotoAlbumTime;

  @NonNull
  public final ViewPager chViewPagerPhotoAlbum;

  private ChPluginActivityPhotoAlbumBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chLayoutPhotoAlbum,
      @NonNull AvatarLayout chAvatarPhotoAlbum,
      @NonNull ImageView chButtonPhotoAlbumClose,
      @NonNull ImageView chButtonPhotoAlbumDownload,
      @NonNull TextView chButtonPhotoAlbumLearnMore,
      @NonNull LinearLayout chLayoutPhotoAlbumImage,
      @NonNull FrameLayout chLayoutPhotoAlbumThumbnailContainer,
      @NonNull RecyclerView chRecyclerPhotoAlbumThumbnails,
      @NonNull TextView chTextPhotoAlbumName,
      @NonNull TextView chTextPhotoAlbumTime,
      @NonNull ViewPager chViewPagerPhotoAlbum) {
    this.rootView = rootView;
    this.chLayoutPhotoAlbum = chLayoutPhotoAlbum;
    this.chAvatarPhotoAlbum = chAvatarPhotoAlbum;
    this.chButtonPhotoAlbumClose = chButtonPhotoAlbumClose;
    this.chButtonPhotoAlbumDownload = chButtonPhotoAlbumDownload;
    this.chButtonPhotoAlbumLearnMore = chButtonPhotoAlbumLearnMore;
    this.chLayoutPhotoAlbumImage = chLayoutPhotoAlbumImage;
    this.chLayoutPhotoAlbumThumbnailContainer = chLayoutPhotoAlbumThumbnailContainer;
    this.chRecyclerPhotoAlbumThumbnails = chRecyclerPhotoAlbumThumbnails;
    this.chTextPhotoAlbumName = chTextPhotoAlbumName;
    this.chTextPhotoAlbumTime = chTextPhotoAlbumTime;
    this.chViewPagerPhotoAlbum = chViewPagerPhotoAlbum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChPluginActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChPluginActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_plugin_activity_photo_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChPluginActivityPhotoAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ch_avatarPhotoAlbum;
      AvatarLayout chAvatarPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.ch_buttonPhotoAlbumClose;
      ImageView chButtonPhotoAlbumClose = ViewBindings.findChildViewById(rootView, id);
      if (chButtonPhotoAlbumClose == null) {
        break missingId;
      }

      id = R.id.ch_buttonPhotoAlbumDownload;
      ImageView chButtonPhotoAlbumDownload = ViewBindings.findChildViewById(rootView, id);
      if (chButtonPhotoAlbumDownload == null) {
        break missingId;
      }

      id = R.id.ch_buttonPhotoAlbumLearnMore;
      TextView chButtonPhotoAlbumLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (chButtonPhotoAlbumLearnMore == null) {
        break missingId;
      }

      id = R.id.ch_layoutPhotoAlbumImage;
      LinearLayout chLayoutPhotoAlbumImage = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutPhotoAlbumImage == null) {
        break missingId;
      }

      id = R.id.ch_layoutPhotoAlbumThumbnailContainer;
      FrameLayout chLayoutPhotoAlbumThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutPhotoAlbumThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.ch_recyclerPhotoAlbumThumbnails;
      RecyclerView chRecyclerPhotoAlbumThumbnails = ViewBindings.findChildViewById(rootView, id);
      if (chRecyclerPhotoAlbumThumbnails == null) {
        break missingId;
      }

      id = R.id.ch_textPhotoAlbumName;
      TextView chTextPhotoAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (chTextPhotoAlbumName == null) {
        break missingId;
      }

      id = R.id.ch_textPhotoAlbumTime;
      TextView chTextPhotoAlbumTime = ViewBindings.findChildViewById(rootView, id);
      if (chTextPhotoAlbumTime == null) {
        break missingId;
      }

      id = R.id.ch_viewPagerPhotoAlbum;
      ViewPager chViewPagerPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (chViewPagerPhotoAlbum == null) {
        break missingId;
      }

      FrameLayout chLayoutPhotoAlbum = (FrameLayout) rootView;

      return new ChPluginActivityPhotoAlbumBinding((FrameLayout) rootView, chLayoutPhotoAlbum, chAvatarPhotoAlbum, chButtonPhotoAlbumClose, chButtonPhotoAlbumDownload, chButtonPhotoAlbumLearnMore, chLayoutPhotoAlbumImage, chLayoutPhotoAlbumThumbnailContainer, chRecyclerPhotoAlbumThumbnails, chTextPhotoAlbumName, chTextPhotoAlbumTime, chViewPagerPhotoAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
