package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.view.textview.ChEditText;

import io.channel.libs.blurview.BlurView;
import io.channel.plugin.android.view.button.ChIconButton;

/**
 * Binding for R.layout.ch_plugin_chat_text_input: the chat's input bar over a blurred background,
 * with the AI notice above it.
 */
public final class ChPluginChatTextInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView chButtonChatInputAttach;

  @NonNull
  public final ImageView chButtonChatInputCommand;

  @NonNull
  public final ChIconButton chButtonChatInputFrontAlfStop;

  @NonNull
  public final ChIconButton chButtonChatInputSend;

  @NonNull
  public final ChEditText chEditChatInput;

  @NonNull
  public final BlurView chLayoutChatInputBackground;

  @NonNull
  public final LinearLayout chLayoutChatInputContent;

  @NonNull
  public final TextView chTextChatAiInformation;

  private ChPluginChatTextInputBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView chButtonChatInputAttach, @NonNull ImageView chButtonChatInputCommand,
      @NonNull ChIconButton chButtonChatInputFrontAlfStop,
      @NonNull ChIconButton chButtonChatInputSend, @NonNull ChEditText chEditChatInput,
      @NonNull BlurView chLayoutChatInputBackground,
      @NonNull LinearLayout chLayoutChatInputContent, @NonNull TextView chTextChatAiInformation) {
    this.rootView = rootView;
    this.chButtonChatInputAttach = chButtonChatInputAttach;
    this.chButtonChatInputCommand = chButtonChatInputCommand;
    this.chButtonChatInputFrontAlfStop = chButtonChatInputFrontAlfStop;
    this.chButtonChatInputSend = chButtonChatInputSend;
    this.chEditChatInput = chEditChatInput;
    this.chLayoutChatInputBackground = chLayoutChatInputBackground;
    this.chLayoutChatInputContent = chLayoutChatInputContent;
    this.chTextChatAiInformation = chTextChatAiInformation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChPluginChatTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChPluginChatTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_plugin_chat_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChPluginChatTextInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ch_buttonChatInputAttach;
      ImageView chButtonChatInputAttach = ViewBindings.findChildViewById(rootView, id);
      if (chButtonChatInputAttach == null) {
        break missingId;
      }

      id = R.id.ch_buttonChatInputCommand;
      ImageView chButtonChatInputCommand = ViewBindings.findChildViewById(rootView, id);
      if (chButtonChatInputCommand == null) {
        break missingId;
      }

      id = R.id.ch_buttonChatInputFrontAlfStop;
      ChIconButton chButtonChatInputFrontAlfStop = ViewBindings.findChildViewById(rootView, id);
      if (chButtonChatInputFrontAlfStop == null) {
        break missingId;
      }

      id = R.id.ch_buttonChatInputSend;
      ChIconButton chButtonChatInputSend = ViewBindings.findChildViewById(rootView, id);
      if (chButtonChatInputSend == null) {
        break missingId;
      }

      id = R.id.ch_editChatInput;
      ChEditText chEditChatInput = ViewBindings.findChildViewById(rootView, id);
      if (chEditChatInput == null) {
        break missingId;
      }

      id = R.id.ch_layoutChatInputBackground;
      BlurView chLayoutChatInputBackground = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutChatInputBackground == null) {
        break missingId;
      }

      id = R.id.ch_layoutChatInputContent;
      LinearLayout chLayoutChatInputContent = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutChatInputContent == null) {
        break missingId;
      }

      id = R.id.ch_textChatAiInformation;
      TextView chTextChatAiInformation = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatAiInformation == null) {
        break missingId;
      }

      return new ChPluginChatTextInputBinding((FrameLayout) rootView, chButtonChatInputAttach,
          chButtonChatInputCommand, chButtonChatInputFrontAlfStop, chButtonChatInputSend,
          chEditChatInput, chLayoutChatInputBackground, chLayoutChatInputContent,
          chTextChatAiInformation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
