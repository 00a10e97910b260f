package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentContainerView;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;

/**
 * Binding for weather_detail_activity: the toolbar, the city cell and the kind's card.
 */
public final class WeatherDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonCell cellLocateCity;

  @NonNull
  public final FragmentContainerView fcvWeatherDetail;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private WeatherDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull ThingCommonCell cellLocateCity, @NonNull FragmentContainerView fcvWeatherDetail, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.cellLocateCity = cellLocateCity;
    this.fcvWeatherDetail = fcvWeatherDetail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_locate_city;
      ThingCommonCell cellLocateCity = ViewBindings.findChildViewById(rootView, id);
      if (cellLocateCity == null) {
        break missingId;
      }

      id = R.id.fcv_weather_detail;
      FragmentContainerView fcvWeatherDetail = ViewBindings.findChildViewById(rootView, id);
      if (fcvWeatherDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new WeatherDetailActivityBinding((LinearLayout) rootView, cellLocateCity, fcvWeatherDetail, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
