/*
 * Gives typed references to the views of the family_activity_add_member layout, whose root is a
 * LinearLayout. A caller can use either inflate overload, which inflates the layout and ends in
 * bind, or pass an already inflated root straight to bind. bind looks up twenty-one child views by
 * resource ID in a fixed order and passes them, with the root cast to LinearLayout, to the private
 * constructor. The first ID that is not found stops the lookups and is thrown as a
 * NullPointerException. After construction the instance only exposes these references and never
 * looks anything up again.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

/**
 * Final with a private constructor, so an instance comes only from bind, called directly or
 * through inflate, and therefore only after every referenced view has been found.
 */
public final class FamilyActivityAddMemberBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so callers get only the View API here and must cast for anything more
   * specific.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etMemberName;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPickRoom;

  @NonNull
  public final ImageView ivPickScene;

  @NonNull
  public final ImageView ivSetRoleArrow;

  @NonNull
  public final RelativeLayout rlPickRole;

  @NonNull
  public final RelativeLayout rlPickRoom;

  @NonNull
  public final RelativeLayout rlPickScene;

  @NonNull
  public final TextView tvAccountTip;

  @NonNull
  public final TextView tvAddfamilySetRole;

  @NonNull
  public final TextView tvAddfamilySetRoleTip;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvCountryNameTip;

  @NonNull
  public final TextView tvMemberNameTip;

  @NonNull
  public final TextView tvMemberRoleTips;

  @NonNull
  public final TextView tvPickRoom;

  @NonNull
  public final TextView tvPickRoomTip;

  @NonNull
  public final TextView tvPickScene;

  @NonNull
  public final TextView tvPickSceneTip;

  /**
   * Inflates with no parent, so the root comes back detached and the caller must place getRoot()
   * into a hierarchy itself.
   */
  @NonNull
  public static FamilyActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater generate layout params suited to it, even though the inflater
   * itself never attaches. With attachToParent true, parent must be non-null, because addView is
   * then called on it directly.
   */
  @NonNull
  public static FamilyActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the call returns the layout root rather than parent, and the
    // layout root is the view bind must receive.
    View root = inflater.inflate(R.layout.family_activity_add_member, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, the root is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the LinearLayout type instead of View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FamilyActivityAddMemberBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull EditText etAccount, @NonNull EditText etMemberName,
      @NonNull ImageView ivArrow, @NonNull ImageView ivPickRoom, @NonNull ImageView ivPickScene,
      @NonNull ImageView ivSetRoleArrow, @NonNull RelativeLayout rlPickRole,
      @NonNull RelativeLayout rlPickRoom, @NonNull RelativeLayout rlPickScene,
      @NonNull TextView tvAccountTip, @NonNull TextView tvAddfamilySetRole,
      @NonNull TextView tvAddfamilySetRoleTip, @NonNull TextView tvCountryName,
      @NonNull TextView tvCountryNameTip, @NonNull TextView tvMemberNameTip,
      @NonNull TextView tvMemberRoleTips, @NonNull TextView tvPickRoom,
      @NonNull TextView tvPickRoomTip, @NonNull TextView tvPickScene,
      @NonNull TextView tvPickSceneTip) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.etAccount = etAccount;
    this.etMemberName = etMemberName;
    this.ivArrow = ivArrow;
    this.ivPickRoom = ivPickRoom;
    this.ivPickScene = ivPickScene;
    this.ivSetRoleArrow = ivSetRoleArrow;
    this.rlPickRole = rlPickRole;
    this.rlPickRoom = rlPickRoom;
    this.rlPickScene = rlPickScene;
    this.tvAccountTip = tvAccountTip;
    this.tvAddfamilySetRole = tvAddfamilySetRole;
    this.tvAddfamilySetRoleTip = tvAddfamilySetRoleTip;
    this.tvCountryName = tvCountryName;
    this.tvCountryNameTip = tvCountryNameTip;
    this.tvMemberNameTip = tvMemberNameTip;
    this.tvMemberRoleTips = tvMemberRoleTips;
    this.tvPickRoom = tvPickRoom;
    this.tvPickRoomTip = tvPickRoomTip;
    this.tvPickScene = tvPickScene;
    this.tvPickSceneTip = tvPickSceneTip;
  }

  /**
   * Works on a root from inflate or on one obtained elsewhere. That root must be a LinearLayout
   * with all twenty-one IDs below it, or bind throws instead of returning.
   */
  @NonNull
  public static FamilyActivityAddMemberBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource ID.
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the ID that failed.
    // Lookup order decides which ID is reported when several are absent: if et_account and
    // tv_pick_scene are both missing, the message names et_account.
    missingId: {
      id = R.id.action_bar_layout;
      // findChildViewById searches the children of rootView, not rootView itself, and casts its
      // result to the declared type. A view of another class under the ID fails with
      // ClassCastException at this assignment.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_member_name;
      EditText etMemberName = ViewBindings.findChildViewById(rootView, id);
      if (etMemberName == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_pick_room;
      ImageView ivPickRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivPickRoom == null) {
        break missingId;
      }

      id = R.id.iv_pick_scene;
      ImageView ivPickScene = ViewBindings.findChildViewById(rootView, id);
      if (ivPickScene == null) {
        break missingId;
      }

      id = R.id.iv_setRole_arrow;
      ImageView ivSetRoleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSetRoleArrow == null) {
        break missingId;
      }

      id = R.id.rl_pick_role;
      RelativeLayout rlPickRole = ViewBindings.findChildViewById(rootView, id);
      if (rlPickRole == null) {
        break missingId;
      }

      id = R.id.rl_pick_room;
      RelativeLayout rlPickRoom = ViewBindings.findChildViewById(rootView, id);
      if (rlPickRoom == null) {
        break missingId;
      }

      id = R.id.rl_pick_scene;
      RelativeLayout rlPickScene = ViewBindings.findChildViewById(rootView, id);
      if (rlPickScene == null) {
        break missingId;
      }

      id = R.id.tv_account_tip;
      TextView tvAccountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTip == null) {
        break missingId;
      }

      id = R.id.tv_addfamily_setRole;
      TextView tvAddfamilySetRole = ViewBindings.findChildViewById(rootView, id);
      if (tvAddfamilySetRole == null) {
        break missingId;
      }

      id = R.id.tv_addfamily_setRole_tip;
      TextView tvAddfamilySetRoleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddfamilySetRoleTip == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tv_country_name_tip;
      TextView tvCountryNameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryNameTip == null) {
        break missingId;
      }

      id = R.id.tv_member_name_tip;
      TextView tvMemberNameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNameTip == null) {
        break missingId;
      }

      id = R.id.tv_member_role_tips;
      TextView tvMemberRoleTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRoleTips == null) {
        break missingId;
      }

      id = R.id.tv_pick_room;
      TextView tvPickRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvPickRoom == null) {
        break missingId;
      }

      id = R.id.tv_pick_room_tip;
      TextView tvPickRoomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPickRoomTip == null) {
        break missingId;
      }

      id = R.id.tv_pick_scene;
      TextView tvPickScene = ViewBindings.findChildViewById(rootView, id);
      if (tvPickScene == null) {
        break missingId;
      }

      id = R.id.tv_pick_scene_tip;
      TextView tvPickSceneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPickSceneTip == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires the layout root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new FamilyActivityAddMemberBinding((LinearLayout) rootView, actionBarLayout, etAccount,
          etMemberName, ivArrow, ivPickRoom, ivPickScene, ivSetRoleArrow, rlPickRole, rlPickRoom,
          rlPickScene, tvAccountTip, tvAddfamilySetRole, tvAddfamilySetRoleTip, tvCountryName,
          tvCountryNameTip, tvMemberNameTip, tvMemberRoleTips, tvPickRoom, tvPickRoomTip,
          tvPickScene, tvPickSceneTip);
    }
    // Turns the numeric ID back into its full name in package:type/entry form, for example ending
    // in id/et_account, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so no caller is forced to catch it; a layout that does not match
    // fails at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
