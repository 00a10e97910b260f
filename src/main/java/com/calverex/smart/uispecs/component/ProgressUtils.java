package com.calverex.smart.uispecs.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;

import java.lang.ref.WeakReference;

/**
 * The UI kit's loading indicators: one "in page" overlay laid over an activity's content (it
 * takes the taps while shown), one "full page" loading dialog, and a success tip.
 * Each kind is shown once at a time; showing it again replaces the last one.
 */
public class ProgressUtils {

    private static WeakReference<View> sInPageView;

    private static Dialog sFullPageDialog;

    private static Dialog sTipDialog;

    private ProgressUtils() {
    }

    public static void showLoadViewInPage(Context context) {
        showLoadViewInPage(context, null);
    }

    public static void showLoadViewInPage(Context context, String message) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideLoadingViewInPage();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.uispecs_loading_in_page, content, false);
        setMessage(view, message);
        view.setClickable(true);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        sInPageView = new WeakReference<>(view);
    }

    public static void hideLoadingViewInPage() {
        View view = sInPageView == null ? null : sInPageView.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        sInPageView = null;
    }

    public static void showLoadingViewFullPage(Context context) {
        showLoadingViewFullPageWithDialog(context);
    }

    public static Dialog showLoadingViewFullPageWithDialog(Context context) {
        hideLoadingViewFullPage();
        sFullPageDialog = showDialog(context, null, true);
        return sFullPageDialog;
    }

    public static Dialog showLoadingDialog(Context context) {
        return showLoadingViewFullPageWithDialog(context);
    }

    public static void hideLoadingViewFullPage() {
        dismiss(sFullPageDialog);
        sFullPageDialog = null;
    }

    /**
     * A short tip with the message in place of the spinner.
     */
    public static void showSuccView(Context context, String message) {
        hideSuccAndFailView();
        sTipDialog = showDialog(context, message, false);
    }

    public static void hideSuccAndFailView() {
        dismiss(sTipDialog);
        sTipDialog = null;
    }

    private static Dialog showDialog(Context context, String message, boolean loading) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.uispecs_loading_in_page, null);
        setMessage(view, message);
        view.findViewById(R.id.uispecs_loading_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            return null;
        }
        return dialog;
    }

    private static void setMessage(View view, String message) {
        TextView textView = view.findViewById(R.id.uispecs_loading_message);
        if (TextUtils.isEmpty(message)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window is gone with its activity
            }
        }
    }
}
