/*
 * Holds typed references into the inflated ch_alf_reference_item layout, whose root is a
 * ChCardView with nine required children: three ChImageView icons, an AvatarLayout, two
 * ChLinearLayout containers and three ChTextView fields. The two inflate overloads share one path:
 * they inflate without attaching and pass the result to bind, and other code can also call bind on
 * a view it inflated itself. bind checks the children one by one in a fixed order and constructs
 * the binding only when all nine exist. Otherwise it throws, so callers never receive a binding
 * with a missing reference.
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

public final class ChAlfReferenceItemBinding implements ViewBinding {
  @NonNull
  private final ChCardView rootView;

  @NonNull
  public final ChImageView chIconAlfReferenceItemFallback;

  /**
   * Typed as AvatarLayout rather than an image view, so code that sets the favicon goes through
   * that layout's own methods.
   */
  @NonNull
  public final AvatarLayout chIconAlfReferenceItemFavicon;

  @NonNull
  public final ChImageView chIconAlfReferenceItemOpenInText;

  @NonNull
  public final ChImageView chIconAlfReferenceItemOpenInUrl;

  @NonNull
  public final ChLinearLayout chLayoutAlfReferenceItemTitle;

  @NonNull
  public final ChLinearLayout chLayoutAlfReferenceItemUrl;

  @NonNull
  public final ChTextView chTextAlfReferenceItemDescription;

  @NonNull
  public final ChTextView chTextAlfReferenceItemTitle;

  @NonNull
  public final ChTextView chTextAlfReferenceItemUrl;

  @NonNull
  public static ChAlfReferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the card root gets no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChAlfReferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the card itself instead of the parent, and the card is
    // what bind must receive; the parent still shapes the layout params. Attaching happens
    // afterwards, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ch_alf_reference_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ChCardView getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ChAlfReferenceItemBinding(@NonNull ChCardView rootView,
      @NonNull ChImageView chIconAlfReferenceItemFallback,
      @NonNull AvatarLayout chIconAlfReferenceItemFavicon,
      @NonNull ChImageView chIconAlfReferenceItemOpenInText,
      @NonNull ChImageView chIconAlfReferenceItemOpenInUrl,
      @NonNull ChLinearLayout chLayoutAlfReferenceItemTitle,
      @NonNull ChLinearLayout chLayoutAlfReferenceItemUrl,
      @NonNull ChTextView chTextAlfReferenceItemDescription,
      @NonNull ChTextView chTextAlfReferenceItemTitle, @NonNull ChTextView chTextAlfReferenceItemUrl) {
    this.rootView = rootView;
    this.chIconAlfReferenceItemFallback = chIconAlfReferenceItemFallback;
    this.chIconAlfReferenceItemFavicon = chIconAlfReferenceItemFavicon;
    this.chIconAlfReferenceItemOpenInText = chIconAlfReferenceItemOpenInText;
    this.chIconAlfReferenceItemOpenInUrl = chIconAlfReferenceItemOpenInUrl;
    this.chLayoutAlfReferenceItemTitle = chLayoutAlfReferenceItemTitle;
    this.chLayoutAlfReferenceItemUrl = chLayoutAlfReferenceItemUrl;
    this.chTextAlfReferenceItemDescription = chTextAlfReferenceItemDescription;
    this.chTextAlfReferenceItemTitle = chTextAlfReferenceItemTitle;
    this.chTextAlfReferenceItemUrl = chTextAlfReferenceItemUrl;
  }

  @NonNull
  public static ChAlfReferenceItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    // Lookup order decides which id is reported: if the favicon and the URL text are both missing,
    // the break happens at ch_iconAlfReferenceItemFavicon, the second check, and the later URL
    // text check is never reached.
    missingId: {
      id = R.id.ch_iconAlfReferenceItemFallback;
      ChImageView chIconAlfReferenceItemFallback = ViewBindings.findChildViewById(rootView, id);
      if (chIconAlfReferenceItemFallback == null) {
        break missingId;
      }

      id = R.id.ch_iconAlfReferenceItemFavicon;
      AvatarLayout chIconAlfReferenceItemFavicon = ViewBindings.findChildViewById(rootView, id);
      if (chIconAlfReferenceItemFavicon == null) {
        break missingId;
      }

      id = R.id.ch_iconAlfReferenceItemOpenInText;
      ChImageView chIconAlfReferenceItemOpenInText = ViewBindings.findChildViewById(rootView, id);
      if (chIconAlfReferenceItemOpenInText == null) {
        break missingId;
      }

      id = R.id.ch_iconAlfReferenceItemOpenInUrl;
      ChImageView chIconAlfReferenceItemOpenInUrl = ViewBindings.findChildViewById(rootView, id);
      if (chIconAlfReferenceItemOpenInUrl == null) {
        break missingId;
      }

      id = R.id.ch_layoutAlfReferenceItemTitle;
      ChLinearLayout chLayoutAlfReferenceItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutAlfReferenceItemTitle == null) {
        break missingId;
      }

      id = R.id.ch_layoutAlfReferenceItemUrl;
      ChLinearLayout chLayoutAlfReferenceItemUrl = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutAlfReferenceItemUrl == null) {
        break missingId;
      }

      id = R.id.ch_textAlfReferenceItemDescription;
      ChTextView chTextAlfReferenceItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (chTextAlfReferenceItemDescription == null) {
        break missingId;
      }

      id = R.id.ch_textAlfReferenceItemTitle;
      ChTextView chTextAlfReferenceItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (chTextAlfReferenceItemTitle == null) {
        break missingId;
      }

      id = R.id.ch_textAlfReferenceItemUrl;
      ChTextView chTextAlfReferenceItemUrl = ViewBindings.findChildViewById(rootView, id);
      if (chTextAlfReferenceItemUrl == null) {
        break missingId;
      }

      // Only now is the root cast to ChCardView; a root of another type throws ClassCastException
      // even though every child was found.
      return new ChAlfReferenceItemBinding((ChCardView) rootView, chIconAlfReferenceItemFallback,
          chIconAlfReferenceItemFavicon, chIconAlfReferenceItemOpenInText, chIconAlfReferenceItemOpenInUrl,
          chLayoutAlfReferenceItemTitle, chLayoutAlfReferenceItemUrl, chTextAlfReferenceItemDescription,
          chTextAlfReferenceItemTitle, chTextAlfReferenceItemUrl);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // exception message identifies the layout entry that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
