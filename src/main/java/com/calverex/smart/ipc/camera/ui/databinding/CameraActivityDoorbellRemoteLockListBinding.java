/*
 * Gives the lock-list screen typed, non-null handles to its views: the toolbar's own binding, the
 * ivLockListNull image, the llLock container and the rvLock list. Both inflate overloads build the
 * view tree from the layout resource and pass its root to bind, which performs every lookup. bind
 * can also be called alone on a root that was inflated elsewhere. A binding object exists only
 * once all four children are found, so callers never null-check its fields, and the final fields
 * keep the same view objects for the life of the instance.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellRemoteLockListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final ImageView ivLockListNull;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final RecyclerView rvLock;

  @NonNull
  public static CameraActivityDoorbellRemoteLockListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellRemoteLockListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own top view rather than the
    // parent, which bind relies on for its RelativeLayout cast; the parent, if any, still supplies
    // layout params.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_remote_lock_list, parent, false);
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

  private CameraActivityDoorbellRemoteLockListBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull ImageView ivLockListNull, @NonNull LinearLayout llLock,
      @NonNull RecyclerView rvLock) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivLockListNull = ivLockListNull;
    this.llLock = llLock;
    this.rvLock = rvLock;
  }

  @NonNull
  public static CameraActivityDoorbellRemoteLockListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.iv_lock_list_null;
      ImageView ivLockListNull = ViewBindings.findChildViewById(rootView, id);
      if (ivLockListNull == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.rv_lock;
      RecyclerView rvLock = ViewBindings.findChildViewById(rootView, id);
      if (rvLock == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new CameraActivityDoorbellRemoteLockListBinding((RelativeLayout) rootView,
          binding_actionBarLayout, ivLockListNull, llLock, rvLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
