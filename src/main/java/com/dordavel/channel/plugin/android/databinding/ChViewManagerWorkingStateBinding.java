/*
 * Wraps an inflated layout whose root is a ChLinearLayout in an object exposing thirteen typed
 * child views. inflate produces the root and delegates to bind. bind checks each child id in the
 * same order as the fields and constructor parameters, so an instance exists only once all
 * thirteen views are found. A missing id stops the scan at that view and is reported by its
 * resource name, and a root of another type fails at the cast instead.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.view.base.ChCardView;
import io.channel.plugin.android.view.base.ChImageView;
import io.channel.plugin.android.view.base.ChLinearLayout;

public final class ChViewManagerWorkingStateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose ChLinearLayout return type narrows
   * ViewBinding's View so callers need no cast.
   */
  @NonNull
  private final ChLinearLayout rootView;

  /**
   * The three avatar fields, like the three background cards after them, are separate views looked
   * up by distinct ids. Nothing in this class links an avatar to a background, so any pairing
   * comes from the layout or from callers.
   */
  @NonNull
  public final AvatarLayout chAvatarManagerWorkingStateFirst;

  @NonNull
  public final AvatarLayout chAvatarManagerWorkingStateSecond;

  @NonNull
  public final AvatarLayout chAvatarManagerWorkingStateThird;

  @NonNull
  public final ChCardView chBackgroundManagerWorkingStateFirst;

  @NonNull
  public final ChCardView chBackgroundManagerWorkingStateSecond;

  @NonNull
  public final ChCardView chBackgroundManagerWorkingStateThird;

  @NonNull
  public final ChImageView chIconInOperationState;

  @NonNull
  public final ChImageView chIconOutOfOperationState;

  @NonNull
  public final ChLinearLayout chLayoutInOperation;

  @NonNull
  public final ChLinearLayout chLayoutManagerAvatars;

  @NonNull
  public final ChLinearLayout chLayoutOutOfOperation;

  @NonNull
  public final ChTextView chTextExpectedResponseDelay;

  @NonNull
  public final ChTextView chTextOutOfOperationState;

  @NonNull
  public static ChViewManagerWorkingStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view comes back detached and without parent-derived layout
    // params, ready for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChViewManagerWorkingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false yields the layout's own root, which bind
    // needs, while still taking layout params from parent. The optional addView then attaches it.
    View root = inflater.inflate(R.layout.ch_view_manager_working_state, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ChLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parameter order must match the argument order in bind's return. Several parameters share a
   * type: three AvatarLayout, three ChCardView, three ChLinearLayout and two each of ChImageView
   * and ChTextView. A swap among them would still compile and bind the wrong view.
   */
  private ChViewManagerWorkingStateBinding(@NonNull ChLinearLayout rootView,
      @NonNull AvatarLayout chAvatarManagerWorkingStateFirst,
      @NonNull AvatarLayout chAvatarManagerWorkingStateSecond,
      @NonNull AvatarLayout chAvatarManagerWorkingStateThird,
      @NonNull ChCardView chBackgroundManagerWorkingStateFirst,
      @NonNull ChCardView chBackgroundManagerWorkingStateSecond,
      @NonNull ChCardView chBackgroundManagerWorkingStateThird,
      @NonNull ChImageView chIconInOperationState,
      @NonNull ChImageView chIconOutOfOperationState,
      @NonNull ChLinearLayout chLayoutInOperation,
      @NonNull ChLinearLayout chLayoutManagerAvatars,
      @NonNull ChLinearLayout chLayoutOutOfOperation,
      @NonNull ChTextView chTextExpectedResponseDelay,
      @NonNull ChTextView chTextOutOfOperationState) {
    this.rootView = rootView;
    this.chAvatarManagerWorkingStateFirst = chAvatarManagerWorkingStateFirst;
    this.chAvatarManagerWorkingStateSecond = chAvatarManagerWorkingStateSecond;
    this.chAvatarManagerWorkingStateThird = chAvatarManagerWorkingStateThird;
    this.chBackgroundManagerWorkingStateFirst = chBackgroundManagerWorkingStateFirst;
    this.chBackgroundManagerWorkingStateSecond = chBackgroundManagerWorkingStateSecond;
    this.chBackgroundManagerWorkingStateThird = chBackgroundManagerWorkingStateThird;
    this.chIconInOperationState = chIconInOperationState;
    this.chIconOutOfOperationState = chIconOutOfOperationState;
    this.chLayoutInOperation = chLayoutInOperation;
    this.chLayoutManagerAvatars = chLayoutManagerAvatars;
    this.chLayoutOutOfOperation = chLayoutOutOfOperation;
    this.chTextExpectedResponseDelay = chTextExpectedResponseDelay;
    this.chTextOutOfOperationState = chTextOutOfOperationState;
  }

  @NonNull
  public static ChViewManagerWorkingStateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, which is reported if that view is missing.
    int id;
    missingId: {
      // Lookups follow field declaration order. If several views are missing, only the first in
      // this order is reported, because the break leaves the block at once.
      id = R.id.ch_avatarManagerWorkingStateFirst;
      // findChildViewById is generic, so the assignment to a typed local is where a view of the
      // wrong class would fail with ClassCastException.
      AvatarLayout chAvatarManagerWorkingStateFirst = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarManagerWorkingStateFirst == null) {
        break missingId;
      }

      id = R.id.ch_avatarManagerWorkingStateSecond;
      AvatarLayout chAvatarManagerWorkingStateSecond = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarManagerWorkingStateSecond == null) {
        break missingId;
      }

      id = R.id.ch_avatarManagerWorkingStateThird;
      AvatarLayout chAvatarManagerWorkingStateThird = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarManagerWorkingStateThird == null) {
        break missingId;
      }

      id = R.id.ch_backgroundManagerWorkingStateFirst;
      ChCardView chBackgroundManagerWorkingStateFirst = ViewBindings.findChildViewById(rootView, id);
      if (chBackgroundManagerWorkingStateFirst == null) {
        break missingId;
      }

      id = R.id.ch_backgroundManagerWorkingStateSecond;
      ChCardView chBackgroundManagerWorkingStateSecond = ViewBindings.findChildViewById(rootView, id);
      if (chBackgroundManagerWorkingStateSecond == null) {
        break missingId;
      }

      id = R.id.ch_backgroundManagerWorkingStateThird;
      ChCardView chBackgroundManagerWorkingStateThird = ViewBindings.findChildViewById(rootView, id);
      if (chBackgroundManagerWorkingStateThird == null) {
        break missingId;
      }

      id = R.id.ch_iconInOperationState;
      ChImageView chIconInOperationState = ViewBindings.findChildViewById(rootView, id);
      if (chIconInOperationState == null) {
        break missingId;
      }

      id = R.id.ch_iconOutOfOperationState;
      ChImageView chIconOutOfOperationState = ViewBindings.findChildViewById(rootView, id);
      if (chIconOutOfOperationState == null) {
        break missingId;
      }

      id = R.id.ch_layoutInOperation;
      ChLinearLayout chLayoutInOperation = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutInOperation == null) {
        break missingId;
      }

      id = R.id.ch_layoutManagerAvatars;
      ChLinearLayout chLayoutManagerAvatars = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutManagerAvatars == null) {
        break missingId;
      }

      id = R.id.ch_layoutOutOfOperation;
      ChLinearLayout chLayoutOutOfOperation = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutOutOfOperation == null) {
        break missingId;
      }

      id = R.id.ch_textExpectedResponseDelay;
      ChTextView chTextExpectedResponseDelay = ViewBindings.findChildViewById(rootView, id);
      if (chTextExpectedResponseDelay == null) {
        break missingId;
      }

      id = R.id.ch_textOutOfOperationState;
      ChTextView chTextOutOfOperationState = ViewBindings.findChildViewById(rootView, id);
      if (chTextOutOfOperationState == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The root itself must be a
      // ChLinearLayout for this cast to pass.
      return new ChViewManagerWorkingStateBinding((ChLinearLayout) rootView,
          chAvatarManagerWorkingStateFirst, chAvatarManagerWorkingStateSecond,
          chAvatarManagerWorkingStateThird, chBackgroundManagerWorkingStateFirst,
          chBackgroundManagerWorkingStateSecond, chBackgroundManagerWorkingStateThird,
          chIconInOperationState, chIconOutOfOperationState, chLayoutInOperation,
          chLayoutManagerAvatars, chLayoutOutOfOperation, chTextExpectedResponseDelay,
          chTextOutOfOperationState);
    }
    // For example, if the first three avatars are found but ch_backgroundManagerWorkingStateFirst
    // is missing, id still holds that id and the message ends with its
    // package:id/ch_backgroundManagerWorkingStateFirst name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
