/*
 * Wraps an inflated layout whose root is a ChLinearLayout in an object holding eight typed child
 * views. Both inflate overloads hand the root to bind, which looks up each id in declaration order
 * and builds the binding only when every view is present. Otherwise it throws at the first missing
 * one. All fields are final and set once by the private constructor, so a binding keeps pointing
 * at the tree it was made from.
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
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.view.base.ChCardView;
import io.channel.plugin.android.view.base.ChImageView;
import io.channel.plugin.android.view.base.ChLinearLayout;

public final class ChViewNewChatButtonBinding implements ViewBinding {
  @NonNull
  private final ChLinearLayout rootView;

  /**
   * The declared types do not follow the field names: this "Button" is a ChLinearLayout, while
   * chLayoutOutOfOperationButton below is a ChCardView. Callers get exactly these types.
   */
  @NonNull
  public final ChLinearLayout chButtonOutOfOperationButton;

  @NonNull
  public final ChCardView chCardChatStartButton;

  @NonNull
  public final ChImageView chImageNewChatButtonIcon;

  @NonNull
  public final ChImageView chImageOutOfOperationIcon;

  @NonNull
  public final ChLinearLayout chLayoutChatStartButton;

  /**
   * If the layout gives this id a view that is not a ChCardView, the typed assignment in bind
   * throws ClassCastException rather than returning null.
   */
  @NonNull
  public final ChCardView chLayoutOutOfOperationButton;

  @NonNull
  public final ChTextView chTextNewChatButton;

  @NonNull
  public final ChTextView chTextOutOfOperation;

  @NonNull
  public static ChViewNewChatButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChViewNewChatButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the parent's layout params without attaching, so root is
    // the layout's own root view rather than the parent.
    View root = inflater.inflate(R.layout.ch_view_new_chat_button, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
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
   * The argument order in bind's return must match this parameter order. The pairs of
   * ChLinearLayout, ChCardView, ChImageView and ChTextView parameters would still compile if
   * swapped, yet bind the wrong views.
   */
  private ChViewNewChatButtonBinding(@NonNull ChLinearLayout rootView,
      @NonNull ChLinearLayout chButtonOutOfOperationButton,
      @NonNull ChCardView chCardChatStartButton, @NonNull ChImageView chImageNewChatButtonIcon,
      @NonNull ChImageView chImageOutOfOperationIcon,
      @NonNull ChLinearLayout chLayoutChatStartButton,
      @NonNull ChCardView chLayoutOutOfOperationButton, @NonNull ChTextView chTextNewChatButton,
      @NonNull ChTextView chTextOutOfOperation) {
    this.rootView = rootView;
    this.chButtonOutOfOperationButton = chButtonOutOfOperationButton;
    this.chCardChatStartButton = chCardChatStartButton;
    this.chImageNewChatButtonIcon = chImageNewChatButtonIcon;
    this.chImageOutOfOperationIcon = chImageOutOfOperationIcon;
    this.chLayoutChatStartButton = chLayoutChatStartButton;
    this.chLayoutOutOfOperationButton = chLayoutOutOfOperationButton;
    this.chTextNewChatButton = chTextNewChatButton;
    this.chTextOutOfOperation = chTextOutOfOperation;
  }

  @NonNull
  public static ChViewNewChatButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, which is reported if that view is missing.
    int id;
    // Each null lookup breaks here, skipping the remaining lookups and the return, so at most one
    // missing id is ever reported.
    missingId: {
      id = R.id.ch_buttonOutOfOperationButton;
      ChLinearLayout chButtonOutOfOperationButton = ViewBindings.findChildViewById(rootView, id);
      if (chButtonOutOfOperationButton == null) {
        break missingId;
      }

      id = R.id.ch_cardChatStartButton;
      ChCardView chCardChatStartButton = ViewBindings.findChildViewById(rootView, id);
      if (chCardChatStartButton == null) {
        break missingId;
      }

      id = R.id.ch_imageNewChatButtonIcon;
      ChImageView chImageNewChatButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (chImageNewChatButtonIcon == null) {
        break missingId;
      }

      id = R.id.ch_imageOutOfOperationIcon;
      ChImageView chImageOutOfOperationIcon = ViewBindings.findChildViewById(rootView, id);
      if (chImageOutOfOperationIcon == null) {
        break missingId;
      }

      id = R.id.ch_layoutChatStartButton;
      ChLinearLayout chLayoutChatStartButton = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutChatStartButton == null) {
        break missingId;
      }

      id = R.id.ch_layoutOutOfOperationButton;
      ChCardView chLayoutOutOfOperationButton = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutOutOfOperationButton == null) {
        break missingId;
      }

      id = R.id.ch_textNewChatButton;
      ChTextView chTextNewChatButton = ViewBindings.findChildViewById(rootView, id);
      if (chTextNewChatButton == null) {
        break missingId;
      }

      id = R.id.ch_textOutOfOperation;
      ChTextView chTextOutOfOperation = ViewBindings.findChildViewById(rootView, id);
      if (chTextOutOfOperation == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root view itself must be a
      // ChLinearLayout for this cast to pass.
      return new ChViewNewChatButtonBinding((ChLinearLayout) rootView,
          chButtonOutOfOperationButton, chCardChatStartButton, chImageNewChatButtonIcon,
          chImageOutOfOperationIcon, chLayoutChatStartButton, chLayoutOutOfOperationButton,
          chTextNewChatButton, chTextOutOfOperation);
    }
    // For example, if the first five views are found and ch_layoutOutOfOperationButton is missing,
    // id holds that id and the message ends with package:id/ch_layoutOutOfOperationButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
