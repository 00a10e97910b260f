/*
 * Binds the views of the activity_camera_ap layout to typed, final fields, so callers reach each
 * view without repeated lookups. Control runs from either inflate overload, which builds the view
 * tree, into bind, which looks up every required child by id and passes them all to the private
 * constructor. The nested action bar is wrapped in its own
 * CameraNewuiPanelMoreToolbarTopViewBinding, so its children are checked as well. An instance
 * exists only once every lookup has succeeded; otherwise bind throws and names the first missing
 * id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * Holds one reference per required view. Every field is final and is set only by the private
 * constructor, which only bind calls, so no instance has a null field.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ActivityCameraApBinding implements ViewBinding {
  // The layout's root, returned by getRoot. bind casts the view it is given to RelativeLayout, so
  // a root of any other type fails with ClassCastException.
  @NonNull
  private final RelativeLayout rootView;

  // Holds the nested binding for the view under action_bar_layout rather than the raw view, which
  // gives typed access to the toolbar's own children.
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView cameraApAction;

  @NonNull
  public final EditText cameraApPasswordEt;

  @NonNull
  public final ImageView cameraImgShowPassword;

  @NonNull
  public final TextView cameraTxtApOnline;

  @NonNull
  public final TextView cameraTxtApOnlineHint;

  @NonNull
  public final ImageView imgApModeStatus;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llSsid;

  @NonNull
  public final LinearLayout llStartApModel;

  @NonNull
  public final RelativeLayout rlApPanel;

  @NonNull
  public final TextView txtApTips;

  @NonNull
  public final TextView txtSsid;

  // Same as calling the three-argument overload with no parent and no attachment, so the inflater
  // has no parent from which to build layout params for the root.
  @NonNull
  public static ActivityCameraApBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from the layout's own
    // attributes, while false keeps the root detached. Attaching is done separately below because
    // inflating with attachment would return the parent, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_camera_ap, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ActivityCameraApBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView cameraApAction, @NonNull EditText cameraApPasswordEt,
      @NonNull ImageView cameraImgShowPassword, @NonNull TextView cameraTxtApOnline,
      @NonNull TextView cameraTxtApOnlineHint, @NonNull ImageView imgApModeStatus,
      @NonNull LinearLayout llPassword, @NonNull LinearLayout llSsid,
      @NonNull LinearLayout llStartApModel, @NonNull RelativeLayout rlApPanel,
      @NonNull TextView txtApTips, @NonNull TextView txtSsid) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraApAction = cameraApAction;
    this.cameraApPasswordEt = cameraApPasswordEt;
    this.cameraImgShowPassword = cameraImgShowPassword;
    this.cameraTxtApOnline = cameraTxtApOnline;
    this.cameraTxtApOnlineHint = cameraTxtApOnlineHint;
    this.imgApModeStatus = imgApModeStatus;
    this.llPassword = llPassword;
    this.llSsid = llSsid;
    this.llStartApModel = llStartApModel;
    this.rlApPanel = rlApPanel;
    this.txtApTips = txtApTips;
    this.txtSsid = txtSsid;
  }

  // Accepts a tree built by either inflate overload or by any other caller. It only reads views
  // and changes nothing in the tree.
  @NonNull
  public static ActivityCameraApBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order, and the first null breaks out of this block, so later ids
    // are never checked. For example, if camera_ap_action is absent, id still holds that value
    // when control reaches the code after the block.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Binding the nested toolbar checks its own children here, so a view missing inside it
      // throws from that bind before any later id of this layout is looked up.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_ap_action;
      TextView cameraApAction = ViewBindings.findChildViewById(rootView, id);
      if (cameraApAction == null) {
        break missingId;
      }

      id = R.id.camera_ap_password_et;
      EditText cameraApPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (cameraApPasswordEt == null) {
        break missingId;
      }

      id = R.id.camera_img_show_password;
      ImageView cameraImgShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (cameraImgShowPassword == null) {
        break missingId;
      }

      id = R.id.camera_txt_ap_online;
      TextView cameraTxtApOnline = ViewBindings.findChildViewById(rootView, id);
      if (cameraTxtApOnline == null) {
        break missingId;
      }

      id = R.id.camera_txt_ap_online_hint;
      TextView cameraTxtApOnlineHint = ViewBindings.findChildViewById(rootView, id);
      if (cameraTxtApOnlineHint == null) {
        break missingId;
      }

      id = R.id.img_ap_mode_status;
      ImageView imgApModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgApModeStatus == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_ssid;
      LinearLayout llSsid = ViewBindings.findChildViewById(rootView, id);
      if (llSsid == null) {
        break missingId;
      }

      id = R.id.ll_start_ap_model;
      LinearLayout llStartApModel = ViewBindings.findChildViewById(rootView, id);
      if (llStartApModel == null) {
        break missingId;
      }

      id = R.id.rl_ap_panel;
      RelativeLayout rlApPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlApPanel == null) {
        break missingId;
      }

      id = R.id.txt_ap_tips;
      TextView txtApTips = ViewBindings.findChildViewById(rootView, id);
      if (txtApTips == null) {
        break missingId;
      }

      id = R.id.txt_ssid;
      TextView txtSsid = ViewBindings.findChildViewById(rootView, id);
      if (txtSsid == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast assumes the root is a
      // RelativeLayout.
      return new ActivityCameraApBinding((RelativeLayout) rootView, binding_actionBarLayout,
          cameraApAction, cameraApPasswordEt, cameraImgShowPassword, cameraTxtApOnline,
          cameraTxtApOnlineHint, imgApModeStatus, llPassword, llSsid, llStartApModel, rlApPanel,
          txtApTips, txtSsid);
    }
    // getResourceName returns the full package:type/entry form, so a missing camera_ap_action
    // produces a message ending in id/camera_ap_action.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
