/*
 * Wraps the snapshot-editing layout and exposes its six identified child views as typed final
 * fields, so screens avoid repeated lookups and casts. Either inflate overload inflates the layout
 * and passes the root to bind, and bind can also be called on a root that already exists. bind
 * resolves every child before the private constructor runs. No returned instance therefore carries
 * a null field, and a layout that lacks any of the ids fails inside bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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

import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.camera.uiview.view.ScreenNapShotView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityNapShotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView dtvNapshotCancel;

  @NonNull
  public final DrawableTextView dtvNapshotSave;

  @NonNull
  public final ImageView ivNapShot;

  @NonNull
  public final ConstraintLayout llEditOperate;

  @NonNull
  public final ScreenNapShotView snvDragView;

  @NonNull
  public final TextView tvNapShot;

  @NonNull
  public static CameraActivityNapShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNapShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent,
    // which is what bind needs. parent only contributes layout params, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.camera_activity_nap_shot, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private CameraActivityNapShotBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView dtvNapshotCancel, @NonNull DrawableTextView dtvNapshotSave,
      @NonNull ImageView ivNapShot, @NonNull ConstraintLayout llEditOperate,
      @NonNull ScreenNapShotView snvDragView, @NonNull TextView tvNapShot) {
    this.rootView = rootView;
    this.dtvNapshotCancel = dtvNapshotCancel;
    this.dtvNapshotSave = dtvNapshotSave;
    this.ivNapShot = ivNapShot;
    this.llEditOperate = llEditOperate;
    this.snvDragView = snvDragView;
    this.tvNapShot = tvNapShot;
  }

  @NonNull
  public static CameraActivityNapShotBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, which skips the later lookups and the constructor.
    missingId: {
      id = R.id.dtv_napshot_cancel;
      DrawableTextView dtvNapshotCancel = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotCancel == null) {
        break missingId;
      }

      id = R.id.dtv_napshot_save;
      DrawableTextView dtvNapshotSave = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotSave == null) {
        break missingId;
      }

      id = R.id.iv_nap_shot;
      ImageView ivNapShot = ViewBindings.findChildViewById(rootView, id);
      if (ivNapShot == null) {
        break missingId;
      }

      id = R.id.ll_edit_operate;
      ConstraintLayout llEditOperate = ViewBindings.findChildViewById(rootView, id);
      if (llEditOperate == null) {
        break missingId;
      }

      id = R.id.snv_drag_view;
      ScreenNapShotView snvDragView = ViewBindings.findChildViewById(rootView, id);
      if (snvDragView == null) {
        break missingId;
      }

      id = R.id.tv_nap_shot;
      TextView tvNapShot = ViewBindings.findChildViewById(rootView, id);
      if (tvNapShot == null) {
        break missingId;
      }

      return new CameraActivityNapShotBinding((ConstraintLayout) rootView, dtvNapshotCancel,
          dtvNapshotSave, ivNapShot, llEditOperate, snvDragView, tvNapShot);
    }
    // Example: with iv_nap_shot absent, id equals R.id.iv_nap_shot here and the message carries
    // that resource's full name. Only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
