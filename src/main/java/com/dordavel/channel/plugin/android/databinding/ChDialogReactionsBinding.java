package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.view.base.ChImageView;
import io.channel.plugin.android.view.base.ChLinearLayout;
import io.channel.plugin.android.view.recyclerview.ChRecyclerView;

/**
 * Binding for the reactions dialog layout: the close button, the count, the progress and the list.
 */
public final class ChDialogReactionsBinding implements ViewBinding {
  @NonNull
  private final ChLinearLayout rootView;

  @NonNull
  public final ChImageView chButtonReactionsClose;

  @NonNull
  public final ProgressBar chProgressReactions;

  @NonNull
  public final ChRecyclerView chRecyclerViewReactions;

  @NonNull
  public final ChTextView chTextReactionsCount;

  private ChDialogReactionsBinding(@NonNull ChLinearLayout rootView,
      @NonNull ChImageView chButtonReactionsClose, @NonNull ProgressBar chProgressReactions,
      @NonNull ChRecyclerView chRecyclerViewReactions, @NonNull ChTextView chTextReactionsCount) {
    this.rootView = rootView;
    this.chButtonReactionsClose = chButtonReactionsClose;
    this.chProgressReactions = chProgressReactions;
    this.chRecyclerViewReactions = chRecyclerViewReactions;
    this.chTextReactionsCount = chTextReactionsCount;
  }

  @Override
  @NonNull
  public ChLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChDialogReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChDialogReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_dialog_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChDialogReactionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ch_buttonReactionsClose;
      ChImageView chButtonReactionsClose = ViewBindings.findChildViewById(rootView, id);
      if (chButtonReactionsClose == null) {
        break missingId;
      }

      id = R.id.ch_progressReactions;
      ProgressBar chProgressReactions = ViewBindings.findChildViewById(rootView, id);
      if (chProgressReactions == null) {
        break missingId;
      }

      id = R.id.ch_recyclerViewReactions;
      ChRecyclerView chRecyclerViewReactions = ViewBindings.findChildViewById(rootView, id);
      if (chRecyclerViewReactions == null) {
        break missingId;
      }

      id = R.id.ch_textReactionsCount;
      ChTextView chTextReactionsCount = ViewBindings.findChildViewById(rootView, id);
      if (chTextReactionsCount == null) {
        break missingId;
      }

      return new ChDialogReactionsBinding((ChLinearLayout) rootView, chButtonReactionsClose,
          chProgressReactions, chRecyclerViewReactions, chTextReactionsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
