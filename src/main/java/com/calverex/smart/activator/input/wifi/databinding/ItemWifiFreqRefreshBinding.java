/*
 * Gives typed, non-null access to a FrameLayout-rooted layout with an ImageView, a LinearLayout
 * and a TextView. inflate builds the tree and bind resolves the three children by ID, either
 * returning a complete instance or throwing with the first missing ID.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;

public final class ItemWifiFreqRefreshBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public static ItemWifiFreqRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiFreqRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns this layout's root, not the parent; a non-null parent
    // still sets the root's layout params.
    View root = inflater.inflate(R.layout.item_wifi_freq_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ItemWifiFreqRefreshBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRefresh,
      @NonNull LinearLayout llRefresh, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.ivRefresh = ivRefresh;
    this.llRefresh = llRefresh;
    this.tvRefresh = tvRefresh;
  }

  @NonNull
  public static ItemWifiFreqRefreshBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      // IDs such as iv_refresh are searched for only under this root, so views with the same ID in
      // other layouts are not matched.
      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_refresh;
      LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // All three lookups succeeded. The root is cast to FrameLayout, so the layout's top element
      // must be one.
      return new ItemWifiFreqRefreshBinding((FrameLayout) rootView, ivRefresh, llRefresh, tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
