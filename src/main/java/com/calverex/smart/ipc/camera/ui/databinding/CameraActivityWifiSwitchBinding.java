/*
 * Gives typed access to the views of the wifi switch layout. The inflate overloads create the view
 * tree and hand its root to bind, which looks up the signal icon, the list, the toolbar include
 * and the name text by id and stores each once in a final field. The toolbar include is wrapped in
 * its own nested binding. Any missing view aborts bind with a NullPointerException naming its id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityWifiSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSignal;

  /**
   * Only the RecyclerView reference is bound here; bind sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvWifiList;

  @NonNull
  public final CameraWifiToolbarTopViewBinding toolbarLayout;

  @NonNull
  public final TextView tvWifiName;

  private CameraActivityWifiSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSignal, @NonNull RecyclerView rvWifiList,
      @NonNull CameraWifiToolbarTopViewBinding toolbarLayout, @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.ivSignal = ivSignal;
    this.rvWifiList = rvWifiList;
    this.toolbarLayout = toolbarLayout;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityWifiSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityWifiSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand below, so the root is
    // added once and only when asked.
    View root = inflater.inflate(R.layout.camera_activity_wifi_switch, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityWifiSwitchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_signal;
      ImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.rv_wifi_list;
      RecyclerView rvWifiList = ViewBindings.findChildViewById(rootView, id);
      if (rvWifiList == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar is kept as its nested binding, built before tv_wifi_name is checked, so a
      // failure inside the include surfaces first.
      CameraWifiToolbarTopViewBinding binding_toolbarLayout = CameraWifiToolbarTopViewBinding.bind(toolbarLayout);

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      return new CameraActivityWifiSwitchBinding((LinearLayout) rootView, ivSignal, rvWifiList,
          binding_toolbarLayout, tvWifiName);
    }
    // If, say, rv_wifi_list is missing, id still holds R.id.rv_wifi_list when control leaves the
    // block, so the message names that view even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
