/*
 * Binds the personal center fragment layout to typed fields. inflate builds the view tree from
 * R.layout.personal_center_fragment and passes it to bind. bind finds the required children, hands
 * the action bar subtree to PersonalCenterToolbarBinding.bind, and returns a binding holding the
 * root LinearLayout, that nested toolbar binding and the RecyclerView. A missing child ends in a
 * NullPointerException naming its resource.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;

public final class PersonalCenterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PersonalCenterToolbarBinding actionBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public static PersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater resolve layout parameters against parent
    // without adding the view; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.personal_center_fragment, parent, false);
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

  private PersonalCenterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PersonalCenterToolbarBinding actionBarLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PersonalCenterFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind applies its own required-child checks to this subtree, so a missing
      // toolbar child throws from there and names that child's ID rather than one of this
      // layout's.
      PersonalCenterToolbarBinding binding_actionBarLayout = PersonalCenterToolbarBinding.bind(actionBarLayout);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PersonalCenterFragmentBinding((LinearLayout) rootView, binding_actionBarLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
