/*
 * Inflates or wraps the gateway chooser layout and keeps references to its card, gateway list,
 * cancel and confirm texts and a plain view named vLine2. Each inflate overload builds the view
 * tree and hands it to bind, which resolves the five views in a fixed order and throws on the
 * first missing id. A returned binding therefore always has all five fields set, and they never
 * change afterwards.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class DialogChooseGatewayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cdShow;

  @NonNull
  public final RecyclerView rvGatewayList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final View vLine2;

  /**
   * Private, so bind is the only way to build an instance with every reference present.
   */
  private DialogChooseGatewayBinding(@NonNull RelativeLayout rootView, @NonNull CardView cdShow,
      @NonNull RecyclerView rvGatewayList, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull View vLine2) {
    this.rootView = rootView;
    this.cdShow = cdShow;
    this.rvGatewayList = rvGatewayList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; when attachToParent is true the view is added below instead,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_choose_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseGatewayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cd_show;
      // The generic lookup is cast on assignment, so a view with this id but of another class
      // throws ClassCastException rather than breaking out.
      CardView cdShow = ViewBindings.findChildViewById(rootView, id);
      if (cdShow == null) {
        break missingId;
      }

      id = R.id.rv_gateway_list;
      RecyclerView rvGatewayList = ViewBindings.findChildViewById(rootView, id);
      if (rvGatewayList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.v_line2;
      // Typed as a plain View, so a view of any class carrying this id passes the check.
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // Needs the layout root to be a RelativeLayout, or the cast throws ClassCastException.
      return new DialogChooseGatewayBinding((RelativeLayout) rootView, cdShow, rvGatewayList,
          tvCancel, tvConfirm, vLine2);
    }
    // Names the first missing view; for example, with cd_show and rv_gateway_list present but
    // tv_cancel absent, the message names tv_cancel and the last two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
