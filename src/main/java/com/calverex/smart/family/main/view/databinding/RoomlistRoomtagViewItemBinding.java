package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

/**
 * Holds the views of roomlist_roomtag_view_item: a tag's title, its edit icon and the no-rooms hint.
 */
public final class RoomlistRoomtagViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTagTitle;

  @NonNull
  public final ImageView imvEdit;

  @NonNull
  public final TextView tvNoRooms;

  private RoomlistRoomtagViewItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTagTitle, @NonNull ImageView imvEdit, @NonNull TextView tvNoRooms) {
    this.rootView = rootView;
    this.tvTagTitle = tvTagTitle;
    this.imvEdit = imvEdit;
    this.tvNoRooms = tvNoRooms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomlistRoomtagViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomlistRoomtagViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roomlist_roomtag_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomlistRoomtagViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tag_title;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      id = R.id.imv_edit;
      ImageView imvEdit = ViewBindings.findChildViewById(rootView, id);
      if (imvEdit == null) {
        break missingId;
      }

      id = R.id.tv_no_rooms;
      TextView tvNoRooms = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRooms == null) {
        break missingId;
      }

      return new RoomlistRoomtagViewItemBinding((LinearLayout) rootView, tvTagTitle, imvEdit, tvNoRooms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
