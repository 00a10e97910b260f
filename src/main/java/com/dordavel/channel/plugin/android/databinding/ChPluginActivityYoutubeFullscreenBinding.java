package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

import io.channel.libs.youtube.player.views.YouTubePlayerView;

/**
 * Binding for the fullscreen YouTube screen: the player.
 */
public final class ChPluginActivityYoutubeFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final YouTubePlayerView chPlayerYouTube;

  private ChPluginActivityYoutubeFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull YouTubePlayerView chPlayerYouTube) {
    this.rootView = rootView;
    this.chPlayerYouTube = chPlayerYouTube;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChPluginActivityYoutubeFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChPluginActivityYoutubeFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_plugin_activity_youtube_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChPluginActivityYoutubeFullscreenBinding bind(@NonNull View rootView) {
    int id = R.id.ch_playerYouTube;
    YouTubePlayerView chPlayerYouTube = ViewBindings.findChildViewById(rootView, id);
    if (chPlayerYouTube == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ChPluginActivityYoutubeFullscreenBinding((FrameLayout) rootView, chPlayerYouTube);
  }
}
