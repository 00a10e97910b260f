/*
 * Binds the views of the floating camera layout. inflate builds the layout and passes the root to
 * bind, which looks up four required children by id and wraps them, together with the root, in one
 * object. A missing child stops binding with an exception that names its id, so callers either get
 * every field non-null or no binding at all.
 */
package com.calverex.smart.camera.floatwindow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.floatwindow.R;
import com.calverex.smart.camera.floatwindow.view.FloatCameraView;

public final class CameraFloatLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatCameraView tcvFloatCamera;

  @NonNull
  public final TextView tvFloatLoadingError;

  @NonNull
  public final View viewFloatCamera;

  @NonNull
  public final View viewFloatClose;

  private CameraFloatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatCameraView tcvFloatCamera, @NonNull TextView tvFloatLoadingError,
      @NonNull View viewFloatCamera, @NonNull View viewFloatClose) {
    this.rootView = rootView;
    this.tcvFloatCamera = tcvFloatCamera;
    this.tvFloatLoadingError = tvFloatLoadingError;
    this.viewFloatCamera = viewFloatCamera;
    this.viewFloatClose = viewFloatClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so a given parent still supplies
    // layout params; the parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_float_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFloatLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // The labelled block lets every lookup share one error path, with id left holding the child
    // that failed.
    missingId: {
      id = R.id.tcv_float_camera;
      FloatCameraView tcvFloatCamera = ViewBindings.findChildViewById(rootView, id);
      if (tcvFloatCamera == null) {
        break missingId;
      }

      id = R.id.tv_float_loading_error;
      TextView tvFloatLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatLoadingError == null) {
        break missingId;
      }

      id = R.id.view_float_camera;
      View viewFloatCamera = ViewBindings.findChildViewById(rootView, id);
      if (viewFloatCamera == null) {
        break missingId;
      }

      id = R.id.view_float_close;
      View viewFloatClose = ViewBindings.findChildViewById(rootView, id);
      if (viewFloatClose == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new CameraFloatLayoutBinding((ConstraintLayout) rootView, tcvFloatCamera,
          tvFloatLoadingError, viewFloatCamera, viewFloatClose);
    }
    // getResourceName gives the full package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
