package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;

/**
 * Binding for activator_layout_bt_find_not_tip. cdNoDeviceFind is the root itself.
 */
public final class ActivatorLayoutBtFindNotTipBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cdNoDeviceFind;

  @NonNull
  public final TextView tvNoDeviceFind;

  @NonNull
  public static ActivatorLayoutBtFindNotTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorLayoutBtFindNotTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_layout_bt_find_not_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ActivatorLayoutBtFindNotTipBinding(@NonNull CardView rootView,
      @NonNull CardView cdNoDeviceFind, @NonNull TextView tvNoDeviceFind) {
    this.rootView = rootView;
    this.cdNoDeviceFind = cdNoDeviceFind;
    this.tvNoDeviceFind = tvNoDeviceFind;
  }

  @NonNull
  public static ActivatorLayoutBtFindNotTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CardView cdNoDeviceFind = (CardView) rootView;

      id = R.id.tv_no_device_find;
      TextView tvNoDeviceFind = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDeviceFind == null) {
        break missingId;
      }

      return new ActivatorLayoutBtFindNotTipBinding((CardView) rootView, cdNoDeviceFind,
          tvNoDeviceFind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
