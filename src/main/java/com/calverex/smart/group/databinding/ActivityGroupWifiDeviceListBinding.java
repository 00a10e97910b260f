/*
 * Holds typed references to the views of the activity_group_wifi_device_list layout: an action bar
 * view, a device list, a pull-to-refresh container and a create label. inflate() builds the layout
 * and calls bind(), which fails at the first missing child, so a returned binding never holds a
 * null view.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class ActivityGroupWifiDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view carrying the action_bar_layout ID satisfies the lookup.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final ListView lvGroupDeviceList;

  @NonNull
  public final SwipeRefreshLayout srlGroupEditContainer;

  @NonNull
  public final TextView tvGroupCreateTx;

  /**
   * Reached only through bind(), after all four children have been found.
   */
  private ActivityGroupWifiDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull ListView lvGroupDeviceList,
      @NonNull SwipeRefreshLayout srlGroupEditContainer, @NonNull TextView tvGroupCreateTx) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.lvGroupDeviceList = lvGroupDeviceList;
    this.srlGroupEditContainer = srlGroupEditContainer;
    this.tvGroupCreateTx = tvGroupCreateTx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupWifiDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupWifiDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; when attachToParent is true the root is added
    // to the non-null parent afterwards.
    View root = inflater.inflate(R.layout.activity_group_wifi_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the four IDs in order: action bar, list, refresh container, label. The root is cast to
   * RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  public static ActivityGroupWifiDeviceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.lv_group_device_list;
      ListView lvGroupDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (lvGroupDeviceList == null) {
        break missingId;
      }

      id = R.id.srl_group_edit_container;
      SwipeRefreshLayout srlGroupEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlGroupEditContainer == null) {
        break missingId;
      }

      id = R.id.tv_group_create_tx;
      TextView tvGroupCreateTx = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupCreateTx == null) {
        break missingId;
      }

      return new ActivityGroupWifiDeviceListBinding((RelativeLayout) rootView, actionBarLayout,
          lvGroupDeviceList, srlGroupEditContainer, tvGroupCreateTx);
    }
    // id still holds the ID of the first lookup that failed, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
