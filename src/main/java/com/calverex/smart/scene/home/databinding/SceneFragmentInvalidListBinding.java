/*
 * Binds the scene_fragment_invalid_list layout, a RelativeLayout root with a RecyclerView and two
 * TextViews, by inflating it or by binding an existing root. The root also serves as the rlContent
 * field. bind checks children in a fixed order and throws a NullPointerException naming the first
 * absent id.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class SceneFragmentInvalidListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns both from the root.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RecyclerView rvSceneInvalid;

  @NonNull
  public final TextView tvDeleteAll;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public static SceneFragmentInvalidListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneFragmentInvalidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an optional addView, so a null parent is only valid when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.scene_fragment_invalid_list, parent, false);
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

  private SceneFragmentInvalidListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContent, @NonNull RecyclerView rvSceneInvalid,
      @NonNull TextView tvDeleteAll, @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.rvSceneInvalid = rvSceneInvalid;
    this.tvDeleteAll = tvDeleteAll;
    this.tvDone = tvDone;
  }

  /**
   * Only rv_scene_invalid, tv_delete_all and tv_done are searched, in that order. If tv_done alone
   * is missing, the first two succeed and the message names tv_done. A found view of the wrong
   * widget type throws ClassCastException on assignment rather than the missing-id error.
   */
  @NonNull
  public static SceneFragmentInvalidListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast from the root rather than looked up, so a root that is not a RelativeLayout fails
      // here with ClassCastException.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      id = R.id.rv_scene_invalid;
      RecyclerView rvSceneInvalid = ViewBindings.findChildViewById(rootView, id);
      if (rvSceneInvalid == null) {
        break missingId;
      }

      id = R.id.tv_delete_all;
      TextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAll == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      return new SceneFragmentInvalidListBinding((RelativeLayout) rootView, rlContent,
          rvSceneInvalid, tvDeleteAll, tvDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
