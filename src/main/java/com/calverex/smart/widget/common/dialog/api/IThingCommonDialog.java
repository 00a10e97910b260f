package com.calverex.smart.widget.common.dialog.api;

import android.content.DialogInterface;
import android.view.View;

/**
 * What the content providers read from a common dialog: its texts, custom view, buttons and
 * their listeners (which: 0 positive, 1 negative, 2 neutral).
 */
public interface IThingCommonDialog extends DialogInterface {

    CharSequence getTitle();

    CharSequence getMessage();

    View getCustomView();

    int getMessageGravity();

    CharSequence getPositiveButton();

    CharSequence getNegativeButton();

    CharSequence getNeutralButton();

    OnClickListener getOnPositiveButtonClickListener();

    OnClickListener getOnNegativeButtonClickListener();

    OnClickListener getOnNeutralButtonClickListener();

    OnClickListener getOnButtonClickListener();

    boolean getDismissOnAction();

    boolean getShowCloseButton();

    int getDoubleButtonsOrientation();

    boolean isShowing();

    interface OnClickListener {
        void onClick(IThingCommonDialog dialog, int which);
    }
}
