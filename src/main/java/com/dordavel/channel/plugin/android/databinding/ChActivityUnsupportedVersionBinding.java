package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

import io.channel.plugin.android.view.base.ChFrameLayout;
import io.channel.plugin.android.view.error.ChFullScreenErrorView;

/**
 * Binding for R.layout.ch_activity_unsupported_version: a ChFrameLayout holding the full-screen
 * error view.
 */
public final class ChActivityUnsupportedVersionBinding implements ViewBinding {
  @NonNull
  private final ChFrameLayout rootView;

  @NonNull
  public final ChFullScreenErrorView chFullScreenErrorView;

  @NonNull
  public static ChActivityUnsupportedVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChActivityUnsupportedVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_activity_unsupported_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ChFrameLayout getRoot() {
    return rootView;
  }

  private ChActivityUnsupportedVersionBinding(@NonNull ChFrameLayout rootView,
      @NonNull ChFullScreenErrorView chFullScreenErrorView) {
    this.rootView = rootView;
    this.chFullScreenErrorView = chFullScreenErrorView;
  }

  @NonNull
  public static ChActivityUnsupportedVersionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ch_fullScreenErrorView;
      ChFullScreenErrorView chFullScreenErrorView = ViewBindings.findChildViewById(rootView, id);
      if (chFullScreenErrorView == null) {
        break missingId;
      }

      return new ChActivityUnsupportedVersionBinding((ChFrameLayout) rootView, chFullScreenErrorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
