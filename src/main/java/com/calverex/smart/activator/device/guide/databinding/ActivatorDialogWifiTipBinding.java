/*
 * Gives typed, final references to the views of the activator_dialog_wifi_tip layout, whose root
 * is a ConstraintLayout. Both inflate overloads build the view tree and pass its root to bind.
 * bind resolves seven child ids, takes the root itself as clRoot, and hands everything to the
 * private constructor. A missing child stops binding with a NullPointerException naming its id, so
 * callers never get a binding with an absent view.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ActivatorDialogWifiTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonButton btnSetting;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ThingSimpleDraweeView imgWifiTip;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWifiTip;

  @NonNull
  public final View viewEnd;

  private ActivatorDialogWifiTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonButton btnSetting, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView imgClose, @NonNull ThingSimpleDraweeView imgWifiTip,
      @NonNull TextView tvIgnore, @NonNull TextView tvTitle, @NonNull TextView tvWifiTip,
      @NonNull View viewEnd) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.clRoot = clRoot;
    this.imgClose = imgClose;
    this.imgWifiTip = imgWifiTip;
    this.tvIgnore = tvIgnore;
    this.tvTitle = tvTitle;
    this.tvWifiTip = tvWifiTip;
    this.viewEnd = viewEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorDialogWifiTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorDialogWifiTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and parent only supplies layout params. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activator_dialog_wifi_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorDialogWifiTipBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      // btn_setting is looked up before the root cast below, so a missing button is reported even
      // when the root has the wrong type.
      id = R.id.btn_setting;
      ThingCommonButton btnSetting = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      // If btn_setting was found but the root is not a ConstraintLayout, this cast throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // id is reassigned before each lookup so the error path reports the view that was not found.
      id = R.id.img_close;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_wifi_tip;
      ThingSimpleDraweeView imgWifiTip = (ThingSimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imgWifiTip == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wifi_tip;
      TextView tvWifiTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTip == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      // rootView and clRoot get the same cast root.
      return new ActivatorDialogWifiTipBinding((ConstraintLayout) rootView, btnSetting, clRoot,
          imgClose, imgWifiTip, tvIgnore, tvTitle, tvWifiTip, viewEnd);
    }
    // For a missing view_end, the message ends in ":id/view_end", the name getResourceName returns
    // for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
