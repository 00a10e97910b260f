/*
 * Binds the ch_view_chat_command_chip layout, rooted at a ChCardView, to typed fields for an edit
 * field and a name text. inflate builds the tree and bind looks up the two children before
 * constructing the binding. The root itself fills both the private root and the public
 * chLayoutChatCommandChip field.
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
import io.channel.plugin.android.view.base.ChEditText;

public final class ChViewChatCommandChipBinding implements ViewBinding {
  @NonNull
  private final ChCardView rootView;

  @NonNull
  public final ChEditText chEditChatCommandChipValue;

  /**
   * The same object as the root; bind assigns it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final ChCardView chLayoutChatCommandChip;

  @NonNull
  public final ChTextView chTextChatCommandChipName;

  private ChViewChatCommandChipBinding(@NonNull ChCardView rootView,
      @NonNull ChEditText chEditChatCommandChipValue,
      @NonNull ChCardView chLayoutChatCommandChip,
      @NonNull ChTextView chTextChatCommandChipName) {
    this.rootView = rootView;
    this.chEditChatCommandChipValue = chEditChatCommandChipValue;
    this.chLayoutChatCommandChip = chLayoutChatCommandChip;
    this.chTextChatCommandChipName = chTextChatCommandChipName;
  }

  @Override
  @NonNull
  public ChCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChViewChatCommandChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChViewChatCommandChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, then added to parent only when requested, so a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ch_view_chat_command_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChViewChatCommandChipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id naming the view that was not found.
    missingId: {
      id = R.id.ch_editChatCommandChipValue;
      ChEditText chEditChatCommandChipValue = ViewBindings.findChildViewById(rootView, id);
      if (chEditChatCommandChipValue == null) {
        break missingId;
      }

      // There is no lookup here, so id is not updated. The cast throws ClassCastException if the
      // root is not a ChCardView.
      ChCardView chLayoutChatCommandChip = (ChCardView) rootView;

      id = R.id.ch_textChatCommandChipName;
      ChTextView chTextChatCommandChipName = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatCommandChipName == null) {
        break missingId;
      }

      return new ChViewChatCommandChipBinding((ChCardView) rootView, chEditChatCommandChipValue,
          chLayoutChatCommandChip, chTextChatCommandChipName);
    }
    // Example: if the edit field is found but ch_textChatCommandChipName is not, id holds the name
    // text's id, and getResourceName turns it into the readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
