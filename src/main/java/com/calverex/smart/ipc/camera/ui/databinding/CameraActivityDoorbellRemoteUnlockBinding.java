/*
 * Binds the remote-unlock screen: a RelativeLayout root with the toolbar's nested binding, the
 * bindDoorLock button, the remoteLockBindLl and remoteUnlockLl containers, the remoteUnlockImg
 * image, two text views and the rvLock list. Inflating hands the new root to bind, which resolves
 * all eight children in one pass and builds the binding only if none is missing. The fields are
 * public and final, assigned once by the private constructor, so every reference a caller reads
 * stays tied to the tree that was bound.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellRemoteUnlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final Button bindDoorLock;

  @NonNull
  public final LinearLayout remoteLockBindLl;

  @NonNull
  public final ImageView remoteUnlockImg;

  @NonNull
  public final LinearLayout remoteUnlockLl;

  @NonNull
  public final TextView remoteUnlockTitle;

  @NonNull
  public final TextView remoteUnlockTv;

  @NonNull
  public final RecyclerView rvLock;

  @NonNull
  public static CameraActivityDoorbellRemoteUnlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellRemoteUnlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root picks up its layout params; attaching happens
    // separately below, so bind receives the layout's own root either way.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_remote_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private CameraActivityDoorbellRemoteUnlockBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull Button bindDoorLock, @NonNull LinearLayout remoteLockBindLl,
      @NonNull ImageView remoteUnlockImg, @NonNull LinearLayout remoteUnlockLl,
      @NonNull TextView remoteUnlockTitle, @NonNull TextView remoteUnlockTv,
      @NonNull RecyclerView rvLock) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.bindDoorLock = bindDoorLock;
    this.remoteLockBindLl = remoteLockBindLl;
    this.remoteUnlockImg = remoteUnlockImg;
    this.remoteUnlockLl = remoteUnlockLl;
    this.remoteUnlockTitle = remoteUnlockTitle;
    this.remoteUnlockTv = remoteUnlockTv;
    this.rvLock = rvLock;
  }

  @NonNull
  public static CameraActivityDoorbellRemoteUnlockBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, and a missing child breaks out of this block with id naming it.
    // Lookups run in the order of the ID names, so if remote_unlock_img and rv_lock are both
    // absent, the message names remote_unlock_img and rv_lock is never checked.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The toolbar view found above is handed as a subtree to its own binding class's bind.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.bind_door_lock;
      Button bindDoorLock = ViewBindings.findChildViewById(rootView, id);
      if (bindDoorLock == null) {
        break missingId;
      }

      id = R.id.remote_lock_bind_ll;
      LinearLayout remoteLockBindLl = ViewBindings.findChildViewById(rootView, id);
      if (remoteLockBindLl == null) {
        break missingId;
      }

      id = R.id.remote_unlock_img;
      ImageView remoteUnlockImg = ViewBindings.findChildViewById(rootView, id);
      if (remoteUnlockImg == null) {
        break missingId;
      }

      id = R.id.remote_unlock_ll;
      LinearLayout remoteUnlockLl = ViewBindings.findChildViewById(rootView, id);
      if (remoteUnlockLl == null) {
        break missingId;
      }

      id = R.id.remote_unlock_title;
      TextView remoteUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (remoteUnlockTitle == null) {
        break missingId;
      }

      id = R.id.remote_unlock_tv;
      TextView remoteUnlockTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteUnlockTv == null) {
        break missingId;
      }

      // rv_lock is searched for only under this root, so sharing the ID name with the lock-list
      // layout causes no clash between the two bindings.
      id = R.id.rv_lock;
      RecyclerView rvLock = ViewBindings.findChildViewById(rootView, id);
      if (rvLock == null) {
        break missingId;
      }

      return new CameraActivityDoorbellRemoteUnlockBinding((RelativeLayout) rootView,
          binding_actionBarLayout, bindDoorLock, remoteLockBindLl, remoteUnlockImg, remoteUnlockLl,
          remoteUnlockTitle, remoteUnlockTv, rvLock);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
