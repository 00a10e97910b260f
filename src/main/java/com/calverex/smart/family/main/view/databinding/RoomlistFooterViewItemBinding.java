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

/**
 * Holds the views of roomlist_footer_view_item: the add room and add tag actions.
 */
public final class RoomlistFooterViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddRoom;

  @NonNull
  public final TextView tvAddRoomtag;

  private RoomlistFooterViewItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddRoom, @NonNull TextView tvAddRoomtag) {
    this.rootView = rootView;
    this.tvAddRoom = tvAddRoom;
    this.tvAddRoomtag = tvAddRoomtag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomlistFooterViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomlistFooterViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roomlist_footer_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomlistFooterViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_add_room;
      TextView tvAddRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRoom == null) {
        break missingId;
      }

      id = R.id.tv_add_roomtag;
      TextView tvAddRoomtag = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRoomtag == null) {
        break missingId;
      }

      return new RoomlistFooterViewItemBinding((LinearLayout) rootView, tvAddRoom, tvAddRoomtag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
