/*
 * Holds direct references to the views of the activator failure screen under a root
 * ConstraintLayout: a toolbar, a title, an error code, an error content list and two action texts.
 * Both inflate overloads end in bind, which finds the six children by id in a fixed order. The
 * first one not found aborts with a NullPointerException that names it, so any binding that exists
 * has all fields non-null.
 */
package com.calverex.smart.activator.search.result.databinding;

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

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentActivatorFailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activeAgainTv;

  @NonNull
  public final TextView contactCustomTv;

  @NonNull
  public final TextView errorCodeTv;

  @NonNull
  public final RecyclerView errorContentRv;

  @NonNull
  public final TextView errorTitleTv;

  @NonNull
  public final ThingCommonToolbar toolbar;

  /**
   * Reached only from bind, after every argument has been checked to be non-null.
   */
  private ActivatorFragmentActivatorFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activeAgainTv, @NonNull TextView contactCustomTv,
      @NonNull TextView errorCodeTv, @NonNull RecyclerView errorContentRv,
      @NonNull TextView errorTitleTv, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.activeAgainTv = activeAgainTv;
    this.contactCustomTv = contactCustomTv;
    this.errorCodeTv = errorCodeTv;
    this.errorContentRv = errorContentRv;
    this.errorTitleTv = errorTitleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout root, which is the view to pass to setContentView or to return from a
    // fragment's onCreateView.
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentActivatorFailureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentActivatorFailureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for LayoutParams but attach is left false, so inflate returns the layout
    // root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.activator_fragment_activator_failure, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentActivatorFailureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup first records its id, and a null result breaks out of this block with id naming
    // that view, so later lookups are skipped.
    missingId: {
      id = R.id.activeAgainTv;
      TextView activeAgainTv = ViewBindings.findChildViewById(rootView, id);
      if (activeAgainTv == null) {
        break missingId;
      }

      id = R.id.contactCustomTv;
      TextView contactCustomTv = ViewBindings.findChildViewById(rootView, id);
      if (contactCustomTv == null) {
        break missingId;
      }

      id = R.id.errorCodeTv;
      TextView errorCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeTv == null) {
        break missingId;
      }

      id = R.id.errorContentRv;
      RecyclerView errorContentRv = ViewBindings.findChildViewById(rootView, id);
      if (errorContentRv == null) {
        break missingId;
      }

      id = R.id.errorTitleTv;
      TextView errorTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException.
      return new ActivatorFragmentActivatorFailureBinding((ConstraintLayout) rootView,
          activeAgainTv, contactCustomTv, errorCodeTv, errorContentRv, errorTitleTv, toolbar);
    }
    // Resolves the recorded id to a name such as package:id/errorCodeTv, so the exception says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
