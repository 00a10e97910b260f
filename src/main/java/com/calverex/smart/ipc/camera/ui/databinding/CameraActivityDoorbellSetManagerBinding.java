/*
 * Binds the set-manager screen's layout: a RelativeLayout root holding the toolbar's nested
 * binding, the btnRetry button, the rvMain list and the tvNoData text. Inflation and direct
 * binding both end in bind, which finds the four children in turn and throws on the first that is
 * absent. As a result, a returned binding always holds all of them.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellSetManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public static CameraActivityDoorbellSetManagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With neither a parent nor attachment, the caller must add getRoot to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellSetManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the root's layout attributes be resolved
    // against that parent without adding it yet.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_set_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private CameraActivityDoorbellSetManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull Button btnRetry, @NonNull RecyclerView rvMain, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btnRetry = btnRetry;
    this.rvMain = rvMain;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static CameraActivityDoorbellSetManagerBinding bind(@NonNull View rootView) {
    int id;
    // All four lookups share this block. For example, if btn_retry is missing, the break comes
    // right after that lookup, rv_main and tv_no_data are never searched, and id holds
    // R.id.btn_retry for the message.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast assumes the bound root is a RelativeLayout; any other type throws
      // ClassCastException here.
      return new CameraActivityDoorbellSetManagerBinding((RelativeLayout) rootView,
          binding_actionBarLayout, btnRetry, rvMain, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
