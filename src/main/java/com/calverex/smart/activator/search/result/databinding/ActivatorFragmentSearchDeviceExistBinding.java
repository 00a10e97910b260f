/*
 * Turns the activator_fragment_search_device_exist layout into a holder of typed references to its
 * root LinearLayout and four child views. Both inflate overloads end in bind. bind finds each
 * child by ID in a fixed order, then either calls the private constructor or throws naming the
 * first ID it could not find.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentSearchDeviceExistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView ivIcon;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public static ActivatorFragmentSearchDeviceExistBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container, so layout
    // attributes on its top element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceExistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root, which bind needs,
    // instead of parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activator_fragment_search_device_exist, parent, false);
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

  private ActivatorFragmentSearchDeviceExistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull TextView ivIcon, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvCheck) {
    this.rootView = rootView;
    this.content = content;
    this.ivIcon = ivIcon;
    this.toolbar = toolbar;
    this.tvCheck = tvCheck;
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceExistBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      TextView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivatorFragmentSearchDeviceExistBinding((LinearLayout) rootView, content, ivIcon,
          toolbar, tvCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in field order. If ivIcon and tvCheck are both absent, the message names only
    // ivIcon, as a full resource name of the form package:id/ivIcon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
