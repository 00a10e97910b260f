/*
 * Wraps the activator_fragment_search_failure layout: a RelativeLayout root holding a toolbar, a
 * step RecyclerView and five TextViews. The inflate overloads create the view tree and pass its
 * root to bind. bind checks all seven children by ID in declaration order and builds the binding
 * only when each one is present. When one is missing, bind stops there and throws a
 * NullPointerException carrying that view's resource name, so later IDs are never checked.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentSearchFailureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView retryStepBt;

  @NonNull
  public final RecyclerView rvStep;

  @NonNull
  public final TextView switchConfigWayBt;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvReportProblem;

  @NonNull
  public final TextView tvResponse;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public static ActivatorFragmentSearchFailureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are built for the root from its layout attributes until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentSearchFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; passing true would return parent,
    // and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activator_fragment_search_failure, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so parent must not be null when attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ActivatorFragmentSearchFailureBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView retryStepBt, @NonNull RecyclerView rvStep,
      @NonNull TextView switchConfigWayBt, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvReportProblem, @NonNull TextView tvResponse, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.retryStepBt = retryStepBt;
    this.rvStep = rvStep;
    this.switchConfigWayBt = switchConfigWayBt;
    this.toolbar = toolbar;
    this.tvReportProblem = tvReportProblem;
    this.tvResponse = tvResponse;
    this.tvRetry = tvRetry;
  }

  @NonNull
  public static ActivatorFragmentSearchFailureBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      // IDs here use underscores (retry_step_bt) while fields use camel case. The error text
      // reports the resource name, not the field name.
      id = R.id.retry_step_bt;
      TextView retryStepBt = ViewBindings.findChildViewById(rootView, id);
      if (retryStepBt == null) {
        break missingId;
      }

      id = R.id.rv_step;
      RecyclerView rvStep = ViewBindings.findChildViewById(rootView, id);
      if (rvStep == null) {
        break missingId;
      }

      id = R.id.switch_config_way_bt;
      TextView switchConfigWayBt = ViewBindings.findChildViewById(rootView, id);
      if (switchConfigWayBt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_report_problem;
      TextView tvReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvReportProblem == null) {
        break missingId;
      }

      id = R.id.tv_response;
      TextView tvResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvResponse == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      return new ActivatorFragmentSearchFailureBinding((RelativeLayout) rootView, retryStepBt,
          rvStep, switchConfigWayBt, toolbar, tvReportProblem, tvResponse, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout that has every earlier view but lacks tv_response yields a message
    // ending in id/tv_response, and tv_retry is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
