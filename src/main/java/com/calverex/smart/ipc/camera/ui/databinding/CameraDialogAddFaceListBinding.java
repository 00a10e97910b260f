/*
 * Binds the add face list dialog layout to typed fields: two image views, the dialog container and
 * two texts. inflate creates the tree, and bind finds the four children by id, while the container
 * field is taken from the root itself. Construction happens only after every lookup passes. The
 * first absent id ends bind with a NullPointerException.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogAddFaceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivConcealDialog;

  @NonNull
  public final ImageView ivIconAddList;

  /**
   * Same object as rootView and getRoot(); bind never searches for it.
   */
  @NonNull
  public final RelativeLayout rlAddListDialog;

  @NonNull
  public final TextView tvAddFaceList;

  @NonNull
  public final TextView tvAddListTitle;

  private CameraDialogAddFaceListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivConcealDialog, @NonNull ImageView ivIconAddList,
      @NonNull RelativeLayout rlAddListDialog, @NonNull TextView tvAddFaceList,
      @NonNull TextView tvAddListTitle) {
    this.rootView = rootView;
    this.ivConcealDialog = ivConcealDialog;
    this.ivIconAddList = ivIconAddList;
    this.rlAddListDialog = rlAddListDialog;
    this.tvAddFaceList = tvAddFaceList;
    this.tvAddListTitle = tvAddListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogAddFaceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the dialog root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogAddFaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.camera_dialog_add_face_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogAddFaceListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_conceal_dialog;
      ImageView ivConcealDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivConcealDialog == null) {
        break missingId;
      }

      id = R.id.iv_icon_add_list;
      ImageView ivIconAddList = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAddList == null) {
        break missingId;
      }

      // The root is reused here rather than looked up, so it cannot trigger the missing-view path,
      // and its cast throws ClassCastException for a root of another type. id still holds
      // R.id.iv_icon_add_list at this point but is reset before the next check.
      RelativeLayout rlAddListDialog = (RelativeLayout) rootView;

      id = R.id.tv_add_face_list;
      TextView tvAddFaceList = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFaceList == null) {
        break missingId;
      }

      id = R.id.tv_add_list_title;
      TextView tvAddListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddListTitle == null) {
        break missingId;
      }

      return new CameraDialogAddFaceListBinding((RelativeLayout) rootView, ivConcealDialog,
          ivIconAddList, rlAddListDialog, tvAddFaceList, tvAddListTitle);
    }
    // If tv_add_face_list is missing, the two image lookups passed, id holds
    // R.id.tv_add_face_list, and tv_add_list_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
