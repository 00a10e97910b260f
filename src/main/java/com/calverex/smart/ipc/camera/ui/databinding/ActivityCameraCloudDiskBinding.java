/*
 * Binds the views of the activity_camera_cloud_disk layout, including a list, a progress view and
 * two container layouts, to typed, final fields. Either inflate overload builds the tree and
 * passes the root to bind. bind then resolves thirteen required ids in order, including the nested
 * toolbar binding, and builds the instance through the private constructor. Both containers,
 * camera_cloud_disk_opend and camera_cloud_disk_unopend, must exist in the tree even though a
 * screen would normally show only one of them. Any absent id stops binding with an exception that
 * names it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.ProgressView;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Every reference is final and is filled once by bind, so a caller may keep an instance for as
 * long as the root view is in use.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ActivityCameraCloudDiskBinding implements ViewBinding {
  // Returned by getRoot. The cast in bind requires the layout root to be a RelativeLayout.
  @NonNull
  private final RelativeLayout rootView;

  // Holds the nested binding for the view under action_bar_layout. Building it runs that binding's
  // own required-view checks.
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView cameraCloudDiskCapacity;

  @NonNull
  public final LinearLayout cameraCloudDiskOpend;

  // bind only finds this list. Giving it an adapter and a layout manager is left to whoever uses
  // the binding.
  @NonNull
  public final RecyclerView cameraCloudDiskRvDevices;

  // Typed as the project's ProgressView. The id must resolve to that class or a subclass, or the
  // assignment in bind throws ClassCastException.
  @NonNull
  public final ProgressView cameraCloudDiskStoragePv;

  @NonNull
  public final TextView cameraCloudDiskTxtExpiredData;

  @NonNull
  public final TextView cameraCloudDiskTxtLeftCh;

  @NonNull
  public final TextView cameraCloudDiskTxtServiceName;

  // A FrameLayout, while the opened container above is a LinearLayout. Each id must match its
  // declared class for bind to succeed.
  @NonNull
  public final FrameLayout cameraCloudDiskUnopend;

  @NonNull
  public final TextView cloudDiskBtnBuy;

  @NonNull
  public final ImageView cloudDiskImgServiceStatus;

  @NonNull
  public final TextView cloudDiskTxtServiceContent;

  @NonNull
  public final TextView cloudDiskTxtServiceTitle;

  @NonNull
  public static ActivityCameraCloudDiskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  // Inflates with the parent only to build layout params and never attaches during inflation, so
  // the returned tree always starts at the layout root.
  @NonNull
  public static ActivityCameraCloudDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_cloud_disk, parent, false);
    // Attaching here requires a non-null parent; with a null parent and true, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ActivityCameraCloudDiskBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView cameraCloudDiskCapacity, @NonNull LinearLayout cameraCloudDiskOpend,
      @NonNull RecyclerView cameraCloudDiskRvDevices,
      @NonNull ProgressView cameraCloudDiskStoragePv,
      @NonNull TextView cameraCloudDiskTxtExpiredData, @NonNull TextView cameraCloudDiskTxtLeftCh,
      @NonNull TextView cameraCloudDiskTxtServiceName,
      @NonNull FrameLayout cameraCloudDiskUnopend, @NonNull TextView cloudDiskBtnBuy,
      @NonNull ImageView cloudDiskImgServiceStatus, @NonNull TextView cloudDiskTxtServiceContent,
      @NonNull TextView cloudDiskTxtServiceTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraCloudDiskCapacity = cameraCloudDiskCapacity;
    this.cameraCloudDiskOpend = cameraCloudDiskOpend;
    this.cameraCloudDiskRvDevices = cameraCloudDiskRvDevices;
    this.cameraCloudDiskStoragePv = cameraCloudDiskStoragePv;
    this.cameraCloudDiskTxtExpiredData = cameraCloudDiskTxtExpiredData;
    this.cameraCloudDiskTxtLeftCh = cameraCloudDiskTxtLeftCh;
    this.cameraCloudDiskTxtServiceName = cameraCloudDiskTxtServiceName;
    this.cameraCloudDiskUnopend = cameraCloudDiskUnopend;
    this.cloudDiskBtnBuy = cloudDiskBtnBuy;
    this.cloudDiskImgServiceStatus = cloudDiskImgServiceStatus;
    this.cloudDiskTxtServiceContent = cloudDiskTxtServiceContent;
    this.cloudDiskTxtServiceTitle = cloudDiskTxtServiceTitle;
  }

  // Both containers are resolved whatever their visibility, because an id lookup also finds views
  // that are hidden or gone.
  @NonNull
  public static ActivityCameraCloudDiskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null lookup leaves this block with id still set to that view's id. For example, a
    // layout without cloud_disk_btn_buy passes the first eight checks and stops at the ninth, so
    // the three ids after it are never looked up.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Any missing child of the toolbar throws from this nested bind, before this method reports
      // its own ids.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_cloud_disk_capacity;
      TextView cameraCloudDiskCapacity = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskCapacity == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_opend;
      LinearLayout cameraCloudDiskOpend = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskOpend == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_rv_devices;
      RecyclerView cameraCloudDiskRvDevices = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskRvDevices == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_storage_pv;
      ProgressView cameraCloudDiskStoragePv = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskStoragePv == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_expired_data;
      TextView cameraCloudDiskTxtExpiredData = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtExpiredData == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_left_ch;
      TextView cameraCloudDiskTxtLeftCh = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtLeftCh == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_service_name;
      TextView cameraCloudDiskTxtServiceName = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtServiceName == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_unopend;
      FrameLayout cameraCloudDiskUnopend = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskUnopend == null) {
        break missingId;
      }

      id = R.id.cloud_disk_btn_buy;
      TextView cloudDiskBtnBuy = ViewBindings.findChildViewById(rootView, id);
      if (cloudDiskBtnBuy == null) {
        break missingId;
      }

      id = R.id.cloud_disk_img_service_status;
      ImageView cloudDiskImgServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (cloudDiskImgServiceStatus == null) {
        break missingId;
      }

      id = R.id.cloud_disk_txt_service_content;
      TextView cloudDiskTxtServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (cloudDiskTxtServiceContent == null) {
        break missingId;
      }

      id = R.id.cloud_disk_txt_service_title;
      TextView cloudDiskTxtServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (cloudDiskTxtServiceTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found. The cast to RelativeLayout applies to the
      // view passed in, not to a child.
      return new ActivityCameraCloudDiskBinding((RelativeLayout) rootView, binding_actionBarLayout,
          cameraCloudDiskCapacity, cameraCloudDiskOpend, cameraCloudDiskRvDevices,
          cameraCloudDiskStoragePv, cameraCloudDiskTxtExpiredData, cameraCloudDiskTxtLeftCh,
          cameraCloudDiskTxtServiceName, cameraCloudDiskUnopend, cloudDiskBtnBuy,
          cloudDiskImgServiceStatus, cloudDiskTxtServiceContent, cloudDiskTxtServiceTitle);
    }
    // Turns the saved numeric id into its package:type/entry name so the message is readable; for
    // cloud_disk_btn_buy the text ends in id/cloud_disk_btn_buy.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here is the only way bind ends without returning, so callers never receive a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
