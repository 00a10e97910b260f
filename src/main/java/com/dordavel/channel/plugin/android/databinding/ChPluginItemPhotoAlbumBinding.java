package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.view.external.photoview.PhotoView;

/**
 * Binding for a page of the photo album: the photo.
 */
public final class ChPluginItemPhotoAlbumBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView chImagePhotoAlbumPhotoView;

  private ChPluginItemPhotoAlbumBinding(@NonNull PhotoView rootView,
      @NonNull PhotoView chImagePhotoAlbumPhotoView) {
    this.rootView = rootView;
    this.chImagePhotoAlbumPhotoView = chImagePhotoAlbumPhotoView;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChPluginItemPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChPluginItemPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_plugin_item_photo_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChPluginItemPhotoAlbumBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    PhotoView chImagePhotoAlbumPhotoView = (PhotoView) rootView;
    return new ChPluginItemPhotoAlbumBinding((PhotoView) rootView, chImagePhotoAlbumPhotoView);
  }
}
