package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;

/**
 * A FamilyDialog content that is a view the caller made.
 */
public class ContentCustomManager implements FamilyDialog.ContentManager {

    private final View view;

    public ContentCustomManager(Context context, View view) {
        this.view = view;
    }

    @Override
    public View createView(Context context) {
        return view;
    }
}
