/*
 * Push-center spec for "doorbell" messages that decides how an incoming call is presented. In
 * parser, pushes that did not come over MQTT go to PushHelp.handleByOS and return no meta. MQTT
 * pushes that arrive while an activity is attached start the call at once: through
 * DoorBellCallService on Android 10 and later when the app is in the background, and through
 * CameraNotifactionManager otherwise. Any other MQTT push gets a router-intent meta built from the
 * push link. onReceive always takes the service path.
 */
package com.calverex.smart.camera.push;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.spec.AbstractPushSpec;
import com.calverex.smart.pushcenter.spec.IPushSpec;

@Keep
public class DoorBellRegister extends AbstractPushSpec {
    private static final String TAG = "DoorBellRegister";

    @Override
    public String setMessageType() {
        // Message type string this spec is registered for.
        return "doorbell";
    }

    private void startDoorBellCallActivity(PushCenterBean bean, boolean isForegroundService) {
        // devId is read from the push extras and stored under both devId and extra_camera_uuid,
        // the keys DoorBellCallService and DoorbellWorker read.
        String devId = (String) bean.getExtra().get("devId");
        String messageID = bean.getMsgId();
        String messageType = bean.getMessageType();
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("extra_camera_type", messageType);
        bundle.putString("msgid", messageID);
        bundle.putString("title", bean.getTitle());
        bundle.putString("content", bean.getContent());
        if (!isForegroundService) {
            L.i(TAG, "startDoorBellCallActivity activity");
            CameraNotifactionManager.showDoorBellCalling(devId, bundle);
        } else {
            L.i(TAG, "startDoorBellCallActivity service");
            Intent intent = new Intent(AppUtils.getContext(), DoorBellCallService.class);
            intent.setAction("com.calverex.smart.action.router");
            // The url repeats the ids as query parameters. For devId "d1", msgid "m1" and type
            // "doorbell" it ends in camera_door_bell?devId=d1&msgid=m1&extra_camera_type=doorbell.
            intent.putExtra("url", UrlRouter.getScheme() + "://camera_door_bell?devId=" + devId + "&msgid=" + messageID + "&extra_camera_type="+messageType);
            intent.putExtra("params", bundle);
            DoorBellCallService.startDoorBellCallService(intent);
        }
    }

    @Override
    public boolean onReceive(PushCenterBean bean) {
        // A null bean returns false; any other bean returns true once the service path has been
        // attempted.
        if (bean == null) return false;
        L.i(TAG, "onReceive: " + bean.toString());
        startDoorBellCallActivity(bean, true);
        return true;
    }

    @Override
    public CommonMeta parser(Object obj, IPushSpec pushSpec) {
        if (obj instanceof PushCenterBean) {
            PushCenterBean bean = (PushCenterBean) obj;
            // Pushes not from MQTT are left to the OS push handler, and null tells the push center
            // there is nothing more to show.
            if (!bean.isFromMQTT()) {
                L.i(TAG, "isFromMQTT false");
                PushHelp.handleByOS(bean);
                return null;
            } else {
                L.i(TAG, "isFromMQTT true");
            }
            // 是否在前台
            if (ActivityUtils.isAttachActivity()) {
                L.d(TAG, "parser self: " + obj.toString());
                // The second argument picks the service path only on Android 10 and later with the
                // app in the background.
                startDoorBellCallActivity(bean, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isAppOnBackground());
                return null;
            } else {
                L.d(TAG, "parser push: " + obj.toString());
            }
            // The default meta is kept, and only its intent is replaced with a router intent built
            // from the push link and push bundle.
            CommonMeta meta = super.parser(obj, pushSpec);
            Intent targetIntent = new Intent("com.calverex.smart.action.router");
            targetIntent.putExtra("url", bean.getLink());
            targetIntent.putExtra("params", PushHelp.getPushBundle(bean));
            targetIntent.setPackage(MicroContext.getApplication().getPackageName());
            meta.setIntent(targetIntent);
            return meta;
        }
        // Objects that are not a PushCenterBean get the default parsing.
        return super.parser(obj, pushSpec);
    }
}
