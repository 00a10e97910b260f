/*
 * Binds the execute_result_fragment layout, a ConstraintLayout root holding a RecyclerView, two
 * TextViews and a divider View, to a holder of typed references. inflate builds the tree and
 * passes it to bind. bind casts the root first and then resolves the four children by ID in a
 * fixed order, throwing with the resource name of the first one missing. clContent and getRoot
 * return the same ConstraintLayout.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class ExecuteResultFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RecyclerView rvExecuteResult;

  @NonNull
  public final TextView tvExecuteOk;

  @NonNull
  public final TextView tvExecuteSceneName;

  @NonNull
  public final View viewDivider;

  private ExecuteResultFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull RecyclerView rvExecuteResult,
      @NonNull TextView tvExecuteOk, @NonNull TextView tvExecuteSceneName,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.rvExecuteResult = rvExecuteResult;
    this.tvExecuteOk = tvExecuteOk;
    this.tvExecuteSceneName = tvExecuteSceneName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExecuteResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExecuteResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout parameters to the
    // root; attaching is done below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.execute_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExecuteResultFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // clContent is the root itself, cast rather than searched for, since the child lookup covers
      // only descendants; a root of another type throws ClassCastException here, before any lookup
      // runs.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.rv_execute_result;
      RecyclerView rvExecuteResult = ViewBindings.findChildViewById(rootView, id);
      if (rvExecuteResult == null) {
        break missingId;
      }

      id = R.id.tv_execute_ok;
      TextView tvExecuteOk = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteOk == null) {
        break missingId;
      }

      id = R.id.tv_execute_scene_name;
      TextView tvExecuteSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteSceneName == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // viewDivider is typed as a plain View, so a view of any type carrying this ID satisfies the
      // lookup.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ExecuteResultFragmentBinding((ConstraintLayout) rootView, clContent,
          rvExecuteResult, tvExecuteOk, tvExecuteSceneName, viewDivider);
    }
    // For example, if only view_divider is missing, the three earlier lookups succeed, id is left
    // as R.id.view_divider, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
