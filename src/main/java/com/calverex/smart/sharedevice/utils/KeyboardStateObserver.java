package com.calverex.smart.sharedevice.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * Tells a screen when the soft keyboard opens or closes, from the visible height of its content.
 */
public class KeyboardStateObserver {

    private final View mContentView;
    private OnKeyboardVisibilityListener listener;
    private boolean mKeyboardShown;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mContentView = content.getChildAt(0);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        int height = mContentView.getRootView().getHeight();
        // The keyboard counts as open when it covers more than a quarter of the window.
        boolean shown = height - (r.bottom - r.top) > height / 4;
        if (shown == mKeyboardShown || listener == null) return;
        mKeyboardShown = shown;
        if (shown) {
            listener.onKeyboardShow();
        } else {
            listener.onKeyboardHide();
        }
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
