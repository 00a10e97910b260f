package com.calverex.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * One tab of the app shell: its indicator view in the nav bar and the fragment it shows.
 */
public interface ITabGetter {

    View getIndicatorView(Context context);

    Fragment getFragment();

    int getDeliveryCallbacks();

    boolean immersive();

    boolean autoPadding();
}
