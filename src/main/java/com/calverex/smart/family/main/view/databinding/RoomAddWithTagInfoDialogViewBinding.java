package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.CheckedTextTagLayout;

/**
 * Holds the views of room_add_with_tag_info_dialog_view: the new room's name and the tags to bind it to.
 */
public final class RoomAddWithTagInfoDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText roomNameEt;

  @NonNull
  public final TextView tvRoomTagBind;

  @NonNull
  public final CheckedTextTagLayout roomRv;

  private RoomAddWithTagInfoDialogViewBinding(@NonNull LinearLayout rootView, @NonNull EditText roomNameEt, @NonNull TextView tvRoomTagBind, @NonNull CheckedTextTagLayout roomRv) {
    this.rootView = rootView;
    this.roomNameEt = roomNameEt;
    this.tvRoomTagBind = tvRoomTagBind;
    this.roomRv = roomRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomAddWithTagInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomAddWithTagInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_add_with_tag_info_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomAddWithTagInfoDialogViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.room_name_et;
      EditText roomNameEt = ViewBindings.findChildViewById(rootView, id);
      if (roomNameEt == null) {
        break missingId;
      }

      id = R.id.tv_room_tag_bind;
      TextView tvRoomTagBind = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTagBind == null) {
        break missingId;
      }

      id = R.id.room_rv;
      CheckedTextTagLayout roomRv = ViewBindings.findChildViewById(rootView, id);
      if (roomRv == null) {
        break missingId;
      }

      return new RoomAddWithTagInfoDialogViewBinding((LinearLayout) rootView, roomNameEt, tvRoomTagBind, roomRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
