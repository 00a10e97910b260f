/*
 * Binds the bluemesh_recycle_item_grouplist_head layout, a RelativeLayout root with one required
 * TextView, to a typed field. inflate builds the view and passes it to bind, which either finds
 * tv_tip and returns the holder or throws a NullPointerException naming the missing ID.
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

import com.calverex.smart.group.R;

public final class BluemeshRecycleItemGrouplistHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTip;

  private BluemeshRecycleItemGrouplistHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluemeshRecycleItemGrouplistHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluemeshRecycleItemGrouplistHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root rather than the parent, which bind's cast needs.
    View root = inflater.inflate(R.layout.bluemesh_recycle_item_grouplist_head, parent, false);
    // A true flag with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluemeshRecycleItemGrouplistHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so a break always means tv_tip is absent.
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new BluemeshRecycleItemGrouplistHeadBinding((RelativeLayout) rootView, tvTip);
    }
    // getResourceName turns the int ID into a name such as "<package>:id/tv_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
