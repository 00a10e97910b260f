package com.calverex.smart.uispecs.component.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A dialog put together from a title, a content and a footer: FamilyDialog.Builder.create()
 * .TitleBuild(..).ContentBuild(..).FooterBuild(..).CancelBuild(..).build().show(context).
 */
public class FamilyDialog {

    /** The content of a FamilyDialog, between its title and its footer. */
    public interface ContentManager {
        View createView(Context context);
    }

    private TitleManager titleManager;
    private ContentManager contentManager;
    private IFooterManager footerManager;
    private boolean cancelable = true;
    private boolean hasSpace;
    private boolean fromBottom;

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
        if (contentManager != null) {
            root.addView(contentManager.createView(context));
        }
        if (hasSpace) {
            int space = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(space, space, space, space);
        }
        if (footerManager != null) {
            root.addView(footerManager.createView(context, dialog));
        }
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (fromBottom && window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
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

        public Builder ContentBuild(ContentManager contentManager) {
            dialog.contentManager = contentManager;
            return this;
        }

        public Builder hasSpace(boolean hasSpace) {
            dialog.hasSpace = hasSpace;
            return this;
        }

        public Builder isFromBottom(boolean fromBottom) {
            dialog.fromBottom = fromBottom;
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
