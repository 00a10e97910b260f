/*
 * Gives typed access to a layout rooted at a RelativeLayout that includes a toolbar layout, an add
 * button, a swipe-menu list inside a SwipeRefreshLayout and two text views. Unlike the plain
 * views, the toolbar is exposed as its own nested binding, built by passing the found include root
 * to CameraNewuiPanelMoreToolbarTopViewBinding.bind. inflate feeds the new tree to bind, which
 * checks seven ids in turn and throws on the first one missing.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class CameraActivityIpcGatewayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than the raw View found under action_bar_layout, so callers
   * reach the toolbar's children through its fields.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView btnAddIpcGateway;

  @NonNull
  public final LinearLayout llSwipeGatewayDevs;

  @NonNull
  public final SwipeMenuRecyclerView rvSwipeGatewayDevs;

  @NonNull
  public final SwipeRefreshLayout srlDevicelist;

  @NonNull
  public final TextView tvDevlistError;

  @NonNull
  public final TextView tvSubTitle;

  private CameraActivityIpcGatewayBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView btnAddIpcGateway, @NonNull LinearLayout llSwipeGatewayDevs,
      @NonNull SwipeMenuRecyclerView rvSwipeGatewayDevs, @NonNull SwipeRefreshLayout srlDevicelist,
      @NonNull TextView tvDevlistError, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btnAddIpcGateway = btnAddIpcGateway;
    this.llSwipeGatewayDevs = llSwipeGatewayDevs;
    this.rvSwipeGatewayDevs = rvSwipeGatewayDevs;
    this.srlDevicelist = srlDevicelist;
    this.tvDevlistError = tvDevlistError;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityIpcGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityIpcGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not the parent, is returned and handed to bind.
    View root = inflater.inflate(R.layout.camera_activity_ipc_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityIpcGatewayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids here are looked up, so a failure inside the
      // included toolbar is raised ahead of any gap later in this layout.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.btn_add_ipc_gateway;
      TextView btnAddIpcGateway = ViewBindings.findChildViewById(rootView, id);
      if (btnAddIpcGateway == null) {
        break missingId;
      }

      id = R.id.ll_swipe_gateway_devs;
      LinearLayout llSwipeGatewayDevs = ViewBindings.findChildViewById(rootView, id);
      if (llSwipeGatewayDevs == null) {
        break missingId;
      }

      id = R.id.rv_swipe_gateway_devs;
      // SwipeMenuRecyclerView comes from the app's component package; a view of another class
      // under this id fails with ClassCastException at this assignment.
      SwipeMenuRecyclerView rvSwipeGatewayDevs = ViewBindings.findChildViewById(rootView, id);
      if (rvSwipeGatewayDevs == null) {
        break missingId;
      }

      id = R.id.srl_devicelist;
      SwipeRefreshLayout srlDevicelist = ViewBindings.findChildViewById(rootView, id);
      if (srlDevicelist == null) {
        break missingId;
      }

      id = R.id.tv_devlist_error;
      TextView tvDevlistError = ViewBindings.findChildViewById(rootView, id);
      if (tvDevlistError == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The nested binding is passed in place of the found view, and the root must be a
      // RelativeLayout for the cast to hold.
      return new CameraActivityIpcGatewayBinding((RelativeLayout) rootView, binding_actionBarLayout,
          btnAddIpcGateway, llSwipeGatewayDevs, rvSwipeGatewayDevs, srlDevicelist, tvDevlistError,
          tvSubTitle);
    }
    // If, say, tv_sub_title is the only view absent, the six earlier checks pass and the message
    // names tv_sub_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
