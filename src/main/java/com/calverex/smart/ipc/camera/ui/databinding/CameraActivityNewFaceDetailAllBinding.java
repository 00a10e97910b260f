/*
 * Binds the face detail layout, whose root is a ConstraintLayout, to ten typed fields: an action
 * bar area, a delete card, two images, a DecryptImageView, a RecyclerView, three text labels and a
 * plain view. The inflate overloads inflate the layout and delegate to bind. bind looks up all ten
 * ids in a fixed order and only then builds the instance through the private constructor. The
 * action bar is kept as a bare View, so nothing inside it is bound here.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityNewFaceDetailAllBinding implements ViewBinding {
  /**
   * The same object given to bind, narrowed to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final CardView cvDelete;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final DecryptImageView ivFaceItemAver;

  @NonNull
  public final RecyclerView rvFaceList;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvFaceName;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View view;

  @NonNull
  public static CameraActivityNewFaceDetailAllBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root stays detached and gets no layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewFaceDetailAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so the returned view is the layout root itself and
    // not parent.
    View root = inflater.inflate(R.layout.camera_activity_new_face_detail_all, parent, false);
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

  private CameraActivityNewFaceDetailAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull CardView cvDelete, @NonNull ImageView imageView,
      @NonNull ImageView ivEdit, @NonNull DecryptImageView ivFaceItemAver,
      @NonNull RecyclerView rvFaceList, @NonNull TextView textView3, @NonNull TextView tvFaceName,
      @NonNull TextView tvTips, @NonNull View view) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cvDelete = cvDelete;
    this.imageView = imageView;
    this.ivEdit = ivEdit;
    this.ivFaceItemAver = ivFaceItemAver;
    this.rvFaceList = rvFaceList;
    this.textView3 = textView3;
    this.tvFaceName = tvFaceName;
    this.tvTips = tvTips;
    this.view = view;
  }

  @NonNull
  public static CameraActivityNewFaceDetailAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      // findChildViewById searches only below rootView, so this id must belong to a descendant.
      // The result is cast to the declared type on assignment, so a view of another class carrying
      // the id throws ClassCastException.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_delete;
      CardView cvDelete = ViewBindings.findChildViewById(rootView, id);
      if (cvDelete == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_face_item_aver;
      DecryptImageView ivFaceItemAver = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemAver == null) {
        break missingId;
      }

      id = R.id.rv_face_list;
      RecyclerView rvFaceList = ViewBindings.findChildViewById(rootView, id);
      if (rvFaceList == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_face_name;
      TextView tvFaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed, so every field is non-null. The cast fails if the
      // inflated root is not a ConstraintLayout.
      return new CameraActivityNewFaceDetailAllBinding((ConstraintLayout) rootView, actionBarLayout,
          cvDelete, imageView, ivEdit, ivFaceItemAver, rvFaceList, textView3, tvFaceName, tvTips,
          view);
    }
    // getResourceName turns the numeric id left by the failing lookup into its package:type/entry
    // name, for example the name of cv_delete if that card is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
