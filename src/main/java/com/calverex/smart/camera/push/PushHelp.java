package com.calverex.smart.camera.push;

import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;

import java.util.Map;

/**
 * The doorbell pushes' shared handling: the bundle a push hands the call screens, and a doorbell
 * push the phone's push channel brought (not MQTT), which rings as a call.
 */
public class PushHelp {
    private static final String TAG = "PushHelp";

    /**
     * The push's extras as strings, with the call screens' keys: devId, extra_camera_uuid,
     * extra_camera_type (the message type), msgid, title and content.
     */
    public static Bundle getPushBundle(PushCenterBean bean) {
        Bundle bundle = new Bundle();
        Map<String, Object> extra = bean.getExtra();
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                if (entry.getValue() != null) {
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        String devId = extra != null && extra.get("devId") != null ? String.valueOf(extra.get("devId")) : bean.getDevId();
        bundle.putString("devId", devId);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("extra_camera_type", bean.getMessageType());
        bundle.putString("msgid", bean.getMsgId());
        bundle.putString("title", bean.getTitle());
        bundle.putString("content", bean.getContent());
        return bundle;
    }

    /**
     * A doorbell push of the phone's push channel: the call rings through DoorBellCallService,
     * whose answer opens the push's link.
     */
    public static void handleByOS(PushCenterBean bean) {
        L.i(TAG, "handleByOS " + bean.getMsgId());
        Intent intent = new Intent(AppUtils.getContext(), DoorBellCallService.class);
        intent.setAction("com.calverex.smart.action.router");
        intent.putExtra("url", bean.getLink());
        intent.putExtra("params", getPushBundle(bean));
        DoorBellCallService.startDoorBellCallService(intent);
    }
}
