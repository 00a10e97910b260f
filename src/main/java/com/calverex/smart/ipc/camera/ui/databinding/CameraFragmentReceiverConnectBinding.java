/*
 * Binds the camera_fragment_receiver_connect layout under a ConstraintLayout root: two
 * AppCompatButtons, a CheckBoxWithAnim, an ImageView, a LinearLayout and four TextViews. Both
 * inflate overloads build the root and pass it to bind, which is also the entry point for a root
 * inflated elsewhere. bind checks the nine child ids in a fixed order and calls the private
 * constructor only when all are present. Each public field is therefore non-null for the object's
 * lifetime.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class CameraFragmentReceiverConnectBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete ConstraintLayout type, so callers need no cast to use
   * ConstraintLayout methods.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirm;

  /**
   * Typed as the custom CheckBoxWithAnim, so bind throws ClassCastException if the view found
   * under cb_receiver_tip is of another class.
   */
  @NonNull
  public final CheckBoxWithAnim cbReceiverTip;

  @NonNull
  public final ImageView ivReceiver;

  @NonNull
  public final LinearLayout llReceiverTip;

  @NonNull
  public final TextView tvReceiverContent;

  @NonNull
  public final TextView tvReceiverLink;

  @NonNull
  public final TextView tvReceiverTip;

  @NonNull
  public final TextView tvReceiverTitle;

  /**
   * Private; reached only from bind after all nine views have passed their null checks.
   */
  private CameraFragmentReceiverConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull CheckBoxWithAnim cbReceiverTip, @NonNull ImageView ivReceiver,
      @NonNull LinearLayout llReceiverTip, @NonNull TextView tvReceiverContent,
      @NonNull TextView tvReceiverLink, @NonNull TextView tvReceiverTip,
      @NonNull TextView tvReceiverTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cbReceiverTip = cbReceiverTip;
    this.ivReceiver = ivReceiver;
    this.llReceiverTip = llReceiverTip;
    this.tvReceiverContent = tvReceiverContent;
    this.tvReceiverLink = tvReceiverLink;
    this.tvReceiverTip = tvReceiverTip;
    this.tvReceiverTitle = tvReceiverTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentReceiverConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentReceiverConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters for the root while the inflater is told not to attach;
    // attachment, if requested, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_fragment_receiver_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentReceiverConnectBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    // For example, if the two buttons, the checkbox and iv_receiver are found but ll_receiver_tip
    // is missing, id is R.id.ll_receiver_tip when the block is left, the four TextView ids are
    // never searched, and only ll_receiver_tip is reported.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_receiver_tip;
      CheckBoxWithAnim cbReceiverTip = ViewBindings.findChildViewById(rootView, id);
      if (cbReceiverTip == null) {
        break missingId;
      }

      id = R.id.iv_receiver;
      ImageView ivReceiver = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiver == null) {
        break missingId;
      }

      id = R.id.ll_receiver_tip;
      LinearLayout llReceiverTip = ViewBindings.findChildViewById(rootView, id);
      if (llReceiverTip == null) {
        break missingId;
      }

      id = R.id.tv_receiver_content;
      TextView tvReceiverContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverContent == null) {
        break missingId;
      }

      id = R.id.tv_receiver_link;
      TextView tvReceiverLink = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverLink == null) {
        break missingId;
      }

      id = R.id.tv_receiver_tip;
      TextView tvReceiverTip = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverTip == null) {
        break missingId;
      }

      id = R.id.tv_receiver_title;
      TextView tvReceiverTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all lookups, so a wrong root type shows up as
      // ClassCastException only when every child id was found.
      return new CameraFragmentReceiverConnectBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, cbReceiverTip, ivReceiver, llReceiverTip, tvReceiverContent, tvReceiverLink,
          tvReceiverTip, tvReceiverTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
