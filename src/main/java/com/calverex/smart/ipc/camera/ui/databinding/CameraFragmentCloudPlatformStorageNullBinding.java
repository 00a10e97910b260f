/*
 * Binds the camera_fragment_cloud_platform_storage_null layout, a LinearLayout root with a Button
 * and a TextView. CameraFragmentCloudPlatformStorageBinding also calls bind on the root of that
 * layout where it is included. The inflate overloads and the nested call all pass through bind,
 * which finds the two children in order and throws a NullPointerException naming the first one
 * missing.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformStorageNullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnViewStorage;

  @NonNull
  public final TextView storageNoData;

  /**
   * Private, so only bind creates instances, and only after both lookups succeed.
   */
  private CameraFragmentCloudPlatformStorageNullBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnViewStorage, @NonNull TextView storageNoData) {
    this.rootView = rootView;
    this.btnViewStorage = btnViewStorage;
    this.storageNoData = storageNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageNullBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageNullBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets this layout's root rather than the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_storage_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageNullBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // If btn_view_storage is missing, the break leaves id on it and storage_no_data is never
      // searched.
      id = R.id.btn_view_storage;
      Button btnViewStorage = ViewBindings.findChildViewById(rootView, id);
      if (btnViewStorage == null) {
        break missingId;
      }

      id = R.id.storage_no_data;
      TextView storageNoData = ViewBindings.findChildViewById(rootView, id);
      if (storageNoData == null) {
        break missingId;
      }

      // When reached through the storage binding's include, a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new CameraFragmentCloudPlatformStorageNullBinding((LinearLayout) rootView,
          btnViewStorage, storageNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
