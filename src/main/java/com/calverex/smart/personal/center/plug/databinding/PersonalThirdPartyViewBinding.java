/*
 * Holds typed references to the personal_third_party_view layout: a ConstraintLayout root with
 * ivArrow, an ivBackground image, a tvMoreServiceTitle label and a tvName label. Callers inflate
 * it through either inflate overload or bind a view they already have; bind checks the four
 * children in field order and returns a binding only when every one is found.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.center.plug.R;

public final class PersonalThirdPartyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ivArrow;

  @NonNull
  public final SimpleDraweeView ivBackground;

  @NonNull
  public final TextView tvMoreServiceTitle;

  @NonNull
  public final TextView tvName;

  private PersonalThirdPartyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivArrow, @NonNull SimpleDraweeView ivBackground,
      @NonNull TextView tvMoreServiceTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBackground = ivBackground;
    this.tvMoreServiceTitle = tvMoreServiceTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalThirdPartyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalThirdPartyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater build fitting layout params, while attaching waits
    // for the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_third_party_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalThirdPartyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order iv_arrow, iv_background, tv_more_service_title, tv_name, and id
    // is overwritten before each; if, say, iv_background is absent, the break leaves id at that ID
    // and the last two lookups never run.
    missingId: {
      id = R.id.iv_arrow;
      TextView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_background;
      SimpleDraweeView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tv_more_service_title;
      TextView tvMoreServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreServiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new PersonalThirdPartyViewBinding((ConstraintLayout) rootView, ivArrow, ivBackground,
          tvMoreServiceTitle, tvName);
    }
    // The integer ID becomes its package:type/entry resource name so the exception text shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
