package com.calverex.smart.uibizcomponents.home.weather.api;

import android.view.View;

/** The home page's comfortable-space card shown while a home has no data for it. */
public interface IThingComfortableSpaceEmpty {
    void setTitle(CharSequence value);

    CharSequence getTitle();

    void setContent(CharSequence value);

    CharSequence getContent();

    void setIcon(String value);

    String getIcon();

    void setNewTagVisible(boolean show);

    void setView(View view);

    View getView();
}
