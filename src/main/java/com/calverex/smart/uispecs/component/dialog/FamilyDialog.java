package com.calverex.smart.uispecs.component.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * A dialog put together from a title and a footer: FamilyDialog.Builder.create().TitleBuild(..)
 * .FooterBuild(..).CancelBuild(..).build().show(context).
 */
public class FamilyDialog {

    private TitleManager titleManager;
    private IFooterManager footerManager;
    private boolean cancelable = true;

    private FamilyDialog() {
    }

    /**
     * Shows the dialog over the given screen; a screen that is finishing shows none (null).
     */
    public CustomDialog show(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (titleManager != null) {
            root.addView(titleManager.createView(context));
        }
        if (footerManager != null) {
            root.addView(footerManager.createView(context, dialog));
        }
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    public static class Builder {

        private final FamilyDialog dialog = new FamilyDialog();

        public static Builder create() {
            return new Builder();
        }

        public Builder TitleBuild(TitleManager titleManager) {
            dialog.titleManager = titleManager;
            return this;
        }

        public Builder FooterBuild(IFooterManager footerManager) {
            dialog.footerManager = footerManager;
            return this;
        }

        public Builder CancelBuild(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public FamilyDialog build() {
            return dialog;
        }
    }
}
