/*
 * Binds the camera_fragment_collection_edit_item layout, a RelativeLayout root with two
 * ImageViews, a DecryptImageView and a TextView. Either inflate overload inflates the layout and
 * passes its root to bind. bind finds the four children in a fixed order and throws a
 * NullPointerException naming the first one absent, so a returned binding always has all four set.
 * Each instance is tied to the one root it was bound to, so separate inflations give separate
 * bindings with their own views.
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

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCollectionEditItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCollectionDelete;

  @NonNull
  public final ImageView ivCollectionEdit;

  @NonNull
  public final DecryptImageView ivCollectionSnapshot;

  @NonNull
  public final TextView tvCollectionName;

  /**
   * Private; bind is the only caller, after all four lookups succeed.
   */
  private CameraFragmentCollectionEditItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCollectionDelete, @NonNull ImageView ivCollectionEdit,
      @NonNull DecryptImageView ivCollectionSnapshot, @NonNull TextView tvCollectionName) {
    this.rootView = rootView;
    this.ivCollectionDelete = ivCollectionDelete;
    this.ivCollectionEdit = ivCollectionEdit;
    this.ivCollectionSnapshot = ivCollectionSnapshot;
    this.tvCollectionName = tvCollectionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCollectionEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCollectionEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the view by hand rather than letting the inflater attach it, so bind gets the item
    // root, not the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_fragment_collection_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCollectionEditItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // If iv_collection_delete and iv_collection_edit are found but iv_collection_snapshot is
      // not, the break leaves id on iv_collection_snapshot and tv_collection_name is never
      // searched.
      id = R.id.iv_collection_delete;
      ImageView ivCollectionDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionDelete == null) {
        break missingId;
      }

      id = R.id.iv_collection_edit;
      ImageView ivCollectionEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionEdit == null) {
        break missingId;
      }

      id = R.id.iv_collection_snapshot;
      DecryptImageView ivCollectionSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionSnapshot == null) {
        break missingId;
      }

      id = R.id.tv_collection_name;
      TextView tvCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionName == null) {
        break missingId;
      }

      // The cast runs only after all four lookups; a root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new CameraFragmentCollectionEditItemBinding((RelativeLayout) rootView,
          ivCollectionDelete, ivCollectionEdit, ivCollectionSnapshot, tvCollectionName);
    }
    // Reached only by a break, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
