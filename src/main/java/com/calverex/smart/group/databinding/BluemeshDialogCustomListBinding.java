/*
 * Binds the bluemesh_dialog_custom_list layout: a RelativeLayout root holding one required
 * RecyclerView. inflate builds the tree and hands its root to bind, which finds the list by ID and
 * either returns the holder or throws naming the missing ID.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class BluemeshDialogCustomListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView dialogSimpleListview;

  private BluemeshDialogCustomListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dialogSimpleListview) {
    this.rootView = rootView;
    this.dialogSimpleListview = dialogSimpleListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluemeshDialogCustomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluemeshDialogCustomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes inflate return the layout root itself, which bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.bluemesh_dialog_custom_list, parent, false);
    // A true flag with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluemeshDialogCustomListBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the break can only be reached when dialog_simple_listview is absent.
    missingId: {
      id = R.id.dialog_simple_listview;
      RecyclerView dialogSimpleListview = ViewBindings.findChildViewById(rootView, id);
      if (dialogSimpleListview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new BluemeshDialogCustomListBinding((RelativeLayout) rootView, dialogSimpleListview);
    }
    // getResourceName turns the int ID into a readable name such as
    // "<package>:id/dialog_simple_listview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
