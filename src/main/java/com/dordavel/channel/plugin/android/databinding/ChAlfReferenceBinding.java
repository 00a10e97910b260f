/*
 * Holds typed references into the inflated ch_alf_reference layout: a ChBorderLayout root with two
 * AvatarLayout children and a fallback ChImageView. Both inflate overloads end in bind, which
 * resolves every child before it constructs the object. A returned binding therefore has every
 * field set, and a missing child surfaces as an exception instead.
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
import com.dordavel.channel.plugin.android.view.layout.ChBorderLayout;

import io.channel.plugin.android.view.base.ChImageView;

public final class ChAlfReferenceBinding implements ViewBinding {
  @NonNull
  private final ChBorderLayout rootView;

  @NonNull
  public final AvatarLayout chAvatarAlfReferenceFirst;

  @NonNull
  public final AvatarLayout chAvatarAlfReferenceSecond;

  @NonNull
  public final ChImageView chIconAlfReferenceFallback;

  @NonNull
  public static ChAlfReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add it
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChAlfReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params while the returned view stays
    // the layout root that bind expects; attachToParent true needs a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.ch_alf_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ChBorderLayout getRoot() {
    return rootView;
  }

  private ChAlfReferenceBinding(@NonNull ChBorderLayout rootView,
      @NonNull AvatarLayout chAvatarAlfReferenceFirst,
      @NonNull AvatarLayout chAvatarAlfReferenceSecond,
      @NonNull ChImageView chIconAlfReferenceFallback) {
    this.rootView = rootView;
    this.chAvatarAlfReferenceFirst = chAvatarAlfReferenceFirst;
    this.chAvatarAlfReferenceSecond = chAvatarAlfReferenceSecond;
    this.chIconAlfReferenceFallback = chIconAlfReferenceFallback;
  }

  @NonNull
  public static ChAlfReferenceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.ch_avatarAlfReferenceFirst;
      AvatarLayout chAvatarAlfReferenceFirst = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarAlfReferenceFirst == null) {
        break missingId;
      }

      id = R.id.ch_avatarAlfReferenceSecond;
      AvatarLayout chAvatarAlfReferenceSecond = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarAlfReferenceSecond == null) {
        break missingId;
      }

      id = R.id.ch_iconAlfReferenceFallback;
      ChImageView chIconAlfReferenceFallback = ViewBindings.findChildViewById(rootView, id);
      if (chIconAlfReferenceFallback == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root of another type fails here
      // with ClassCastException rather than with the missing-view message.
      return new ChAlfReferenceBinding((ChBorderLayout) rootView, chAvatarAlfReferenceFirst,
          chAvatarAlfReferenceSecond, chIconAlfReferenceFallback);
    }
    // id keeps the last value assigned before the break: if both the second avatar and the
    // fallback icon are absent, the message names ch_avatarAlfReferenceSecond.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
