/*
 * Wraps a list row layout rooted in a RelativeLayout that shows a device icon and four text views,
 * giving callers typed fields in place of id lookups. Inflating goes through inflate, which always
 * ends in bind; bind checks the five children in declaration order and builds the instance only
 * when all are present. The first absent child ends the search and is reported by resource name in
 * a NullPointerException.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.group.R;

public final class GroupRecyclerAddFailListBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set only in the constructor; never null, because bind refuses to construct when a lookup
   * fails.
   */
  @NonNull
  public final SimpleDraweeView ivDevsIcon;

  @NonNull
  public final TextView tvDevsName;

  @NonNull
  public final TextView tvDevsNameBak;

  @NonNull
  public final TextView tvDevsRoom;

  @NonNull
  public final TextView tvIvResult;

  private GroupRecyclerAddFailListBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivDevsIcon, @NonNull TextView tvDevsName,
      @NonNull TextView tvDevsNameBak, @NonNull TextView tvDevsRoom, @NonNull TextView tvIvResult) {
    this.rootView = rootView;
    this.ivDevsIcon = ivDevsIcon;
    this.tvDevsName = tvDevsName;
    this.tvDevsNameBak = tvDevsNameBak;
    this.tvDevsRoom = tvDevsRoom;
    this.tvIvResult = tvIvResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRecyclerAddFailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRecyclerAddFailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false still lets the inflater use the parent's layout params
    // for the root; adding happens below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.group_recycler_add_fail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRecyclerAddFailListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing.
    int id;
    // The checks run in the same order as the fields, so the reported id is always the earliest
    // missing one, not the last.
    missingId: {
      id = R.id.iv_devs_icon;
      SimpleDraweeView ivDevsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDevsIcon == null) {
        break missingId;
      }

      id = R.id.tv_devs_name;
      TextView tvDevsName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevsName == null) {
        break missingId;
      }

      id = R.id.tv_devs_name_bak;
      TextView tvDevsNameBak = ViewBindings.findChildViewById(rootView, id);
      if (tvDevsNameBak == null) {
        break missingId;
      }

      id = R.id.tv_devs_room;
      TextView tvDevsRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvDevsRoom == null) {
        break missingId;
      }

      id = R.id.tv_iv_result;
      TextView tvIvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvIvResult == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException rather than with
      // the missing-view message.
      return new GroupRecyclerAddFailListBinding((RelativeLayout) rootView, ivDevsIcon, tvDevsName,
          tvDevsNameBak, tvDevsRoom, tvIvResult);
    }
    // id still holds the lookup that failed, for example R.id.tv_devs_room when the first three
    // children exist but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
