package com.calverex.smart.pushcenter.parser;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ids of the pushes already handled, so that a push that comes again (through another channel
 * or once more through the same) is shown once. The newest 100 are kept.
 */
public class MessageFilter {

    private static final int MAX_MESSAGES = 100;

    private static final Map<String, String> messages = new LinkedHashMap<String, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > MAX_MESSAGES;
        }
    };

    public static boolean ifMsgExist(String msgId, String timeStamp) {
        return ifMsgExist(msgId, timeStamp, "other");
    }

    public static synchronized boolean ifMsgExist(String msgId, String timeStamp, String messageType) {
        return !TextUtils.isEmpty(msgId) && messages.containsKey(msgId);
    }

    public static synchronized void addMessage(String msgId, String timeStamp, String messageType) {
        if (!TextUtils.isEmpty(msgId)) {
            messages.put(msgId, messageType);
        }
    }
}
