/*
 * Binds the device_action_loading_fragment layout. The views are inflated, and bind finds the
 * error image, the progress bar and the message text by id. These become fields next to the
 * FrameLayout root. The lookups run in order and stop at the first missing view, so a returned
 * binding always holds all three.
 */
package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.device.R;

public final class DeviceActionLoadingFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ProgressBar pbSceneExecute;

  @NonNull
  public final TextView tvMessage;

  private DeviceActionLoadingFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivError, @NonNull ProgressBar pbSceneExecute,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.pbSceneExecute = pbSceneExecute;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActionLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActionLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root matching layout params without
    // attaching it. The addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.device_action_loading_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActionLoadingFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.pb_scene_execute;
      ProgressBar pbSceneExecute = ViewBindings.findChildViewById(rootView, id);
      if (pbSceneExecute == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DeviceActionLoadingFragmentBinding((FrameLayout) rootView, ivError, pbSceneExecute,
          tvMessage);
    }
    // id holds the failed lookup. If iv_error and pb_scene_execute are found but tv_message is
    // not, the message names tv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
