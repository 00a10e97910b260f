/*
 * Gives references to an action bar view, a RecyclerView and a nested FamilyPmsEmptyLayoutBinding
 * from the family_activity_family_permission_manage layout, whose root is a ConstraintLayout. bind
 * looks up the three IDs in order. It builds the nested binding from the view found under
 * layoutEmpty before the list is checked, and throws a NullPointerException naming the first ID
 * not found.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityFamilyPermissionManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final FamilyPmsEmptyLayoutBinding layoutEmpty;

  @NonNull
  public final RecyclerView rcvFamilyPmsList;

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the layout root is returned for bind. When attachToParent is true,
    // the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_family_permission_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FamilyActivityFamilyPermissionManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull FamilyPmsEmptyLayoutBinding layoutEmpty,
      @NonNull RecyclerView rcvFamilyPmsList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.layoutEmpty = layoutEmpty;
    this.rcvFamilyPmsList = rcvFamilyPmsList;
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      // These IDs are camelCase, such as actionBarLayout rather than the action_bar_layout used by
      // the other bindings here, so the layout must declare exactly these names.
      id = R.id.actionBarLayout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Bound right after its lookup and before rcvFamilyPmsList is checked, so anything
      // FamilyPmsEmptyLayoutBinding.bind throws surfaces ahead of a missing list ID.
      FamilyPmsEmptyLayoutBinding binding_layoutEmpty = FamilyPmsEmptyLayoutBinding.bind(layoutEmpty);

      id = R.id.rcvFamilyPmsList;
      RecyclerView rcvFamilyPmsList = ViewBindings.findChildViewById(rootView, id);
      if (rcvFamilyPmsList == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only when all three lookups succeeded.
      return new FamilyActivityFamilyPermissionManageBinding((ConstraintLayout) rootView,
          actionBarLayout, binding_layoutEmpty, rcvFamilyPmsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
