/*
 * Gives typed access to a layout rooted at a ConstraintLayout with a ProgressBar, one TextView and
 * an included toolbar layout. bind finds the three ids in that order and wraps the toolbar view in
 * CameraWifiToolbarTopViewBinding. Only then does it construct the binding; a missing id ends in a
 * NullPointerException naming it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityLinkingNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLinking;

  @NonNull
  public final TextView textView2;

  /**
   * A nested binding for the included toolbar, not a plain View, so its own child views are
   * reached through it.
   */
  @NonNull
  public final CameraWifiToolbarTopViewBinding toolbarLayout;

  private CameraActivityLinkingNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLinking, @NonNull TextView textView2,
      @NonNull CameraWifiToolbarTopViewBinding toolbarLayout) {
    this.rootView = rootView;
    this.pbLinking = pbLinking;
    this.textView2 = textView2;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityLinkingNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityLinkingNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflated root is returned and bound; the parent only shapes
    // layout params.
    View root = inflater.inflate(R.layout.camera_activity_linking_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityLinkingNetworkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pb_linking;
      ProgressBar pbLinking = ViewBindings.findChildViewById(rootView, id);
      if (pbLinking == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Built last among the lookups, so any exception from the toolbar's own bind comes only
      // after pb_linking and textView2 are found.
      CameraWifiToolbarTopViewBinding binding_toolbarLayout = CameraWifiToolbarTopViewBinding.bind(toolbarLayout);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CameraActivityLinkingNetworkBinding((ConstraintLayout) rootView, pbLinking,
          textView2, binding_toolbarLayout);
    }
    // For instance, a layout without pb_linking breaks out on the first check, so the message
    // names pb_linking even if other views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
