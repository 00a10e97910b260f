/*
 * Binds the camera_fragment_collection_edit layout, a LinearLayout root holding a RecyclerView.
 * The root is exposed twice, through getRoot and as collectionLl, both the same object, and only
 * the RecyclerView is looked up. bind therefore fails either with a ClassCastException if the root
 * is not a LinearLayout or with a NullPointerException naming collection_rv.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCollectionEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView; bind never searches for it.
   */
  @NonNull
  public final LinearLayout collectionLl;

  @NonNull
  public final RecyclerView collectionRv;

  private CameraFragmentCollectionEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout collectionLl, @NonNull RecyclerView collectionRv) {
    this.rootView = rootView;
    this.collectionLl = collectionLl;
    this.collectionRv = collectionRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCollectionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCollectionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_fragment_collection_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCollectionEditBinding bind(@NonNull View rootView) {
    // The root view is itself the collection container.
    LinearLayout collectionLl = (LinearLayout) rootView;

    // The cast above has already run, so a root of the wrong type fails before this lookup is
    // reached.
    int id =  R.id.collection_rv;

    RecyclerView collectionRv = ViewBindings.findChildViewById(rootView, id);
    if (collectionRv == null) {
      String missingId =  rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast again here, and both of the first two arguments refer to the same view.
    return new CameraFragmentCollectionEditBinding((LinearLayout) rootView, collectionLl, collectionRv) ;

  }
}
