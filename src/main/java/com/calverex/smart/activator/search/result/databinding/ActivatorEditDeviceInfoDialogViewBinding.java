/*
 * Holds direct references to the views of the edit-device-info dialog layout: a name field, a room
 * list and three text views under a root LinearLayout. The inflate overloads defer to bind. It
 * looks up the five children in declaration order and throws, naming the first one absent, so a
 * returned binding always has every field set.
 */
package com.calverex.smart.activator.search.result.databinding;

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

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;

public final class ActivatorEditDeviceInfoDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonClearEditText devieNameEt;

  @NonNull
  public final RecyclerView roomRv;

  @NonNull
  public final TextView tvHomecard;

  @NonNull
  public final TextView tvHomecardAdd;

  @NonNull
  public final TextView tvRoomBind;

  /**
   * Only bind calls this, once all five lookups have succeeded.
   */
  private ActivatorEditDeviceInfoDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonClearEditText devieNameEt, @NonNull RecyclerView roomRv,
      @NonNull TextView tvHomecard, @NonNull TextView tvHomecardAdd, @NonNull TextView tvRoomBind) {
    this.rootView = rootView;
    this.devieNameEt = devieNameEt;
    this.roomRv = roomRv;
    this.tvHomecard = tvHomecard;
    this.tvHomecardAdd = tvHomecardAdd;
    this.tvRoomBind = tvRoomBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorEditDeviceInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are ignored and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorEditDeviceInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets it supply LayoutParams, while false keeps the return value as the
    // inflated root. The manual addView then attaches it when asked.
    View root = inflater.inflate(R.layout.activator_edit_device_info_dialog_view, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorEditDeviceInfoDialogViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null from any lookup breaks out with id still holding that view's id and skips the rest.
    // For example, a missing roomRv stops before tv_homecard is searched.
    missingId: {
      id = R.id.devieNameEt;
      ThingCommonClearEditText devieNameEt = ViewBindings.findChildViewById(rootView, id);
      if (devieNameEt == null) {
        break missingId;
      }

      id = R.id.roomRv;
      RecyclerView roomRv = ViewBindings.findChildViewById(rootView, id);
      if (roomRv == null) {
        break missingId;
      }

      id = R.id.tv_homecard;
      TextView tvHomecard = ViewBindings.findChildViewById(rootView, id);
      if (tvHomecard == null) {
        break missingId;
      }

      id = R.id.tv_homecard_add;
      TextView tvHomecardAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvHomecardAdd == null) {
        break missingId;
      }

      id = R.id.tv_room_bind;
      TextView tvRoomBind = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomBind == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivatorEditDeviceInfoDialogViewBinding((LinearLayout) rootView, devieNameEt,
          roomRv, tvHomecard, tvHomecardAdd, tvRoomBind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException carrying its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
