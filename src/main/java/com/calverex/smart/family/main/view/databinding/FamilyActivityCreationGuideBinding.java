/*
 * Gives typed references to the five views of the family_activity_creation_guide layout, whose
 * root is a ConstraintLayout. Either inflate overload inflates the layout and hands its root to
 * bind, and bind can also be called on an existing root. Lookups run in a fixed order and stop at
 * the first missing ID, which is thrown as a NullPointerException carrying its resource name.
 */
package com.calverex.smart.family.main.view.databinding;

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
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.Button;

public final class FamilyActivityCreationGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This Button is com.calverex.smart.uispecs.component.Button, not android.widget.Button, and the
   * view found under family_guide_create_button must be an instance of that class or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final Button familyGuideCreateButton;

  /**
   * Declared as the Fresco SimpleDraweeView, so callers can use its image-loading methods without
   * casting.
   */
  @NonNull
  public final SimpleDraweeView familyGuideLogo;

  @NonNull
  public final TextView familyGuideLogout;

  @NonNull
  public final TextView familyGuideSkipButton;

  @NonNull
  public final TextView familyGuideTitle;

  /**
   * No parent is given, so the root comes back detached and the caller must place getRoot() into a
   * hierarchy.
   */
  @NonNull
  public static FamilyActivityCreationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityCreationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off, so the layout root is returned rather than parent. When
    // attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_creation_guide, parent, false);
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

  private FamilyActivityCreationGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button familyGuideCreateButton, @NonNull SimpleDraweeView familyGuideLogo,
      @NonNull TextView familyGuideLogout, @NonNull TextView familyGuideSkipButton,
      @NonNull TextView familyGuideTitle) {
    this.rootView = rootView;
    this.familyGuideCreateButton = familyGuideCreateButton;
    this.familyGuideLogo = familyGuideLogo;
    this.familyGuideLogout = familyGuideLogout;
    this.familyGuideSkipButton = familyGuideSkipButton;
    this.familyGuideTitle = familyGuideTitle;
  }

  @NonNull
  public static FamilyActivityCreationGuideBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource ID.
    int id;
    // Lookups run from the create button down to the title, and the first absent view ends the
    // block. If the logo and the title are both missing, only family_guide_logo is reported.
    missingId: {
      id = R.id.family_guide_create_button;
      Button familyGuideCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideCreateButton == null) {
        break missingId;
      }

      id = R.id.family_guide_logo;
      SimpleDraweeView familyGuideLogo = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideLogo == null) {
        break missingId;
      }

      id = R.id.family_guide_logout;
      TextView familyGuideLogout = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideLogout == null) {
        break missingId;
      }

      id = R.id.family_guide_skip_button;
      TextView familyGuideSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideSkipButton == null) {
        break missingId;
      }

      id = R.id.family_guide_title;
      TextView familyGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even though all five children were found.
      return new FamilyActivityCreationGuideBinding((ConstraintLayout) rootView,
          familyGuideCreateButton, familyGuideLogo, familyGuideLogout, familyGuideSkipButton,
          familyGuideTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
