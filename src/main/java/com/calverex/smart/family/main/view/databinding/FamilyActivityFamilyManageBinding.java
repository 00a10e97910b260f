/*
 * Gives references to the action bar view, a SwipeMenuRecyclerView and a TextView of the
 * family_activity_family_manage layout, whose root is a LinearLayout. Both inflate overloads
 * inflate without attaching, add the root to parent if asked, and pass it to bind. bind looks up
 * the three IDs in order and throws a NullPointerException naming the first absent one.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FamilyActivityFamilyManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * The view in the layout must be a SwipeMenuRecyclerView or a subclass; the assignment in bind
   * casts to it and throws ClassCastException otherwise.
   */
  @NonNull
  public final SwipeMenuRecyclerView srvFamilyList;

  @NonNull
  public final TextView tvAddFamily;

  @NonNull
  public static FamilyActivityFamilyManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_activity_family_manage, parent, false);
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

  private FamilyActivityFamilyManageBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull SwipeMenuRecyclerView srvFamilyList,
      @NonNull TextView tvAddFamily) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.srvFamilyList = srvFamilyList;
    this.tvAddFamily = tvAddFamily;
  }

  @NonNull
  public static FamilyActivityFamilyManageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource ID.
    int id;
    // The order is action bar, then list, then tv_add_family. If the list and tv_add_family are
    // both missing, the message names srv_family_list.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.srv_family_list;
      SwipeMenuRecyclerView srvFamilyList = ViewBindings.findChildViewById(rootView, id);
      if (srvFamilyList == null) {
        break missingId;
      }

      id = R.id.tv_add_family;
      TextView tvAddFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFamily == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only after all three lookups succeed.
      return new FamilyActivityFamilyManageBinding((LinearLayout) rootView, actionBarLayout,
          srvFamilyList, tvAddFamily);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
