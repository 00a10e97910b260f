/*
 * Binds the device_scenes_activity layout, a FrameLayout root holding a toolbar, a
 * NestedScrollView, two RecyclerViews and three TextViews, to a holder of typed references.
 * inflate builds the tree and passes it to bind. bind looks up all seven children by ID beneath
 * the root, one after another, and the first lookup that returns null ends the search and produces
 * a NullPointerException naming that ID. Only when all seven are found is the root cast and the
 * binding built, so every field of a returned binding is non-null.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class DeviceScenesActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvDeviceAutomation;

  @NonNull
  public final RecyclerView rvDeviceManual;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvAutomation;

  @NonNull
  public final TextView tvManual;

  @NonNull
  public final TextView tvSceneEmpty;

  private DeviceScenesActivityBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvDeviceAutomation,
      @NonNull RecyclerView rvDeviceManual, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvAutomation, @NonNull TextView tvManual, @NonNull TextView tvSceneEmpty) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.rvDeviceAutomation = rvDeviceAutomation;
    this.rvDeviceManual = rvDeviceManual;
    this.toolbar = toolbar;
    this.tvAutomation = tvAutomation;
    this.tvManual = tvManual;
    this.tvSceneEmpty = tvSceneEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScenesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScenesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout parameters to the
    // root; attaching is done below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_scenes_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceScenesActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, and each one overwrites id first, so a
      // failure leaves id naming exactly the view that was not found; later IDs are then never
      // searched.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_device_automation;
      RecyclerView rvDeviceAutomation = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceAutomation == null) {
        break missingId;
      }

      id = R.id.rv_device_manual;
      RecyclerView rvDeviceManual = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceManual == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_automation;
      TextView tvAutomation = ViewBindings.findChildViewById(rootView, id);
      if (tvAutomation == null) {
        break missingId;
      }

      id = R.id.tv_manual;
      TextView tvManual = ViewBindings.findChildViewById(rootView, id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.tv_scene_empty;
      TextView tvSceneEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneEmpty == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a missing child is reported before a wrong
      // root type would raise ClassCastException.
      return new DeviceScenesActivityBinding((FrameLayout) rootView, nestedScrollView,
          rvDeviceAutomation, rvDeviceManual, toolbar, tvAutomation, tvManual, tvSceneEmpty);
    }
    // For example, if tv_manual is absent, nestedScrollView, both RecyclerViews, the toolbar and
    // tvAutomation resolve, id is left as R.id.tv_manual, and the message carries tv_manual's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
