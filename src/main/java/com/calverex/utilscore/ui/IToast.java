package com.calverex.utilscore.ui;

import android.content.Context;

/**
 * How the core utilities show a toast.
 */
public interface IToast {
    void show(Context context, String content);

    void show(Context context, String text, int duration);
}
