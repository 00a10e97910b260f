/*
 * Binds the camera_nvr_storage_support_item layout to typed fields: a RelativeLayout root holding
 * one ImageView and one TextView. Callers either inflate the layout here or pass an already
 * inflated root to bind. bind looks up each child by id and stops at the first one it cannot find.
 * Once built, the fields never change for the life of the binding.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNvrStorageSupportItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheckedSd;

  @NonNull
  public final TextView tvDevName;

  private CameraNvrStorageSupportItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCheckedSd, @NonNull TextView tvDevName) {
    this.rootView = rootView;
    this.ivCheckedSd = ivCheckedSd;
    this.tvDevName = tvDevName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNvrStorageSupportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNvrStorageSupportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params for the
    // root. Attaching is done by addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_nvr_storage_support_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNvrStorageSupportItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that was not found. For example, a missing tv_dev_name leaves id equal to
    // R.id.tv_dev_name.
    missingId: {
      id = R.id.iv_checked_sd;
      ImageView ivCheckedSd = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedSd == null) {
        break missingId;
      }

      id = R.id.tv_dev_name;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      return new CameraNvrStorageSupportItemBinding((RelativeLayout) rootView, ivCheckedSd,
          tvDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
