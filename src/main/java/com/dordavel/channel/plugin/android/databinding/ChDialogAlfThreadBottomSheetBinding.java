/*
 * Binds the ch_dialog_alf_thread_bottom_sheet layout, whose root is a NestedScrollView with seven
 * required children: one ChImageView status icon, four ChLinearLayout sections and two ChTextView
 * fields. Both inflate overloads inflate without attaching and pass the result to bind. bind
 * resolves the children in a fixed order and constructs the binding only when all seven exist. The
 * first absent child ends the search and is reported by name in a NullPointerException.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.view.base.ChImageView;
import io.channel.plugin.android.view.base.ChLinearLayout;

public final class ChDialogAlfThreadBottomSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ChImageView chIconAlfThreadStatus;

  /**
   * The four ChLinearLayout fields are separate views, each found by its own id; the binding sets
   * no visibility on any of them, so which section shows is left to callers.
   */
  @NonNull
  public final ChLinearLayout chLayoutAlfThreadCompleted;

  @NonNull
  public final ChLinearLayout chLayoutAlfThreadContent;

  @NonNull
  public final ChLinearLayout chLayoutAlfThreadHeader;

  @NonNull
  public final ChLinearLayout chLayoutAlfThreadLoading;

  @NonNull
  public final ChTextView chTextAlfThreadDuration;

  @NonNull
  public final ChTextView chTextAlfThreadTitle;

  @NonNull
  public static ChDialogAlfThreadBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the scroll root gets no container layout params until it is placed in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChDialogAlfThreadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the NestedScrollView itself rather than the parent, and bind needs that
    // view; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ch_dialog_alf_thread_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private ChDialogAlfThreadBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull ChImageView chIconAlfThreadStatus,
      @NonNull ChLinearLayout chLayoutAlfThreadCompleted,
      @NonNull ChLinearLayout chLayoutAlfThreadContent,
      @NonNull ChLinearLayout chLayoutAlfThreadHeader,
      @NonNull ChLinearLayout chLayoutAlfThreadLoading, @NonNull ChTextView chTextAlfThreadDuration,
      @NonNull ChTextView chTextAlfThreadTitle) {
    this.rootView = rootView;
    this.chIconAlfThreadStatus = chIconAlfThreadStatus;
    this.chLayoutAlfThreadCompleted = chLayoutAlfThreadCompleted;
    this.chLayoutAlfThreadContent = chLayoutAlfThreadContent;
    this.chLayoutAlfThreadHeader = chLayoutAlfThreadHeader;
    this.chLayoutAlfThreadLoading = chLayoutAlfThreadLoading;
    this.chTextAlfThreadDuration = chTextAlfThreadDuration;
    this.chTextAlfThreadTitle = chTextAlfThreadTitle;
  }

  @NonNull
  public static ChDialogAlfThreadBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    // Example: if ch_layoutAlfThreadLoading and ch_textAlfThreadTitle are both absent, the fifth
    // check breaks first, and the message names the loading layout without ever reaching the
    // title.
    missingId: {
      id = R.id.ch_iconAlfThreadStatus;
      ChImageView chIconAlfThreadStatus = ViewBindings.findChildViewById(rootView, id);
      if (chIconAlfThreadStatus == null) {
        break missingId;
      }

      id = R.id.ch_layoutAlfThreadCompleted;
      ChLinearLayout chLayoutAlfThreadCompleted = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutAlfThreadCompleted == null) {
        break missingId;
      }

      id = R.id.ch_layoutAlfThreadContent;
      ChLinearLayout chLayoutAlfThreadContent = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutAlfThreadContent == null) {
        break missingId;
      }

      id = R.id.ch_layoutAlfThreadHeader;
      ChLinearLayout chLayoutAlfThreadHeader = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutAlfThreadHeader == null) {
        break missingId;
      }

      id = R.id.ch_layoutAlfThreadLoading;
      ChLinearLayout chLayoutAlfThreadLoading = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutAlfThreadLoading == null) {
        break missingId;
      }

      id = R.id.ch_textAlfThreadDuration;
      ChTextView chTextAlfThreadDuration = ViewBindings.findChildViewById(rootView, id);
      if (chTextAlfThreadDuration == null) {
        break missingId;
      }

      id = R.id.ch_textAlfThreadTitle;
      ChTextView chTextAlfThreadTitle = ViewBindings.findChildViewById(rootView, id);
      if (chTextAlfThreadTitle == null) {
        break missingId;
      }

      // The root cast comes after all seven lookups; a root that is not a NestedScrollView throws
      // ClassCastException at this point.
      return new ChDialogAlfThreadBottomSheetBinding((NestedScrollView) rootView,
          chIconAlfThreadStatus, chLayoutAlfThreadCompleted, chLayoutAlfThreadContent, chLayoutAlfThreadHeader,
          chLayoutAlfThreadLoading, chTextAlfThreadDuration, chTextAlfThreadTitle);
    }
    // id still holds the id assigned just before the break, and getResourceName turns it into the
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
