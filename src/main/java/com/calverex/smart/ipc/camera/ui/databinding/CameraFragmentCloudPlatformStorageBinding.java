/*
 * Binds the camera_fragment_cloud_platform_storage layout: a RelativeLayout root with a
 * PullRefreshRecyclerView, two TextViews, a content RelativeLayout and two included sub-layouts.
 * The included sub-layouts are not exposed as plain views but wrapped in their own binding
 * classes, CameraFragmentCloudPlatformStorageEmptyBinding and
 * CameraFragmentCloudPlatformStorageNullBinding, whose bind methods run on the included roots
 * during this bind. Both inflate overloads funnel into bind, which checks the children in a fixed
 * order and throws for the first one it cannot find. A returned binding therefore has every
 * reference filled in, nested ones included.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.PullRefreshRecyclerView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformStorageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullRefreshRecyclerView cameraCloudMoreMotion;

  @NonNull
  public final TextView cameraCloudOverWarning;

  @NonNull
  public final RelativeLayout cameraCloudStorageContent;

  /**
   * Wraps the included view found under camera_cloud_storage_empty; its own views are reached
   * through this nested binding, e.g. cameraCloudStorageEmpty.btnPurchase.
   */
  @NonNull
  public final CameraFragmentCloudPlatformStorageEmptyBinding cameraCloudStorageEmpty;

  /**
   * Same arrangement for the camera_cloud_storage_null include; its getRoot is the view found
   * under that id.
   */
  @NonNull
  public final CameraFragmentCloudPlatformStorageNullBinding cameraCloudStorageNull;

  @NonNull
  public final TextView tvCameraCloudTip;

  private CameraFragmentCloudPlatformStorageBinding(@NonNull RelativeLayout rootView,
      @NonNull PullRefreshRecyclerView cameraCloudMoreMotion,
      @NonNull TextView cameraCloudOverWarning, @NonNull RelativeLayout cameraCloudStorageContent,
      @NonNull CameraFragmentCloudPlatformStorageEmptyBinding cameraCloudStorageEmpty,
      @NonNull CameraFragmentCloudPlatformStorageNullBinding cameraCloudStorageNull,
      @NonNull TextView tvCameraCloudTip) {
    this.rootView = rootView;
    this.cameraCloudMoreMotion = cameraCloudMoreMotion;
    this.cameraCloudOverWarning = cameraCloudOverWarning;
    this.cameraCloudStorageContent = cameraCloudStorageContent;
    this.cameraCloudStorageEmpty = cameraCloudStorageEmpty;
    this.cameraCloudStorageNull = cameraCloudStorageNull;
    this.tvCameraCloudTip = tvCameraCloudTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand, so bind always gets the layout's root; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id is updated before each lookup so that a break reports the first id not found; ids after
      // it are never searched.
      id = R.id.camera_cloud_more_motion;
      PullRefreshRecyclerView cameraCloudMoreMotion = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudMoreMotion == null) {
        break missingId;
      }

      id = R.id.camera_cloud_over_warning;
      TextView cameraCloudOverWarning = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudOverWarning == null) {
        break missingId;
      }

      id = R.id.camera_cloud_storage_content;
      RelativeLayout cameraCloudStorageContent = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudStorageContent == null) {
        break missingId;
      }

      id = R.id.camera_cloud_storage_empty;
      // Looked up as a plain View because the id marks an included layout's root; the nested
      // binding supplies its typed children.
      View cameraCloudStorageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudStorageEmpty == null) {
        break missingId;
      }
      // The nested bind runs straight away, so a child missing inside the include throws that
      // class's own NullPointerException, naming the inner id, before camera_cloud_storage_null
      // and tv_camera_cloud_tip are checked.
      CameraFragmentCloudPlatformStorageEmptyBinding binding_cameraCloudStorageEmpty = CameraFragmentCloudPlatformStorageEmptyBinding.bind(cameraCloudStorageEmpty);

      id = R.id.camera_cloud_storage_null;
      View cameraCloudStorageNull = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudStorageNull == null) {
        break missingId;
      }
      // Same for the null-state include; its bind needs both btn_view_storage and storage_no_data
      // inside it.
      CameraFragmentCloudPlatformStorageNullBinding binding_cameraCloudStorageNull = CameraFragmentCloudPlatformStorageNullBinding.bind(cameraCloudStorageNull);

      id = R.id.tv_camera_cloud_tip;
      TextView tvCameraCloudTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraCloudTip == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every lookup and both nested binds succeed.
      return new CameraFragmentCloudPlatformStorageBinding((RelativeLayout) rootView,
          cameraCloudMoreMotion, cameraCloudOverWarning, cameraCloudStorageContent,
          binding_cameraCloudStorageEmpty, binding_cameraCloudStorageNull, tvCameraCloudTip);
    }
    // Reached only by a break, with id still on the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
