package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

import io.channel.plugin.android.presentation.common.message.view.FullScreenPopupContentView;
import io.channel.plugin.android.view.base.ChFrameLayout;
import io.channel.plugin.android.view.button.CancelButton;

/**
 * Binding for R.layout.ch_plugin_view_push_full_screen: the full-screen popup with its close button.
 */
public final class ChPluginViewPushFullScreenBinding implements ViewBinding {
  @NonNull
  private final ChFrameLayout rootView;

  @NonNull
  public final FullScreenPopupContentView chPopupFullScreenPopupContent;

  @NonNull
  public final ChFrameLayout chButtonPopupClose;

  @NonNull
  public final CancelButton chImageFullScreenPopupClose;

  @NonNull
  public static ChPluginViewPushFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChPluginViewPushFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_plugin_view_push_full_screen, parent, false);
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

  private ChPluginViewPushFullScreenBinding(@NonNull ChFrameLayout rootView, @NonNull FullScreenPopupContentView chPopupFullScreenPopupContent, @NonNull ChFrameLayout chButtonPopupClose, @NonNull CancelButton chImageFullScreenPopupClose) {
    this.rootView = rootView;

    this.chPopupFullScreenPopupContent = chPopupFullScreenPopupContent;

    this.chButtonPopupClose = chButtonPopupClose;

    this.chImageFullScreenPopupClose = chImageFullScreenPopupClose;

  }

  @NonNull
  public static ChPluginViewPushFullScreenBinding bind(@NonNull View rootView) {
    // The id of the first required view that is missing.
    int id;
    missingId: {

      id = R.id.ch_popupFullScreenPopupContent;
      FullScreenPopupContentView chPopupFullScreenPopupContent = ViewBindings.findChildViewById(rootView, id);
      if (chPopupFullScreenPopupContent == null) {
        break missingId;
      }


      id = R.id.ch_buttonPopupClose;
      ChFrameLayout chButtonPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (chButtonPopupClose == null) {
        break missingId;
      }


      id = R.id.ch_imageFullScreenPopupClose;
      CancelButton chImageFullScreenPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (chImageFullScreenPopupClose == null) {
        break missingId;
      }


      return new ChPluginViewPushFullScreenBinding((ChFrameLayout) rootView, chPopupFullScreenPopupContent, chButtonPopupClose, chImageFullScreenPopupClose);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
