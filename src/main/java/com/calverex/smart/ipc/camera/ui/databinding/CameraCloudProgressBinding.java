/*
 * Binds the cloud progress layout, a LinearLayout with a circular progress bar and a cancel text,
 * to typed fields. inflate creates the tree, and bind finds both children by id. bind fails with a
 * NullPointerException that names the first missing view.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.CircularProgressBar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraCloudProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the camel-case id circleView, unlike the snake-case ids of the other views.
   */
  @NonNull
  public final CircularProgressBar circleView;

  @NonNull
  public final TextView tvCancel;

  private CameraCloudProgressBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressBar circleView, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraCloudProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root keeps default layout params and stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraCloudProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_cloud_progress, parent, false);
    if (attachToParent) {
      // Attachment is done here rather than by inflate, and it needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraCloudProgressBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.circleView;
      CircularProgressBar circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException.
      return new CameraCloudProgressBinding((LinearLayout) rootView, circleView, tvCancel);
    }
    // Example: with tv_cancel missing, circleView was found, id equals R.id.tv_cancel, and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
