/*
 * Builds typed references into the linkage_type_list_activity layout. inflate creates the tree and
 * bind looks up a RecyclerView and a toolbar. It either returns a binding that holds them with the
 * FrameLayout root or throws, naming whichever is missing first. All three fields are set once by
 * the private constructor.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class LinkageTypeListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvLinkageType;

  @NonNull
  public final ThingCommonToolbar toolbar;

  /**
   * Called only from bind, after both lookups succeed.
   */
  private LinkageTypeListActivityBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvLinkageType, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rvLinkageType = rvLinkageType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkageTypeListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no layout params are derived for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkageTypeListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind receives the layout root itself; any attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.linkage_type_list_activity, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, since the success path casts it.
   */
  @NonNull
  public static LinkageTypeListActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_linkage_type;
      RecyclerView rvLinkageType = ViewBindings.findChildViewById(rootView, id);
      if (rvLinkageType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new LinkageTypeListActivityBinding((FrameLayout) rootView, rvLinkageType, toolbar);
    }
    // The RecyclerView is checked first, so if both views are missing the message names
    // rv_linkage_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
