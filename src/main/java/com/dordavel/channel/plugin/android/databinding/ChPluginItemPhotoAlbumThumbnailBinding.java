package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

/**
 * Binding for a thumbnail of the photo album's strip: the photo.
 */
public final class ChPluginItemPhotoAlbumThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView chImagePhotoAlbumThumbnail;

  private ChPluginItemPhotoAlbumThumbnailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView chImagePhotoAlbumThumbnail) {
    this.rootView = rootView;
    this.chImagePhotoAlbumThumbnail = chImagePhotoAlbumThumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChPluginItemPhotoAlbumThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChPluginItemPhotoAlbumThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_plugin_item_photo_album_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChPluginItemPhotoAlbumThumbnailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ch_imagePhotoAlbumThumbnail;
      ImageView chImagePhotoAlbumThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (chImagePhotoAlbumThumbnail == null) {
        break missingId;
      }

      return new ChPluginItemPhotoAlbumThumbnailBinding((FrameLayout) rootView,
          chImagePhotoAlbumThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
