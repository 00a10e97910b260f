/*
 * Binds the seven required views of the activity_device_local_album layout, a list, several text
 * views, a delete container and a toolbar, to final fields under a ConstraintLayout root. The
 * inflate overloads create the tree and pass its root to bind. bind looks each id up in order,
 * stops at the first one not found and throws naming it, and otherwise builds the instance through
 * the private constructor. No view here is wrapped in a nested binding, so the toolbar's children
 * are not checked.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * Holds final references set once by bind. The private constructor means no instance can be made
 * with missing views.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ActivityDeviceLocalAlbumBinding implements ViewBinding {
  // Returned by getRoot. The cast in bind requires the layout root to be a ConstraintLayout.
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final TextView cameraLocalPhotoStatusTv;

  @NonNull
  public final TextView cameraLocalRetryTv;

  @NonNull
  public final RelativeLayout deleteFiles;

  @NonNull
  public final TextView toolbarTitle;

  // Declared as the androidx Toolbar, so the view under toolbar_top_view must be that class or a
  // subclass, or the assignment in bind throws ClassCastException.
  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public static ActivityDeviceLocalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLocalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_device_local_album, parent, false);
    if (attachToParent) {
      // A null parent combined with true makes addView throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityDeviceLocalAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumList, @NonNull TextView cameraLocalPhotoStatusTv,
      @NonNull TextView cameraLocalRetryTv, @NonNull RelativeLayout deleteFiles,
      @NonNull TextView toolbarTitle, @NonNull Toolbar toolbarTopView,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.albumList = albumList;
    this.cameraLocalPhotoStatusTv = cameraLocalPhotoStatusTv;
    this.cameraLocalRetryTv = cameraLocalRetryTv;
    this.deleteFiles = deleteFiles;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static ActivityDeviceLocalAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null lookup leaves this block with id still holding its value. For example, if
    // delete_files is absent, toolbar_title, toolbar_top_view and tv_cancel are never looked up.
    missingId: {
      id = R.id.album_list;
      RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.camera_local_photo_status_tv;
      TextView cameraLocalPhotoStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraLocalPhotoStatusTv == null) {
        break missingId;
      }

      id = R.id.camera_local_retry_tv;
      TextView cameraLocalRetryTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraLocalRetryTv == null) {
        break missingId;
      }

      id = R.id.delete_files;
      RelativeLayout deleteFiles = ViewBindings.findChildViewById(rootView, id);
      if (deleteFiles == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast applies to the root that was
      // passed in.
      return new ActivityDeviceLocalAlbumBinding((ConstraintLayout) rootView, albumList,
          cameraLocalPhotoStatusTv, cameraLocalRetryTv, deleteFiles, toolbarTitle,
          toolbarTopView, tvCancel);
    }
    // Resolves the numeric id to its package:type/entry name, so the exception text ends with
    // entries such as id/delete_files.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
