package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

import io.channel.plugin.android.presentation.common.message.view.BubblePopupContentView;
import io.channel.plugin.android.presentation.common.message.view.MessageFormView;
import io.channel.plugin.android.view.base.ChCardView;
import io.channel.plugin.android.view.base.ChFrameLayout;
import io.channel.plugin.android.view.base.ChImageView;
import io.channel.plugin.android.view.base.ChLinearLayout;

/**
 * Binding for R.layout.ch_plugin_view_push_bubble: the in-app bubble popup, whose root is chRootBubblePopup.
 */
public final class ChPluginViewPushBubbleBinding implements ViewBinding {
  @NonNull
  private final ChFrameLayout rootView;

  @NonNull
  public final ChFrameLayout chRootBubblePopup;

  @NonNull
  public final ChLinearLayout chLayoutBubblePopupContainer;

  @NonNull
  public final ChFrameLayout chLayoutPopupGradient;

  @NonNull
  public final ChImageView chButtonPopUpClose;

  @NonNull
  public final ChCardView chCardBubblePopupContents;

  @NonNull
  public final BubblePopupContentView chViewBubblePopup;

  @NonNull
  public final ChLinearLayout chLayoutBubblePopupForm;

  @NonNull
  public final MessageFormView chFormBubblePopup;

  @NonNull
  public static ChPluginViewPushBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChPluginViewPushBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_plugin_view_push_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ChFrameLayout getRoot() {
    return rootView;
  }

  private ChPluginViewPushBubbleBinding(@NonNull ChFrameLayout rootView, @NonNull ChFrameLayout chRootBubblePopup, @NonNull ChLinearLayout chLayoutBubblePopupContainer, @NonNull ChFrameLayout chLayoutPopupGradient, @NonNull ChImageView chButtonPopUpClose, @NonNull ChCardView chCardBubblePopupContents, @NonNull BubblePopupContentView chViewBubblePopup, @NonNull ChLinearLayout chLayoutBubblePopupForm, @NonNull MessageFormView chFormBubblePopup) {
    this.rootView = rootView;

    this.chRootBubblePopup = chRootBubblePopup;

    this.chLayoutBubblePopupContainer = chLayoutBubblePopupContainer;

    this.chLayoutPopupGradient = chLayoutPopupGradient;

    this.chButtonPopUpClose = chButtonPopUpClose;

    this.chCardBubblePopupContents = chCardBubblePopupContents;

    this.chViewBubblePopup = chViewBubblePopup;

    this.chLayoutBubblePopupForm = chLayoutBubblePopupForm;

    this.chFormBubblePopup = chFormBubblePopup;

  }

  @NonNull
  public static ChPluginViewPushBubbleBinding bind(@NonNull View rootView) {
    // The id of the first required view that is missing.
    int id;
    missingId: {

      ChFrameLayout chRootBubblePopup = (ChFrameLayout) rootView;


      id = R.id.ch_layoutBubblePopupContainer;
      ChLinearLayout chLayoutBubblePopupContainer = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutBubblePopupContainer == null) {
        break missingId;
      }


      id = R.id.ch_layoutPopupGradient;
      ChFrameLayout chLayoutPopupGradient = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutPopupGradient == null) {
        break missingId;
      }


      id = R.id.ch_buttonPopUpClose;
      ChImageView chButtonPopUpClose = ViewBindings.findChildViewById(rootView, id);
      if (chButtonPopUpClose == null) {
        break missingId;
      }


      id = R.id.ch_cardBubblePopupContents;
      ChCardView chCardBubblePopupContents = ViewBindings.findChildViewById(rootView, id);
      if (chCardBubblePopupContents == null) {
        break missingId;
      }


      id = R.id.ch_viewBubblePopup;
      BubblePopupContentView chViewBubblePopup = ViewBindings.findChildViewById(rootView, id);
      if (chViewBubblePopup == null) {
        break missingId;
      }


      id = R.id.ch_layoutBubblePopupForm;
      ChLinearLayout chLayoutBubblePopupForm = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutBubblePopupForm == null) {
        break missingId;
      }


      id = R.id.ch_formBubblePopup;
      MessageFormView chFormBubblePopup = ViewBindings.findChildViewById(rootView, id);
      if (chFormBubblePopup == null) {
        break missingId;
      }


      return new ChPluginViewPushBubbleBinding((ChFrameLayout) rootView, chRootBubblePopup, chLayoutBubblePopupContainer, chLayoutPopupGradient, chButtonPopUpClose, chCardBubblePopupContents, chViewBubblePopup, chLayoutBubblePopupForm, chFormBubblePopup);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
