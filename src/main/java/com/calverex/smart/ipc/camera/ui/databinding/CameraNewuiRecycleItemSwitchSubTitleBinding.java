/*
 * Holds references to a switch row with a subtitle: a LinearLayout root with a RelativeLayout, a
 * title and a subtitle TextView, and a SwitchButton. Both inflate overloads go through bind, which
 * checks the four children in order. bind returns the holder only when all four are found, and
 * otherwise throws with the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraNewuiRecycleItemSwitchSubTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout menuListLayout;

  /**
   * A second line of text under the title, required by bind like the other children.
   */
  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final SwitchButton sbSwitch;

  private CameraNewuiRecycleItemSwitchSubTitleBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle, @NonNull SwitchButton sbSwitch) {
    this.rootView = rootView;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.sbSwitch = sbSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemSwitchSubTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params and remains unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemSwitchSubTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root instead of the parent. The addView that follows needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_switch_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemSwitchSubTitleBinding bind(@NonNull View rootView) {
    int id;
    // The order is layout, subtitle, title, switch. If both text views are absent, only
    // menu_list_sub_title is reported, because the break comes at the first miss and id is not
    // updated afterwards.
    missingId: {
      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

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

      id = R.id.sb_switch;
      SwitchButton sbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sbSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is any type other than LinearLayout.
      return new CameraNewuiRecycleItemSwitchSubTitleBinding((LinearLayout) rootView,
          menuListLayout, menuListSubTitle, menuListTitle, sbSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
