/*
 * Binds the shared top toolbar layout, a FrameLayout root holding a title view and a Toolbar, to
 * typed fields. inflate creates the tree and calls bind. bind takes the content frame from the
 * root itself and searches only for the two children. It fails with a NullPointerException naming
 * the first absent id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.ToolBarTitleView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraBaseToolbarTopViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ToolBarTitleView tbTitleView;

  @NonNull
  public final Toolbar toolbarTopView;

  private CameraBaseToolbarTopViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainContent, @NonNull ToolBarTitleView tbTitleView,
      @NonNull Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.tbTitleView = tbTitleView;
    this.toolbarTopView = toolbarTopView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBaseToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBaseToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent only supplying layout params; attachToParent then
    // decides the single addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_base_toolbar_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBaseToolbarTopViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root is used directly, so no lookup or null check applies to it; a root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout mainContent = (FrameLayout) rootView;

      id = R.id.tb_title_view;
      ToolBarTitleView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      return new CameraBaseToolbarTopViewBinding((FrameLayout) rootView, mainContent, tbTitleView,
          toolbarTopView);
    }
    // Only tb_title_view or toolbar_top_view can reach this point, since mainContent never breaks
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
