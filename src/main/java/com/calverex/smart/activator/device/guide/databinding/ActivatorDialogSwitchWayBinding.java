/*
 * Gives typed, final references to the views of the activator_dialog_switch_way layout, whose root
 * is a ConstraintLayout. Both inflate overloads build the view tree and hand its root to bind.
 * bind casts the root for clRoot, then resolves ten child ids in a fixed order. Only when all ten
 * exist does it call the private constructor; otherwise it throws, naming the first id not found.
 * getRoot and clRoot return the same object, and bind can also be used on a tree inflated
 * elsewhere.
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

public final class ActivatorDialogSwitchWayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by casting the root in bind, not by an id lookup, so it is always identical to
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ThingSimpleDraweeView imgApIcon;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ThingSimpleDraweeView imgEzIcon;

  @NonNull
  public final TextView tvApTitle;

  @NonNull
  public final TextView tvEzTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field and the three View fields after it are plain Views, so callers that need a subclass
   * API must cast them.
   */
  @NonNull
  public final View viewAp;

  @NonNull
  public final View viewApContent;

  @NonNull
  public final View viewEz;

  @NonNull
  public final View viewEzContent;

  private ActivatorDialogSwitchWayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ThingSimpleDraweeView imgApIcon,
      @NonNull ImageView imgClose, @NonNull ThingSimpleDraweeView imgEzIcon,
      @NonNull TextView tvApTitle, @NonNull TextView tvEzTitle, @NonNull TextView tvTitle,
      @NonNull View viewAp, @NonNull View viewApContent, @NonNull View viewEz,
      @NonNull View viewEzContent) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.imgApIcon = imgApIcon;
    this.imgClose = imgClose;
    this.imgEzIcon = imgEzIcon;
    this.tvApTitle = tvApTitle;
    this.tvEzTitle = tvEzTitle;
    this.tvTitle = tvTitle;
    this.viewAp = viewAp;
    this.viewApContent = viewApContent;
    this.viewEz = viewEz;
    this.viewEzContent = viewEzContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorDialogSwitchWayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching. The caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorDialogSwitchWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params. With
    // attachToParent true, a non-null parent is required for addView.
    View root = inflater.inflate(R.layout.activator_dialog_switch_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorDialogSwitchWayBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before any child
      // lookup, not the missing-view error.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // id is set before every lookup so that, after a break, it names the view just found
      // missing.
      id = R.id.img_ap_icon;
      ThingSimpleDraweeView imgApIcon = (ThingSimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imgApIcon == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_ez_icon;
      ThingSimpleDraweeView imgEzIcon = (ThingSimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imgEzIcon == null) {
        break missingId;
      }

      id = R.id.tv_ap_title;
      TextView tvApTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApTitle == null) {
        break missingId;
      }

      id = R.id.tv_ez_title;
      TextView tvEzTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEzTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_ap;
      View viewAp = ViewBindings.findChildViewById(rootView, id);
      if (viewAp == null) {
        break missingId;
      }

      id = R.id.view_ap_content;
      View viewApContent = ViewBindings.findChildViewById(rootView, id);
      if (viewApContent == null) {
        break missingId;
      }

      id = R.id.view_ez;
      View viewEz = ViewBindings.findChildViewById(rootView, id);
      if (viewEz == null) {
        break missingId;
      }

      id = R.id.view_ez_content;
      View viewEzContent = ViewBindings.findChildViewById(rootView, id);
      if (viewEzContent == null) {
        break missingId;
      }

      // rootView and clRoot receive the same cast root.
      return new ActivatorDialogSwitchWayBinding((ConstraintLayout) rootView, clRoot, imgApIcon,
          imgClose, imgEzIcon, tvApTitle, tvEzTitle, tvTitle, viewAp, viewApContent, viewEz,
          viewEzContent);
    }
    // For a missing view_ez_content, id holds R.id.view_ez_content and the message ends in
    // ":id/view_ez_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
