/*
 * Gives references to the action bar view and the androidx RecyclerView of the
 * family_activity_family_member layout, whose root is a LinearLayout. Both inflate overloads hand
 * the inflated root to bind. bind checks the two IDs in order and throws a NullPointerException
 * naming the first one missing.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityFamilyMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * Declared as the androidx RecyclerView, so any subclass placed under rv_member_setting still
   * binds, but callers see only the RecyclerView API.
   */
  @NonNull
  public final RecyclerView rvMemberSetting;

  @NonNull
  public static FamilyActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the layout root, not parent, is what bind receives. When attachToParent
    // is true, the addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_family_member, parent, false);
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

  private FamilyActivityFamilyMemberBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rvMemberSetting) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvMemberSetting = rvMemberSetting;
  }

  @NonNull
  public static FamilyActivityFamilyMemberBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_member_setting;
      RecyclerView rvMemberSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberSetting == null) {
        break missingId;
      }

      // This cast requires a LinearLayout root and is reached only when both lookups succeeded.
      return new FamilyActivityFamilyMemberBinding((LinearLayout) rootView, actionBarLayout,
          rvMemberSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
