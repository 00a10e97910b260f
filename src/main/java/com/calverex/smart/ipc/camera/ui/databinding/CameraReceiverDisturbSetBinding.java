/*
 * Turns the camera_receiver_disturb_set layout into an object that holds typed references to its
 * views under a LinearLayout root. The inflate methods build the tree and pass its root to bind.
 * bind resolves each view by id, including a list, a switch and a toolbar that gets its own nested
 * binding. A missing view makes bind throw a NullPointerException that names the resource, so a
 * returned object always has every field filled. Nothing else is stored, and no field changes
 * after construction.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraReceiverDisturbSetBinding implements ViewBinding {
  /**
   * Root of the inflated tree, and the view that getRoot returns; bind casts the given root to
   * LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included toolbar, built from the child with id action_bar_layout.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final RelativeLayout rlReceiverDisturbSwitch;

  @NonNull
  public final RecyclerView rvDisturbList;

  @NonNull
  public final SwitchButton sbSwitch;

  @NonNull
  public final TextView tvAddNoDisturb;

  /**
   * Reached only from bind, once each view has been found.
   */
  private CameraReceiverDisturbSetBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView menuListSubTitle, @NonNull TextView menuListTitle,
      @NonNull RelativeLayout rlAdd, @NonNull RelativeLayout rlReceiverDisturbSwitch,
      @NonNull RecyclerView rvDisturbList, @NonNull SwitchButton sbSwitch,
      @NonNull TextView tvAddNoDisturb) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.rlAdd = rlAdd;
    this.rlReceiverDisturbSwitch = rlReceiverDisturbSwitch;
    this.rvDisturbList = rvDisturbList;
    this.sbSwitch = sbSwitch;
    this.tvAddNoDisturb = tvAddNoDisturb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReceiverDisturbSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraReceiverDisturbSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's own root, which bind needs. Attaching
    // to the parent is done separately by addView.
    View root = inflater.inflate(R.layout.camera_receiver_disturb_set, parent, false);
    // Needs a non-null parent when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReceiverDisturbSetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // A labeled block: the first missing view jumps past the return to the error code below, and
    // the later lookups are skipped.
    missingId: {
      id = R.id.action_bar_layout;
      // Checked first, so a layout without the toolbar is reported as missing action_bar_layout
      // whatever else is absent.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested toolbar binding is built from the view found above before the remaining lookups
      // run.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.menu_list_sub_title;
      TextView menuListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListSubTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      id = R.id.rl_add;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.rl_receiver_disturb_switch;
      RelativeLayout rlReceiverDisturbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlReceiverDisturbSwitch == null) {
        break missingId;
      }

      id = R.id.rv_disturb_list;
      RecyclerView rvDisturbList = ViewBindings.findChildViewById(rootView, id);
      if (rvDisturbList == null) {
        break missingId;
      }

      id = R.id.sb_switch;
      SwitchButton sbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sbSwitch == null) {
        break missingId;
      }

      id = R.id.tv_add_no_disturb;
      TextView tvAddNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNoDisturb == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException when the root is another type, even if
      // every child was found.
      return new CameraReceiverDisturbSetBinding((LinearLayout) rootView, binding_actionBarLayout,
          menuListSubTitle, menuListTitle, rlAdd, rlReceiverDisturbSwitch, rvDisturbList, sbSwitch,
          tvAddNoDisturb);
    }
    // Reached only through a break. For example, a missing sb_switch leaves id set to
    // R.id.sb_switch, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
