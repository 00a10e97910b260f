package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.device.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * Binding for device_condition_detail_activity: the toolbar and the container of the data point's
 * choice page.
 */
public final class DeviceConditionDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvDatapointDetail;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private DeviceConditionDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvDatapointDetail, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.fcvDatapointDetail = fcvDatapointDetail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceConditionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceConditionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_condition_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceConditionDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fcv_datapoint_detail;
      FragmentContainerView fcvDatapointDetail = ViewBindings.findChildViewById(rootView, id);
      if (fcvDatapointDetail == null) {
        break missingId;
      }
      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new DeviceConditionDetailActivityBinding((LinearLayout) rootView, fcvDatapointDetail,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
