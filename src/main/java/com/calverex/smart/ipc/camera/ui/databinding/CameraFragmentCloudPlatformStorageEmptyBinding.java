/*
 * Binds the camera_fragment_cloud_platform_storage_empty layout, a LinearLayout root with one
 * required Button, and CameraFragmentCloudPlatformStorageBinding also uses it to wrap that layout
 * where it is included. With a single child there is no labelled block: bind looks up the button,
 * throws a NullPointerException naming the id if it is absent, and otherwise casts the root and
 * builds the binding.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformStorageEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPurchase;

  private CameraFragmentCloudPlatformStorageEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPurchase) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand when asked, so bind receives the layout's
    // root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_storage_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageEmptyBinding bind(@NonNull View rootView) {
    int id = R.id.btn_purchase;
    Button btnPurchase = ViewBindings.findChildViewById(rootView, id);
    if (btnPurchase == null)
	{
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
	return new CameraFragmentCloudPlatformStorageEmptyBinding((LinearLayout)rootView, btnPurchase);
  }
}
