/*
 * Binds the ch_component_toggle_button layout, whose ChFrameLayout root doubles as the toggle
 * container and holds one required ChImageView. bind needs only a single lookup, so it throws
 * directly when the image is absent instead of breaking out of a labelled block.
 */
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
import io.channel.plugin.android.view.base.ChImageView;

public final class ChComponentToggleButtonBinding implements ViewBinding {
  @NonNull
  private final ChFrameLayout rootView;

  @NonNull
  public final ChFrameLayout chContainerToggleButton;

  @NonNull
  public final ChImageView chImageToggleButton;

  @NonNull
  public static ChComponentToggleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChComponentToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the root for bind; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ch_component_toggle_button, parent, false);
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

  private ChComponentToggleButtonBinding(@NonNull ChFrameLayout rootView,
      @NonNull ChFrameLayout chContainerToggleButton, @NonNull ChImageView chImageToggleButton) {
    this.rootView = rootView;
    this.chContainerToggleButton = chContainerToggleButton;
    this.chImageToggleButton = chImageToggleButton;
  }

  @NonNull
  public static ChComponentToggleButtonBinding bind(@NonNull View rootView) {
    // The root view itself is the toggle button container.
    ChFrameLayout chContainerToggleButton = (ChFrameLayout) rootView;

    // The container comes from casting the root, so a root of another type throws
    // ClassCastException before this lookup runs.
    int id = R.id.ch_imageToggleButton;
    ChImageView chImageToggleButton = ViewBindings.findChildViewById(rootView, id);
    if (chImageToggleButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView is passed twice, as the root and as the container, so getRoot() and
    // chContainerToggleButton return the same instance.
    return new ChComponentToggleButtonBinding((ChFrameLayout) rootView, chContainerToggleButton,
        chImageToggleButton);
  }
}
