/*
 * Binds the info card layout R.layout.personal_info_card_view, a ConstraintLayout root with six
 * required children, including a Barrier helper, a badge and a ThingSimpleDraweeView icon. inflate
 * builds the tree and passes it to bind. bind checks the children in a fixed order and either
 * returns the binding or throws a NullPointerException naming the first absent ID.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class PersonalInfoCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingBadge badge;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView ivArrow;

  @NonNull
  public final ThingSimpleDraweeView ivIcon;

  /**
   * A constraint Barrier is a view in the hierarchy, so it is looked up and required like the
   * other children even though it only positions other views.
   */
  @NonNull
  public final Barrier startGuide;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public static PersonalInfoCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false in the inflater call and done by addView below, so parent still
    // supplies layout parameters; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.personal_info_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private PersonalInfoCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingBadge badge, @NonNull TextView content, @NonNull TextView ivArrow,
      @NonNull ThingSimpleDraweeView ivIcon, @NonNull Barrier startGuide,
      @NonNull TextView tvIcon) {
    this.rootView = rootView;
    this.badge = badge;
    this.content = content;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.startGuide = startGuide;
    this.tvIcon = tvIcon;
  }

  @NonNull
  public static PersonalInfoCardViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view just missed. If
    // badge, content and iv_arrow are found but iv_icon is not, id is R.id.iv_icon and start_guide
    // and tv_icon are never searched.
    missingId: {
      id = R.id.badge;
      ThingBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      TextView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ThingSimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Barrier startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      // A root other than ConstraintLayout throws ClassCastException at this cast.
      return new PersonalInfoCardViewBinding((ConstraintLayout) rootView, badge, content, ivArrow,
          ivIcon, startGuide, tvIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
