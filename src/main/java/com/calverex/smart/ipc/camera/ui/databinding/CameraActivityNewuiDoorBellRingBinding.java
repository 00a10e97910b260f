/*
 * Binds the doorbell ring layout, rooted in a RelativeLayout, to an included toolbar, a button and
 * a DrawableTextView. Either inflate overload inflates the layout detached and hands it to bind.
 * bind resolves the three ids in order and breaks to a single throw site at the first one that is
 * absent. The toolbar is stored as its own nested binding, so its inner views are bound by that
 * class, not here.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityNewuiDoorBellRingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final Button btnDoMatchRing;

  @NonNull
  public final DrawableTextView dtvRingNotExist;

  @NonNull
  public static CameraActivityNewuiDoorBellRingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewuiDoorBellRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_newui_door_bell_ring, parent, false);
    // Requires a non-null parent when true; with null, addView is invoked on null.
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

  private CameraActivityNewuiDoorBellRingBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull Button btnDoMatchRing, @NonNull DrawableTextView dtvRingNotExist) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btnDoMatchRing = btnDoMatchRing;
    this.dtvRingNotExist = dtvRingNotExist;
  }

  @NonNull
  public static CameraActivityNewuiDoorBellRingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Wraps the included toolbar view immediately, so failures inside the toolbar's binding are
      // raised before btn_do_match_ring is checked.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.btn_do_match_ring;
      Button btnDoMatchRing = ViewBindings.findChildViewById(rootView, id);
      if (btnDoMatchRing == null) {
        break missingId;
      }

      id = R.id.dtv_ring_not_exist;
      DrawableTextView dtvRingNotExist = ViewBindings.findChildViewById(rootView, id);
      if (dtvRingNotExist == null) {
        break missingId;
      }

      // All three views exist at this point. The constructor only stores them, and the cast
      // requires the root to be a RelativeLayout.
      return new CameraActivityNewuiDoorBellRingBinding((RelativeLayout) rootView,
          binding_actionBarLayout, btnDoMatchRing, dtvRingNotExist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
