package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The footer of a FamilyDialog: makes the footer's view for the dialog it closes.
 */
public interface IFooterManager {

    View createView(Context context, Dialog dialog);
}
