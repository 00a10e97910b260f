/*
 * Gives typed access to a static IP form with a LinearLayout root containing fields for IP
 * address, subnet mask, default gateway and two DNS servers, plus a title and an activate button.
 * The inflate overloads create the view tree and pass its root to bind, which resolves the seven
 * children one by one and builds an immutable holder, or throws naming the first child it could
 * not find.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentActivatorRouterActivateStaticipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnActivate;

  @NonNull
  public final EditText etDefaultGateway;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etMainDnsServer;

  @NonNull
  public final EditText etSecondDnsServer;

  @NonNull
  public final EditText etSubnetMask;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static FragmentActivatorRouterActivateStaticipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivatorRouterActivateStaticipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens in the following step and
    // only on request.
    View root = inflater.inflate(R.layout.fragment_activator_router_activate_staticip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentActivatorRouterActivateStaticipBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnActivate, @NonNull EditText etDefaultGateway,
      @NonNull EditText etIp, @NonNull EditText etMainDnsServer,
      @NonNull EditText etSecondDnsServer, @NonNull EditText etSubnetMask,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.etDefaultGateway = etDefaultGateway;
    this.etIp = etIp;
    this.etMainDnsServer = etMainDnsServer;
    // Required like every other child: bind throws if et_second_dns_server is absent, so the
    // layout must declare it.
    this.etSecondDnsServer = etSecondDnsServer;
    this.etSubnetMask = etSubnetMask;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentActivatorRouterActivateStaticipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups are scoped to rootView, so IDs such as btn_activate and tv_title that other bindings
    // also use resolve to this layout's own views.
    missingId: {
      id = R.id.btn_activate;
      ThingCommonButton btnActivate = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.et_default_gateway;
      EditText etDefaultGateway = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etDefaultGateway == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_main_dns_server;
      EditText etMainDnsServer = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etMainDnsServer == null) {
        break missingId;
      }

      id = R.id.et_second_dns_server;
      EditText etSecondDnsServer = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSecondDnsServer == null) {
        break missingId;
      }

      id = R.id.et_subnet_mask;
      EditText etSubnetMask = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSubnetMask == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only when building the result, so a root that is not a LinearLayout fails
      // with ClassCastException only after every child lookup succeeded.
      return new FragmentActivatorRouterActivateStaticipBinding((LinearLayout) rootView,
          btnActivate, etDefaultGateway, etIp, etMainDnsServer, etSecondDnsServer, etSubnetMask,
          tvTitle);
    }
    // Reached only through a break, when id holds the failing lookup; for example a layout without
    // et_subnet_mask reports that name even if tv_title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
