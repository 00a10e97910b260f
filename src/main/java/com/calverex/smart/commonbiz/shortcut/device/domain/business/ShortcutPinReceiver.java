/*
 * Broadcast receiver that, on any broadcast, forwards a notification to the IntentSender given at
 * construction.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.calverex.smart.android.common.utils.L;

class ShortcutPinReceiver extends BroadcastReceiver {

    final ShortcutBizModel bizModel;
    final IntentSender callback;

    public ShortcutPinReceiver(ShortcutBizModel bizModel, IntentSender callback) {
        this.bizModel = bizModel;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        L.d("ShortcutBizModel", "onReceive: " + (intent != null ? intent.toString() : "null"));

        try {
            // Fires the stored sender with code 0 and no fill-in intent, so the received intent's
            // contents are not passed on; a SendIntentException, such as from a cancelled sender,
            // is dropped.
            callback.sendIntent(context, 0, null, null, null);

        } catch (IntentSender.SendIntentException e) {
            // ignored
        }
    }
}
