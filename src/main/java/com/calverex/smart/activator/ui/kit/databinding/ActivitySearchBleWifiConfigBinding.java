/*
 * Turns the activity_search_ble_wifi_config layout into an object whose fields hold its views.
 * Callers either use an inflate overload, which inflates the layout and then calls bind, or pass
 * an already inflated root straight to bind. bind looks up the one child view by ID and throws if
 * it is missing.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ActivitySearchBleWifiConfigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutContainer;

  /**
   * This is the root FrameLayout itself, not a child: bind casts rootView into this field, so it
   * and getRoot() refer to the same view.
   */
  @NonNull
  public final FrameLayout itemLayout;

  @NonNull
  public static ActivitySearchBleWifiConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBleWifiConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here, and
    // attaching happens in the next step; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_search_ble_wifi_config, parent, false);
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

  private ActivitySearchBleWifiConfigBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutContainer, @NonNull FrameLayout itemLayout) {
    this.rootView = rootView;
    this.frameLayoutContainer = frameLayoutContainer;
    this.itemLayout = itemLayout;
  }

  @NonNull
  public static ActivitySearchBleWifiConfigBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last tried, so leaving this block names the first view that was not
    // found.
    missingId: {
      id = R.id.frame_layout_container;
      FrameLayout frameLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContainer == null) {
        break missingId;
      }

      FrameLayout itemLayout = (FrameLayout) rootView;

      return new ActivitySearchBleWifiConfigBinding((FrameLayout) rootView, frameLayoutContainer,
          itemLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
