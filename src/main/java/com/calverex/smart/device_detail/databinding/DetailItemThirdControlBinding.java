package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.device_detail.R;
import com.calverex.smart.device_detail.adapter.horizontalPage.PageIndicatorView;

public final class DetailItemThirdControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageIndicatorView indicatorAvailableControl;

  @NonNull
  public final RecyclerView rvRecyclerAvailableControl;

  private DetailItemThirdControlBinding(@NonNull LinearLayout rootView, @NonNull PageIndicatorView indicatorAvailableControl, @NonNull RecyclerView rvRecyclerAvailableControl) {
    this.rootView = rootView;
    this.indicatorAvailableControl = indicatorAvailableControl;
    this.rvRecyclerAvailableControl = rvRecyclerAvailableControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemThirdControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemThirdControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item_third_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemThirdControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator_available_control;
      PageIndicatorView indicatorAvailableControl = ViewBindings.findChildViewById(rootView, id);
      if (indicatorAvailableControl == null) {
        break missingId;
      }

      id = R.id.rv_recycler_available_control;
      RecyclerView rvRecyclerAvailableControl = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerAvailableControl == null) {
        break missingId;
      }

      return new DetailItemThirdControlBinding((LinearLayout) rootView, indicatorAvailableControl, rvRecyclerAvailableControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
