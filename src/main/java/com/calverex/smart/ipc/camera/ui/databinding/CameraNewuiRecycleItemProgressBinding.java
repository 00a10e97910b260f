/*
 * Holds references to a progress row: a LinearLayout root with a ProgressBar and a TextView. Both
 * inflate overloads inflate, optionally attach to the parent, and then call bind. bind requires
 * both children and throws for the first one it cannot find.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar settingItemProgress;

  @NonNull
  public final TextView settingItemText;

  private CameraNewuiRecycleItemProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar settingItemProgress, @NonNull TextView settingItemText) {
    this.rootView = rootView;
    this.settingItemProgress = settingItemProgress;
    this.settingItemText = settingItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row itself, not the parent. Attaching is done afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemProgressBinding bind(@NonNull View rootView) {
    int id;
    // The ProgressBar is checked before the text. If both are absent, only setting_item_progress
    // is reported, because the block breaks at the first miss.
    missingId: {
      id = R.id.setting_item_progress;
      ProgressBar settingItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (settingItemProgress == null) {
        break missingId;
      }

      id = R.id.setting_item_text;
      TextView settingItemText = ViewBindings.findChildViewById(rootView, id);
      if (settingItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new CameraNewuiRecycleItemProgressBinding((LinearLayout) rootView, settingItemProgress,
          settingItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
