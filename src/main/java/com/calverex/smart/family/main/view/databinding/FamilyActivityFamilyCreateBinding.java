/*
 * Gives references to the action bar view and the SwipeMenuRecyclerView of the
 * family_activity_family_create layout, whose root is a LinearLayout. Both inflate overloads end
 * in bind. bind looks up the two IDs in order and throws a NullPointerException naming the first
 * one not found.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FamilyActivityFamilyCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * Typed as the uispecs SwipeMenuRecyclerView, so the view under rv_room_list must be that class
   * or a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwipeMenuRecyclerView rvRoomList;

  @NonNull
  public static FamilyActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the layout root itself is returned and bound. When attachToParent is
    // true, the root is added to parent by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_family_create, parent, false);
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

  private FamilyActivityFamilyCreateBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull SwipeMenuRecyclerView rvRoomList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvRoomList = rvRoomList;
  }

  @NonNull
  public static FamilyActivityFamilyCreateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource ID.
    int id;
    // If both IDs are missing, only action_bar_layout is reported, because it is looked up first.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      SwipeMenuRecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after both lookups succeed.
      return new FamilyActivityFamilyCreateBinding((LinearLayout) rootView, actionBarLayout,
          rvRoomList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
