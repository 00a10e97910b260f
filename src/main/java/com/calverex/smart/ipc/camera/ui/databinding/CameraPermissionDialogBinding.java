/*
 * Binds the camera_permission_dialog layout to seven typed views: three ImageViews, two nested
 * RelativeLayout rows and two TextViews under a RelativeLayout root. inflate builds the view tree
 * and hands it to bind. bind resolves each child by id in field-name order and either returns a
 * fully populated binding or throws, naming the first id it could not find. No state is shared
 * beyond the view references fixed at construction.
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

public final class CameraPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPermissionMicro;

  @NonNull
  public final ImageView ivPermissionNext;

  @NonNull
  public final ImageView ivPermissionStorage;

  @NonNull
  public final RelativeLayout rvMicroPermission;

  @NonNull
  public final RelativeLayout rvStoragePermission;

  @NonNull
  public final TextView tvPermissionSkip;

  @NonNull
  public final TextView tvPermissionTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private CameraPermissionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPermissionMicro, @NonNull ImageView ivPermissionNext,
      @NonNull ImageView ivPermissionStorage, @NonNull RelativeLayout rvMicroPermission,
      @NonNull RelativeLayout rvStoragePermission, @NonNull TextView tvPermissionSkip,
      @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.ivPermissionMicro = ivPermissionMicro;
    this.ivPermissionNext = ivPermissionNext;
    this.ivPermissionStorage = ivPermissionStorage;
    this.rvMicroPermission = rvMicroPermission;
    this.rvStoragePermission = rvStoragePermission;
    this.tvPermissionSkip = tvPermissionSkip;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view tree with no parent; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated from it. Passing
    // false here and calling addView separately keeps attachment under this method's control.
    View root = inflater.inflate(R.layout.camera_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPermissionDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error message can name
    // exactly which view was missing.
    int id;
    missingId: {
      id = R.id.iv_permission_micro;
      ImageView ivPermissionMicro = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionMicro == null) {
        break missingId;
      }

      id = R.id.iv_permission_next;
      ImageView ivPermissionNext = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionNext == null) {
        break missingId;
      }

      id = R.id.iv_permission_storage;
      ImageView ivPermissionStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionStorage == null) {
        break missingId;
      }

      // The row containers are looked up like any other child; the RelativeLayout found here is a
      // descendant, not the root.
      id = R.id.rv_micro_permission;
      RelativeLayout rvMicroPermission = ViewBindings.findChildViewById(rootView, id);
      if (rvMicroPermission == null) {
        break missingId;
      }

      id = R.id.rv_storage_permission;
      RelativeLayout rvStoragePermission = ViewBindings.findChildViewById(rootView, id);
      if (rvStoragePermission == null) {
        break missingId;
      }

      id = R.id.tv_permission_skip;
      TextView tvPermissionSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionSkip == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // Reaching here means all seven lookups succeeded. The cast assumes the layout's root is a
      // RelativeLayout and throws ClassCastException for any other root type.
      return new CameraPermissionDialogBinding((RelativeLayout) rootView, ivPermissionMicro,
          ivPermissionNext, ivPermissionStorage, rvMicroPermission, rvStoragePermission,
          tvPermissionSkip, tvPermissionTitle);
    }
    // Turns the numeric id into its resource name, which ends in id/ and the entry name. For
    // example, a missing tv_permission_skip ends in id/tv_permission_skip in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
