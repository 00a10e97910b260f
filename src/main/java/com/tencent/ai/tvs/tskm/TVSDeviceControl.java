/*
 * Sends a control directive to the cloud. controlDevice wraps the caller's namespace, name and
 * JSON payload in a header/payload envelope, stamps it with a fresh random message ID, and passes
 * it to the inherited sendUniAccessRequestLegacy under a fixed domain and intent.
 */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.tskm.internal.TskmAccessBase;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备控制接口，向云端发出一段控制信令
 */
public final class TVSDeviceControl extends TskmAccessBase {
    private static final String TAG = "TVSDeviceControl";

    /**
     * One generator is shared by every instance and call, and only generateMessageId reads it.
     */
    private static final Random random = new Random();

    public TVSDeviceControl(String productId, String dsn) {
        super(productId, dsn);
        DMLog.i(TAG, "TVSDeviceControl: " + "productId = [[MASKED]"
                + "], dsn = [" + dsn + "]");
    }

    /**
     * @param name 控制指令名
     * @return 消息 ID；若 payload 不是合法 JSON, 则返回空
     */
    public String controlDevice(String namespace, String name, String payload, TVSCallback1<String> callback) {
        DMLog.i(TAG, "controlDevice: " + "namespace = [" + namespace + "], name = [" + name
                + "], payload = [" + payload + "], callback = [" + callback + "]");
        // The ID is made before the JSON so that the header and the return value carry the same
        // ID, which the caller can use to match replies.
        String messageId = generateMessageId();
        String requestJson;
        try {
            JSONObject headerJson = new JSONObject();
            headerJson.put("namespace", namespace);
            headerJson.put("name", name);
            headerJson.put("messageId", messageId);
            JSONObject jsonData = new JSONObject();
            jsonData.put("header", headerJson);
            // The payload text is parsed rather than embedded as a string, so it must be a JSON
            // object; an array or malformed text throws JSONException.
            jsonData.put("payload", new JSONObject(payload));
            requestJson = jsonData.toString();
        } catch (JSONException e) {
            // On a bad payload no request is sent: the callback, if present, gets -233006, and the
            // method returns null.
            DMLog.e(TAG, "controlDevice: " + "code = [" + -233006 + "]");
            if (callback != null) {
                callback.onError(-233006);
            }
            return null;
        }

        sendUniAccessRequestLegacy("__app_logic__",
                "multi_terminal_sync",
                requestJson,
                callback);
        DMLog.i(TAG, "controlDevice: " + "messageId = [" + messageId + "]");
        return messageId;
    }

    /**
     * Builds 16 characters, each drawn from the 62 digits and letters, which gives 62^16 possible
     * IDs; repeats are not checked.
     */
    private static String generateMessageId() {
        StringBuilder messageId = new StringBuilder();
        String visibleChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

        for (int i = 0; i < 16; i++) {
            int randomIndex = random.nextInt(visibleChars.length());
            char randomChar = visibleChars.charAt(randomIndex);
            messageId.append(randomChar);
        }
        return messageId.toString();
    }

}
