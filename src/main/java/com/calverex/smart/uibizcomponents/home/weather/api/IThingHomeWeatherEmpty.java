package com.calverex.smart.uibizcomponents.home.weather.api;

import android.view.View;

/** The home page's weather card shown while a home has no location. */
public interface IThingHomeWeatherEmpty {
    void setWelcomeText(CharSequence value);

    CharSequence getWelcomeText();

    void setHomeLocationHint(CharSequence value);

    CharSequence getHomeLocationHint();

    void setMenuResource(int resId);

    void setOnMenuClickListener(View.OnClickListener listener);

    void setView(View view);

    View getView();
}
