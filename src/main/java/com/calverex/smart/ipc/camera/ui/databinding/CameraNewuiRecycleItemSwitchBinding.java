/*
 * Holds references to a switch row: a LinearLayout root with a RelativeLayout, a title TextView,
 * an alert ImageView and a SwitchButton. Inflating ends in bind. bind checks the four children in
 * a fixed order and either builds the holder or throws with the first missing ID's resource name.
 * Callers then set the title, show the alert and react to the switch through the public fields.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraNewuiRecycleItemSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListTitle;

  /**
   * An ImageView next to the title. bind requires it, even though a caller may leave it hidden.
   */
  @NonNull
  public final ImageView menuListTitleAlert;

  /**
   * The toggle control for this row, found under sb_switch.
   */
  @NonNull
  public final SwitchButton sbSwitch;

  private CameraNewuiRecycleItemSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListTitle,
      @NonNull ImageView menuListTitleAlert, @NonNull SwitchButton sbSwitch) {
    this.rootView = rootView;
    this.menuListLayout = menuListLayout;
    this.menuListTitle = menuListTitle;
    this.menuListTitleAlert = menuListTitleAlert;
    this.sbSwitch = sbSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no parent layout params until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row root rather than the parent. Attachment happens
    // afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run layout, title, alert, switch. If only menu_list_title_alert is absent, id holds
    // that ID when the block breaks. The message then reads "Missing required view with ID: "
    // followed by its resource name.
    missingId: {
      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_title_alert;
      ImageView menuListTitleAlert = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitleAlert == null) {
        break missingId;
      }

      id = R.id.sb_switch;
      SwitchButton sbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sbSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new CameraNewuiRecycleItemSwitchBinding((LinearLayout) rootView, menuListLayout,
          menuListTitle, menuListTitleAlert, sbSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
