/*
 * Binds the views of the station list screen's layout to typed fields, so callers reach them
 * without repeated lookups. Either inflate method inflates the layout and passes its root to bind.
 * bind looks up each required child by id in a fixed order, binds the included toolbar through its
 * own binding class, and only then calls the private constructor. One missing view stops the bind
 * with a NullPointerException that names that view's id, so any instance that is returned has
 * every field set.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityStationListBinding implements ViewBinding {
  /**
   * The view passed to bind. It is exposed only through getRoot and is the same view that every
   * child lookup searched.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding for the included toolbar layout rather than a raw view, so that layout's own
   * children are reachable through this field's fields.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final ImageView ivNvrNClose;

  @NonNull
  public final LinearLayout multiLl;

  @NonNull
  public final TextView multiTv;

  @NonNull
  public final ConstraintLayout nvrClLayout;

  @NonNull
  public final RelativeLayout nvrLoadingLayout;

  @NonNull
  public final LinearLayout offlineTip;

  @NonNull
  public final ProgressBar pbNvrProgressbar;

  @NonNull
  public final RecyclerView stationList;

  @NonNull
  public final SwipeRefreshLayout stationRefreshLayout;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private CameraActivityStationListBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull ImageView ivNvrNClose, @NonNull LinearLayout multiLl, @NonNull TextView multiTv,
      @NonNull ConstraintLayout nvrClLayout, @NonNull RelativeLayout nvrLoadingLayout,
      @NonNull LinearLayout offlineTip, @NonNull ProgressBar pbNvrProgressbar,
      @NonNull RecyclerView stationList, @NonNull SwipeRefreshLayout stationRefreshLayout) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivNvrNClose = ivNvrNClose;
    this.multiLl = multiLl;
    this.multiTv = multiTv;
    this.nvrClLayout = nvrClLayout;
    this.nvrLoadingLayout = nvrLoadingLayout;
    this.offlineTip = offlineTip;
    this.pbNvrProgressbar = pbNvrProgressbar;
    this.stationList = stationList;
    this.stationRefreshLayout = stationRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityStationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityStationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only to build layout params. Attaching is
    // done just below with addView when requested, and in both cases bind receives the inflated
    // root, not the parent.
    View root = inflater.inflate(R.layout.camera_activity_station_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityStationListBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to report its resource name.
    int id;
    // Each lookup runs in field order and sets id before searching, so the first absent view is
    // the one reported. If both multi_ll and station_list are absent, only multi_ll appears in the
    // message.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a view missing inside the toolbar layout throws from
      // that binding class before this one checks its own children.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.iv_nvr_n_close;
      ImageView ivNvrNClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNvrNClose == null) {
        break missingId;
      }

      id = R.id.multi_ll;
      LinearLayout multiLl = ViewBindings.findChildViewById(rootView, id);
      if (multiLl == null) {
        break missingId;
      }

      id = R.id.multi_tv;
      TextView multiTv = ViewBindings.findChildViewById(rootView, id);
      if (multiTv == null) {
        break missingId;
      }

      id = R.id.nvr_cl_layout;
      ConstraintLayout nvrClLayout = ViewBindings.findChildViewById(rootView, id);
      if (nvrClLayout == null) {
        break missingId;
      }

      id = R.id.nvr_loading_layout;
      RelativeLayout nvrLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (nvrLoadingLayout == null) {
        break missingId;
      }

      id = R.id.offline_tip;
      LinearLayout offlineTip = ViewBindings.findChildViewById(rootView, id);
      if (offlineTip == null) {
        break missingId;
      }

      id = R.id.pb_nvr_progressbar;
      ProgressBar pbNvrProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pbNvrProgressbar == null) {
        break missingId;
      }

      id = R.id.station_list;
      RecyclerView stationList = ViewBindings.findChildViewById(rootView, id);
      if (stationList == null) {
        break missingId;
      }

      id = R.id.station_refresh_layout;
      SwipeRefreshLayout stationRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationRefreshLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout. A root of any other type fails here
      // with ClassCastException, even after every lookup has succeeded.
      return new CameraActivityStationListBinding((RelativeLayout) rootView, binding_actionBarLayout,
          ivNvrNClose, multiLl, multiTv, nvrClLayout, nvrLoadingLayout, offlineTip, pbNvrProgressbar,
          stationList, stationRefreshLayout);
    }
    // getResourceName returns the full package:type/entry form. A missing multi_ll therefore
    // appears in the message as a name ending in id/multi_ll, not as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
