/*
 * Binds the device_choose_activity layout. inflate builds the tree, and bind finds six views by
 * id: the back arrow, the content container, the tabs, the title bar, the empty-state text and the
 * pager. These become fields beside the FrameLayout root. The lookups run in declaration order and
 * stop at the first view that is absent. A returned binding therefore never has a null field, and
 * a failure names only that first missing id.
 */
package com.calverex.smart.scene.device.databinding;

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

import com.calverex.smart.scene.device.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.widget.common.tab.ThingCommonTabs;

public final class DeviceChooseActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final LinearLayout realContent;

  @NonNull
  public final ThingCommonTabs tabChooseDevice;

  @NonNull
  public final LinearLayout tabsTitleBar;

  @NonNull
  public final TextView tvDeviceEmpty;

  @NonNull
  public final ScrollViewPager vpChooseDevice;

  private DeviceChooseActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBackArrow, @NonNull LinearLayout realContent,
      @NonNull ThingCommonTabs tabChooseDevice, @NonNull LinearLayout tabsTitleBar,
      @NonNull TextView tvDeviceEmpty, @NonNull ScrollViewPager vpChooseDevice) {
    this.rootView = rootView;
    this.ivBackArrow = ivBackArrow;
    this.realContent = realContent;
    this.tabChooseDevice = tabChooseDevice;
    this.tabsTitleBar = tabsTitleBar;
    this.tvDeviceEmpty = tvDeviceEmpty;
    this.vpChooseDevice = vpChooseDevice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceChooseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceChooseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params. Attaching happens
    // through the explicit addView when attachToParent is true.
    View root = inflater.inflate(R.layout.device_choose_activity, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceChooseActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_back_arrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      // The content container is looked up only after the back arrow is found. Views later in the
      // order are never checked when an earlier one is missing.
      id = R.id.real_content;
      LinearLayout realContent = ViewBindings.findChildViewById(rootView, id);
      if (realContent == null) {
        break missingId;
      }

      id = R.id.tab_choose_device;
      ThingCommonTabs tabChooseDevice = ViewBindings.findChildViewById(rootView, id);
      if (tabChooseDevice == null) {
        break missingId;
      }

      id = R.id.tabs_title_bar;
      LinearLayout tabsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tabsTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_device_empty;
      TextView tvDeviceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceEmpty == null) {
        break missingId;
      }

      // The pager is checked last. If every other view exists but vp_choose_device does not, the
      // exception names vp_choose_device.
      id = R.id.vp_choose_device;
      ScrollViewPager vpChooseDevice = ViewBindings.findChildViewById(rootView, id);
      if (vpChooseDevice == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new DeviceChooseActivityBinding((FrameLayout) rootView, ivBackArrow, realContent,
          tabChooseDevice, tabsTitleBar, tvDeviceEmpty, vpChooseDevice);
    }
    // id is the first id whose lookup returned null. Its resource name becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
