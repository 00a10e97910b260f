/*
 * Binds a row whose LinearLayout root holds a SimpleDraweeView and a TextView, exposed as
 * doorLockIv and doorLockTv. inflate builds the tree and hands its root to bind, which either
 * returns a binding holding both views or throws naming the first one it could not find.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellRemoteLockListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView doorLockIv;

  @NonNull
  public final TextView doorLockTv;

  @NonNull
  public static CameraActivityDoorbellRemoteLockListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellRemoteLockListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_doorbell_remote_lock_list_item, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private CameraActivityDoorbellRemoteLockListItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView doorLockIv, @NonNull TextView doorLockTv) {
    this.rootView = rootView;
    this.doorLockIv = doorLockIv;
    this.doorLockTv = doorLockTv;
  }

  @NonNull
  public static CameraActivityDoorbellRemoteLockListItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw, with id
    // still set to the lookup that failed; if both children are missing, only door_lock_iv is
    // named.
    missingId: {
      id = R.id.door_lock_iv;
      SimpleDraweeView doorLockIv = ViewBindings.findChildViewById(rootView, id);
      if (doorLockIv == null) {
        break missingId;
      }

      id = R.id.door_lock_tv;
      TextView doorLockTv = ViewBindings.findChildViewById(rootView, id);
      if (doorLockTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching getRoot's return type.
      return new CameraActivityDoorbellRemoteLockListItemBinding((LinearLayout) rootView, doorLockIv,
          doorLockTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
