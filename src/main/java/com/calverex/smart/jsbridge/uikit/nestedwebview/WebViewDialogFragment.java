package com.calverex.smart.jsbridge.uikit.nestedwebview;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

/**
 * Shows a prepared popup page in a dialog of the given size and position. The page stays with its
 * opener, so it is taken out of the dialog when the dialog goes.
 */
public class WebViewDialogFragment extends DialogFragment {

    private Builder mBuilder = new Builder();
    private DialogInterface.OnDismissListener mOnDismissListener;

    public void showPopup(FragmentManager fragmentManager, Builder builder) {
        mBuilder = builder;
        show(fragmentManager, builder.popupId);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = mBuilder.webView;
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            dialog.setContentView(webView);
        }
        dialog.setCanceledOnTouchOutside(mBuilder.maskClosable);
        Window window = dialog.getWindow();
        if (window != null) {
            if (mBuilder.transparent) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (!mBuilder.mask) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setGravity(gravityOf(mBuilder.gravity));
            window.setLayout(mBuilder.width, mBuilder.height);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        WebView webView = mBuilder.webView;
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    private static int gravityOf(String position) {
        if ("top".equals(position)) {
            return Gravity.TOP;
        } else if ("bottom".equals(position)) {
            return Gravity.BOTTOM;
        } else if ("left".equals(position)) {
            return Gravity.START;
        } else if ("right".equals(position)) {
            return Gravity.END;
        }
        return Gravity.CENTER;
    }

    public static class Builder {
        private String gravity;
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.MATCH_PARENT;
        private boolean mask;
        private boolean maskClosable;
        private boolean transparent;
        private String popupId;
        private WebView webView;

        public Builder setGravity(String gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setMask(boolean mask) {
            this.mask = mask;
            return this;
        }

        public Builder setMaskClosable(boolean maskClosable) {
            this.maskClosable = maskClosable;
            return this;
        }

        public Builder setTransparent(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder setPopupId(String popupId) {
            this.popupId = popupId;
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }
    }
}
