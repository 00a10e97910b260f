package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

/**
 * Holds the views of room_sort_with_no_tag_item: the heading of the rooms without a tag and their
 * list.
 */
public final class RoomSortWithNoTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoTag;

  @NonNull
  public final RecyclerView mRcvList;

  private RoomSortWithNoTagItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNoTag,
      @NonNull RecyclerView mRcvList) {
    this.rootView = rootView;
    this.tvNoTag = tvNoTag;
    this.mRcvList = mRcvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSortWithNoTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_sort_with_no_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSortWithNoTagItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvNoTag;
      TextView tvNoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTag == null) {
        break missingId;
      }

      id = R.id.mRcvList;
      RecyclerView mRcvList = ViewBindings.findChildViewById(rootView, id);
      if (mRcvList == null) {
        break missingId;
      }

      return new RoomSortWithNoTagItemBinding((LinearLayout) rootView, tvNoTag, mRcvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
