/*
 * Holds typed references to the views of one activator_recycle_wifi_list_item row: a
 * RelativeLayout with a lock icon, a wifi icon and a name text view. inflate creates the row and
 * passes it to bind. bind then either finds all three children by id or throws naming the first
 * one missing.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;

public final class ActivatorRecycleWifiListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconLock;

  @NonNull
  public final ImageView iconWifi;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public static ActivatorRecycleWifiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorRecycleWifiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached. When attachToParent is true, parent
    // must be non-null and the root is added by hand.
    View root = inflater.inflate(R.layout.activator_recycle_wifi_list_item, parent, false);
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

  private ActivatorRecycleWifiListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconLock, @NonNull ImageView iconWifi, @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.iconLock = iconLock;
    this.iconWifi = iconWifi;
    this.tvWifiName = tvWifiName;
  }

  @NonNull
  public static ActivatorRecycleWifiListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order iconLock, iconWifi, tvWifiName. id is set before each, so a break
    // leaves it pointing at the first view not found.
    missingId: {
      id = R.id.iconLock;
      ImageView iconLock = ViewBindings.findChildViewById(rootView, id);
      if (iconLock == null) {
        break missingId;
      }

      id = R.id.iconWifi;
      ImageView iconWifi = ViewBindings.findChildViewById(rootView, id);
      if (iconWifi == null) {
        break missingId;
      }

      id = R.id.tvWifiName;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even after
      // all three lookups succeed.
      return new ActivatorRecycleWifiListItemBinding((RelativeLayout) rootView, iconLock, iconWifi,
          tvWifiName);
    }
    // If iconWifi is missing, for example, the message carries the resource name of R.id.iconWifi
    // and tvWifiName is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
