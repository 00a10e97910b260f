package com.calverex.smart.message.base.utils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * The message push status kept on the phone: 1 on, 0 off.
 */
public class PushStatusUtils {

    private static final String PUSH_STATUS = "message_push_status";

    public static void updateLocalPushStatus(int status) {
        PreferencesUtil.set(PUSH_STATUS, status);
    }
}
