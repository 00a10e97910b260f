/*
 * Binds the ch_component_operation_time layout: a ChFrameLayout root containing a ChCardView, two
 * ChImageView children and a ChTextView. Both inflate overloads route through bind, which looks up
 * the four children in a fixed order. It either builds the binding with all of them or throws an
 * exception that names the first absent id.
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
import io.channel.plugin.android.view.base.ChFrameLayout;
import io.channel.plugin.android.view.base.ChImageView;

public final class ChComponentOperationTimeBinding implements ViewBinding {
  @NonNull
  private final ChFrameLayout rootView;

  @NonNull
  public final ChCardView chButtonOperationBackground;

  @NonNull
  public final ChImageView chImageOperationState;

  @NonNull
  public final ChImageView chImageRightArrow;

  @NonNull
  public final ChTextView chTextOperationState;

  @NonNull
  public static ChComponentOperationTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no container layout params until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChComponentOperationTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the frame root itself for bind; attaching is done by hand
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ch_component_operation_time, parent, false);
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

  /**
   * Private: instances are created only by bind, once all four lookups have returned non-null
   * views.
   */
  private ChComponentOperationTimeBinding(@NonNull ChFrameLayout rootView,
      @NonNull ChCardView chButtonOperationBackground,
      @NonNull ChImageView chImageOperationState, @NonNull ChImageView chImageRightArrow,
      @NonNull ChTextView chTextOperationState) {
    this.rootView = rootView;
    this.chButtonOperationBackground = chButtonOperationBackground;
    this.chImageOperationState = chImageOperationState;
    this.chImageRightArrow = chImageRightArrow;
    this.chTextOperationState = chTextOperationState;
  }

  @NonNull
  public static ChComponentOperationTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    // Example: if only ch_textOperationState is missing, the first three lookups succeed, id ends
    // as that text id, and the exception names it.
    missingId: {
      id = R.id.ch_buttonOperationBackground;
      ChCardView chButtonOperationBackground = ViewBindings.findChildViewById(rootView, id);
      if (chButtonOperationBackground == null) {
        break missingId;
      }

      id = R.id.ch_imageOperationState;
      ChImageView chImageOperationState = ViewBindings.findChildViewById(rootView, id);
      if (chImageOperationState == null) {
        break missingId;
      }

      id = R.id.ch_imageRightArrow;
      ChImageView chImageRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (chImageRightArrow == null) {
        break missingId;
      }

      id = R.id.ch_textOperationState;
      ChTextView chTextOperationState = ViewBindings.findChildViewById(rootView, id);
      if (chTextOperationState == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ChFrameLayout
      // throws ClassCastException instead of the missing-view message.
      return new ChComponentOperationTimeBinding((ChFrameLayout) rootView,
          chButtonOperationBackground, chImageOperationState, chImageRightArrow, chTextOperationState);
    }
    // getResourceName maps the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
