/*
 * Binds the views of the network-check list row layout to typed fields, so callers reach each
 * child without looking it up again. The inflate overloads inflate the layout, optionally add it
 * to a parent, and pass the root to bind. bind looks up six children by ID in a fixed order and
 * builds the binding only if all are found. If one is missing, it throws a NullPointerException
 * naming the first missing ID's resource name.
 */
package com.calverex.netdiagnosis.databinding;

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

import com.calverex.netdiagnosis.R;

public final class PanelRecycleItemNetworkCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheckState;

  @NonNull
  public final ImageView ivCheckingState;

  @NonNull
  public final ImageView ivFinishCheckIv;

  @NonNull
  public final TextView tvCheckState;

  @NonNull
  public final TextView tvCheckTips;

  @NonNull
  public final TextView tvPanelCheckNetResultTv;

  private PanelRecycleItemNetworkCheckBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCheckState, @NonNull ImageView ivCheckingState,
      @NonNull ImageView ivFinishCheckIv, @NonNull TextView tvCheckState,
      @NonNull TextView tvCheckTips, @NonNull TextView tvPanelCheckNetResultTv) {
    this.rootView = rootView;
    this.ivCheckState = ivCheckState;
    this.ivCheckingState = ivCheckingState;
    this.ivFinishCheckIv = ivFinishCheckIv;
    this.tvCheckState = tvCheckState;
    this.tvCheckTips = tvCheckTips;
    this.tvPanelCheckNetResultTv = tvPanelCheckNetResultTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelRecycleItemNetworkCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelRecycleItemNetworkCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false so the inflater returns the row itself rather than
    // the parent; attaching is done separately below, and bind therefore always receives the row.
    View root = inflater.inflate(R.layout.panel_recycle_item_network_check, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelRecycleItemNetworkCheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding the missing
    // one; e.g. if the first four are found but tv_check_tips is not, id is R.id.tv_check_tips
    // when control reaches the throw.
    missingId: {
      id = R.id.iv_check_state;
      ImageView ivCheckState = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckState == null) {
        break missingId;
      }

      id = R.id.iv_checking_state;
      ImageView ivCheckingState = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckingState == null) {
        break missingId;
      }

      id = R.id.iv_finish_check_iv;
      ImageView ivFinishCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishCheckIv == null) {
        break missingId;
      }

      id = R.id.tv_check_state;
      TextView tvCheckState = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckState == null) {
        break missingId;
      }

      id = R.id.tv_check_tips;
      TextView tvCheckTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTips == null) {
        break missingId;
      }

      id = R.id.tv_panel_check_net_result_tv;
      TextView tvPanelCheckNetResultTv = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelCheckNetResultTv == null) {
        break missingId;
      }

      return new PanelRecycleItemNetworkCheckBinding((RelativeLayout) rootView, ivCheckState,
          ivCheckingState, ivFinishCheckIv, tvCheckState, tvCheckTips, tvPanelCheckNetResultTv);
    }
    // Converts the numeric ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
