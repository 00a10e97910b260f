/*
 * Binds the def_header layout, a RelativeLayout root holding a title and a subtitle TextView.
 * inflate always inflates detached and then adds the root itself when asked. bind looks up each
 * child by ID and throws if one is missing.
 */
package com.calverex.smart.archer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.archer.R;

public final class DefHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView defSubTitle;

  @NonNull
  public final TextView defTitle;

  @NonNull
  public static DefHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.def_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private DefHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView defSubTitle,
      @NonNull TextView defTitle) {
    this.rootView = rootView;
    this.defSubTitle = defSubTitle;
    this.defTitle = defTitle;
  }

  @NonNull
  public static DefHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the missing view's
    // ID. The code after the block turns that ID into the resource name used in the exception.
    missingId: {
      id = R.id.def_subTitle;
      TextView defSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (defSubTitle == null) {
        break missingId;
      }

      id = R.id.def_title;
      TextView defTitle = ViewBindings.findChildViewById(rootView, id);
      if (defTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other view type throws
      // ClassCastException.
      return new DefHeaderBinding((RelativeLayout) rootView, defSubTitle, defTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
