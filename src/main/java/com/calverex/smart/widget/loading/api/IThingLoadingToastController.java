package com.calverex.smart.widget.loading.api;

import android.content.Context;

/**
 * The loading toast: a spinner with an optional tip, shown over a screen until dismissed (or
 * for dismissTime seconds/ms).
 */
public interface IThingLoadingToastController {
    IThingLoadingToastController setThemeId(String themeId);

    IThingLoadingToastController setTips(String tips);

    IThingLoadingToastController setDimBehind(boolean dimBehind);

    IThingLoadingToastController setDismissTime(int dismissTime);

    void show(Context context);

    void dismiss();
}
