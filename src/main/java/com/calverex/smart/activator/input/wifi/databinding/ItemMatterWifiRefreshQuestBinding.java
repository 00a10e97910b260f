/*
 * Gives typed, non-null access to a LinearLayout-rooted layout with an ImageView, a nested
 * LinearLayout and two TextViews. Both inflate paths end in bind, which finds the four children by
 * ID and builds the instance only when all four are found.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;

public final class ItemMatterWifiRefreshQuestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final TextView tvNoWifi;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public static ItemMatterWifiRefreshQuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatterWifiRefreshQuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root itself, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.item_matter_wifi_refresh_quest, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemMatterWifiRefreshQuestBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRefresh, @NonNull LinearLayout llLeft, @NonNull TextView tvNoWifi,
      @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.ivRefresh = ivRefresh;
    this.llLeft = llLeft;
    this.tvNoWifi = tvNoWifi;
    this.tvRefresh = tvRefresh;
  }

  @NonNull
  public static ItemMatterWifiRefreshQuestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_left;
      // llLeft is a nested LinearLayout found below the root, so it is a different object from the
      // one getRoot returns.
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.tv_no_wifi;
      TextView tvNoWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWifi == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      return new ItemMatterWifiRefreshQuestBinding((LinearLayout) rootView, ivRefresh, llLeft,
          tvNoWifi, tvRefresh);
    }
    // id holds the first failed lookup, so a missing tv_no_wifi produces a message whose resource
    // name ends in ":id/tv_no_wifi".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
