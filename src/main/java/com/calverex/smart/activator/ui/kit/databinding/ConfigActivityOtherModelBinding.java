/*
 * Turns the config_activity_other_model layout into an object that holds its LinearLayout root, an
 * action-bar view and a RecyclerView. inflate inflates the layout without attaching it, optionally
 * adds it to the parent, and then calls bind. bind looks up both children in a fixed order and
 * stops at the first one that is missing, throwing with its resource name.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigActivityOtherModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers must cast it themselves to use anything beyond the View API.
   */
  @NonNull
  public final View llActionBarLayout;

  @NonNull
  public final RecyclerView rvConfigModel;

  @NonNull
  public static ConfigActivityOtherModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityOtherModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here and attaching is done below, which needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.config_activity_other_model, parent, false);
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

  private ConfigActivityOtherModelBinding(@NonNull LinearLayout rootView,
      @NonNull View llActionBarLayout, @NonNull RecyclerView rvConfigModel) {
    this.rootView = rootView;
    this.llActionBarLayout = llActionBarLayout;
    this.rvConfigModel = rvConfigModel;
  }

  @NonNull
  public static ConfigActivityOtherModelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order; if ll_action_bar_layout is missing, rv_config_model is never searched
    // and the error names the former.
    missingId: {
      id = R.id.ll_action_bar_layout;
      View llActionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llActionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_config_model;
      RecyclerView rvConfigModel = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigModel == null) {
        break missingId;
      }

      // Casting the root throws if it is not a LinearLayout.
      return new ConfigActivityOtherModelBinding((LinearLayout) rootView, llActionBarLayout,
          rvConfigModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
