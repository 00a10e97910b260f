package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

/**
 * Holds the views of room_sort_with_tag_item: a tag's name, its move-to-top control and its rooms.
 */
public final class RoomSortWithTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRoomTag;

  @NonNull
  public final RelativeLayout rlTouch;

  @NonNull
  public final RecyclerView mRcvList;

  private RoomSortWithTagItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRoomTag,
      @NonNull RelativeLayout rlTouch, @NonNull RecyclerView mRcvList) {
    this.rootView = rootView;
    this.tvRoomTag = tvRoomTag;
    this.rlTouch = rlTouch;
    this.mRcvList = mRcvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSortWithTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_sort_with_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSortWithTagItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvRoomTag;
      TextView tvRoomTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTag == null) {
        break missingId;
      }

      id = R.id.rlTouch;
      RelativeLayout rlTouch = ViewBindings.findChildViewById(rootView, id);
      if (rlTouch == null) {
        break missingId;
      }

      id = R.id.mRcvList;
      RecyclerView mRcvList = ViewBindings.findChildViewById(rootView, id);
      if (mRcvList == null) {
        break missingId;
      }

      return new RoomSortWithTagItemBinding((LinearLayout) rootView, tvRoomTag, rlTouch, mRcvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
