/*
 * Binds a LinearLayout dialog body containing a text input, a tag layout and a text view to typed
 * fields. inflate creates the layout and passes it to bind; bind finds the three children by id in
 * order and passes them to the private constructor, or throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.calverex.smart.group.databinding;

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

import com.calverex.smart.group.R;
import com.calverex.smart.uispecs.component.CheckedTextTagLayout;

public final class LayoutCreateGroupDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once constructed, because bind throws before construction if this or any later
   * child is missing.
   */
  @NonNull
  public final EditText groupNameEt;

  /**
   * Typed as CheckedTextTagLayout, so bind accepts only a view of that type under R.id.roomRv.
   */
  @NonNull
  public final CheckedTextTagLayout roomRv;

  @NonNull
  public final TextView tvRoomBind;

  private LayoutCreateGroupDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText groupNameEt, @NonNull CheckedTextTagLayout roomRv,
      @NonNull TextView tvRoomBind) {
    this.rootView = rootView;
    this.groupNameEt = groupNameEt;
    this.roomRv = roomRv;
    this.tvRoomBind = tvRoomBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the addView below, which runs only when attachToParent is true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_create_group_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateGroupDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing.
    int id;
    // With three lookups, a failure at roomRv skips tvRoomBind and reports roomRv's name.
    missingId: {
      id = R.id.groupNameEt;
      EditText groupNameEt = ViewBindings.findChildViewById(rootView, id);
      if (groupNameEt == null) {
        break missingId;
      }

      id = R.id.roomRv;
      CheckedTextTagLayout roomRv = ViewBindings.findChildViewById(rootView, id);
      if (roomRv == null) {
        break missingId;
      }

      id = R.id.tvRoomBind;
      TextView tvRoomBind = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomBind == null) {
        break missingId;
      }

      return new LayoutCreateGroupDialogBinding((LinearLayout) rootView, groupNameEt, roomRv,
          tvRoomBind);
    }
    // id is the id of the failed lookup, converted to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
