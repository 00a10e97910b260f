/*
 * Gives typed access to a popup layout made of a LinearLayout root holding a RecyclerView. Both
 * inflate overloads end in bind, which looks the RecyclerView up under the given root and either
 * returns a new immutable holder or throws an exception naming the absent ID.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorWifiChangeConfigWayPopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root once and passes it for both fields, giving a
   * public typed handle to the root itself rather than to a child.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView rvChangeConfigWay;

  @NonNull
  public static ActivatorWifiChangeConfigWayPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorWifiChangeConfigWayPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; the view is added by
    // hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.activator_wifi_change_config_way_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivatorWifiChangeConfigWayPopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView rvChangeConfigWay) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.rvChangeConfigWay = rvChangeConfigWay;
  }

  @NonNull
  public static ActivatorWifiChangeConfigWayPopupWindowBinding bind(@NonNull View rootView) {
    // Throws ClassCastException before any child lookup if the layout root is not a LinearLayout.
    LinearLayout linearLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.rvChangeConfigWay;
      RecyclerView rvChangeConfigWay = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvChangeConfigWay == null) {
        break missingId;
      }

      return new ActivatorWifiChangeConfigWayPopupWindowBinding((LinearLayout) rootView,
          linearLayout, rvChangeConfigWay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
