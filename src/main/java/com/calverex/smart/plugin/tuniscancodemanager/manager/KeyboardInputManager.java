package com.calverex.smart.plugin.tuniscancodemanager.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.multimedia.qrcode.api.ScanResultListener;
import com.calverex.smart.plugin.tuniscancodemanager.activity.KeyboardInputActivity;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeBean;

/**
 * Opens the screen where a code is typed instead of scanned, and holds the scanner's listener and
 * the screen it was opened from until the typed code is delivered.
 */
public class KeyboardInputManager {

    public static final String TITLE = "title";
    public static final String DESC = "desc";
    public static final String ACTION_TEXT = "actionText";
    public static final String PLACEHOLDER = "placeholder";

    private static final KeyboardInputManager INSTANCE = new KeyboardInputManager();

    public ScanResultListener scanResultListener;
    public Context lanuchContext;

    public static KeyboardInputManager getInstance() {
        return INSTANCE;
    }

    public void openKeyboardInput(Context context, ScanCodeBean.KeyboardBean keyboardBean, ScanResultListener listener) {
        scanResultListener = listener;
        lanuchContext = context;
        Intent intent = new Intent(context, KeyboardInputActivity.class);
        if (keyboardBean != null) {
            intent.putExtra(TITLE, keyboardBean.title);
            intent.putExtra(DESC, keyboardBean.description);
            intent.putExtra(ACTION_TEXT, keyboardBean.actionText);
            intent.putExtra(PLACEHOLDER, keyboardBean.placeholder);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
