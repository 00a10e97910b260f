/*
 * Binds the dashboard_manual_item layout, a LinearLayout root holding a ScenesTabItemViewWrapper,
 * to a holder exposing both. inflate creates the tree and delegates to bind. bind finds the
 * wrapper by ID beneath the root, throws with the ID's resource name if it is absent, and
 * otherwise casts the root, so a returned binding never has a null field.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.scenestab.wrapper.ScenesTabItemViewWrapper;

public final class DashboardManualItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScenesTabItemViewWrapper manualItem;

  private DashboardManualItemBinding(@NonNull LinearLayout rootView,
      @NonNull ScenesTabItemViewWrapper manualItem) {
    this.rootView = rootView;
    this.manualItem = manualItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardManualItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardManualItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout parameters
    // without attaching it; the explicit addView that follows needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_manual_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardManualItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.manual_item;
      ScenesTabItemViewWrapper manualItem = ViewBindings.findChildViewById(rootView, id);
      if (manualItem == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException even though the child was found.
      return new DashboardManualItemBinding((LinearLayout) rootView, manualItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
