/*
 * Binds a list screen, rooted in a LinearLayout, made of an included toolbar and one RecyclerView.
 * bind finds the toolbar's view and wraps it in its own CameraNewuiPanelMoreToolbarTopViewBinding.
 * Callers reach the toolbar's children through that nested binding rather than through this class.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityNewuiBaseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the included toolbar, not the raw view found under
   * action_bar_layout.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final RecyclerView rvCommonList;

  @NonNull
  public static CameraActivityNewuiBaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewuiBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attaching is asked for, it happens through addView, so bind
    // still receives the layout's own root.
    View root = inflater.inflate(R.layout.camera_activity_newui_base_list, parent, false);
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

  private CameraActivityNewuiBaseListBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull RecyclerView rvCommonList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvCommonList = rvCommonList;
  }

  @NonNull
  public static CameraActivityNewuiBaseListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Built before rv_common_list is looked up, so any exception from the nested bind surfaces
      // first even if the list is also absent.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.rv_common_list;
      RecyclerView rvCommonList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommonList == null) {
        break missingId;
      }

      return new CameraActivityNewuiBaseListBinding((LinearLayout) rootView,
          binding_actionBarLayout, rvCommonList);
    }
    // Only the first missing id in lookup order is named, for example action_bar_layout if the
    // toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
