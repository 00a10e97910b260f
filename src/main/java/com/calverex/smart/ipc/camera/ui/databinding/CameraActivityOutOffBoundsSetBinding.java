/*
 * Binds the views of the camera_activity_out_off_bounds_set layout to typed fields, so callers can
 * reach them without repeated lookups. Callers either use inflate, which builds the layout and
 * hands its root to bind, or call bind directly on a root that is already inflated. bind resolves
 * each required child by id and stops at the first one that is absent. Only a complete set reaches
 * the private constructor, so every public field of a returned instance is non-null. getRoot
 * returns the layout's top view, which also serves as clRoot.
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

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView;

public final class CameraActivityOutOffBoundsSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView dtvNapshotCancel;

  @NonNull
  public final TextView dtvNapshotSave;

  @NonNull
  public final ImageView ivNapShot;

  @NonNull
  public final TextView tvNapShot;

  @NonNull
  public final MultiScreenNapShotView viewMultiScreenNapShot;

  @NonNull
  public static CameraActivityOutOffBoundsSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params derived from a parent; this suits
    // callers that attach the root themselves later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityOutOffBoundsSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is what bind expects; the parent is still passed so the root receives layout
    // params generated by it.
    View root = inflater.inflate(R.layout.camera_activity_out_off_bounds_set, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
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

  private CameraActivityOutOffBoundsSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull TextView dtvNapshotCancel,
      @NonNull TextView dtvNapshotSave, @NonNull ImageView ivNapShot, @NonNull TextView tvNapShot,
      @NonNull MultiScreenNapShotView viewMultiScreenNapShot) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.dtvNapshotCancel = dtvNapshotCancel;
    this.dtvNapshotSave = dtvNapshotSave;
    this.ivNapShot = ivNapShot;
    this.tvNapShot = tvNapShot;
    this.viewMultiScreenNapShot = viewMultiScreenNapShot;
  }

  @NonNull
  public static CameraActivityOutOffBoundsSetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block to the throw below, and id still holds the id of
    // the missing view.
    missingId: {
      // The root itself is clRoot. findChildViewById searches only below the root, so the root is
      // cast instead of looked up. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.dtv_napshot_cancel;
      TextView dtvNapshotCancel = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotCancel == null) {
        break missingId;
      }

      id = R.id.dtv_napshot_save;
      TextView dtvNapshotSave = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotSave == null) {
        break missingId;
      }

      id = R.id.iv_nap_shot;
      ImageView ivNapShot = ViewBindings.findChildViewById(rootView, id);
      if (ivNapShot == null) {
        break missingId;
      }

      id = R.id.tv_nap_shot;
      TextView tvNapShot = ViewBindings.findChildViewById(rootView, id);
      if (tvNapShot == null) {
        break missingId;
      }

      id = R.id.view_multi_screen_nap_shot;
      MultiScreenNapShotView viewMultiScreenNapShot = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiScreenNapShot == null) {
        break missingId;
      }

      return new CameraActivityOutOffBoundsSetBinding((ConstraintLayout) rootView, clRoot,
          dtvNapshotCancel, dtvNapshotSave, ivNapShot, tvNapShot, viewMultiScreenNapShot);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact
    // layout id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
