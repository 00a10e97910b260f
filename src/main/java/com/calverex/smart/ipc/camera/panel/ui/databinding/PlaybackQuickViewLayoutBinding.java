/*
 * Holds typed references into the playback_quick_view_layout tree: a FrameLayout root, a
 * FrameLayout found under it by the id frameLayout, and four ImageViews for left, center, right
 * and play. inflate creates the tree and hands the root to bind, which resolves the five children
 * in a fixed order and builds the binding. If a child is missing, bind throws instead. getRoot
 * returns the outer FrameLayout, not the inner one.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class PlaybackQuickViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView centerImage;

  /**
   * Distinct from rootView: this one is looked up by id below the root, while rootView is the
   * layout's top element.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ImageView rightImage;

  private PlaybackQuickViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView centerImage, @NonNull FrameLayout frameLayout,
      @NonNull ImageView leftImage, @NonNull ImageView playImage, @NonNull ImageView rightImage) {
    this.rootView = rootView;
    this.centerImage = centerImage;
    this.frameLayout = frameLayout;
    this.leftImage = leftImage;
    this.playImage = playImage;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackQuickViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackQuickViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for LayoutParams here. When attachToParent is true, the next line adds
    // the root as parent's last child through addView.
    View root = inflater.inflate(R.layout.playback_quick_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackQuickViewLayoutBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view so its id can be reported below.
    int id;
    missingId: {
      id = R.id.center_image;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      // This id is camel case, unlike the snake_case ids around it, so R.id.frameLayout must match
      // the layout's android:id exactly.
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.play_image;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new PlaybackQuickViewLayoutBinding((FrameLayout) rootView, centerImage, frameLayout,
          leftImage, playImage, rightImage);
    }
    // Example: with center_image, frameLayout and left_image present but play_image absent, id
    // equals R.id.play_image here and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
