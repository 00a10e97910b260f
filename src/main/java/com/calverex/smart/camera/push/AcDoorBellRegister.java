/*
 * Turns "ac_doorbell" pushes into doorbell calls. Each push's start time is checked against the
 * device's ring timeout, and a live push is registered as a call model with the IPC doorbell
 * manager. It is then surfaced through DoorBellCallService, a direct router launch, or a
 * notification carrying a router intent, depending on whether it came over MQTT and whether an
 * activity is attached. Start time, cid and decoded link are all derived from the PushCenterBean,
 * and no state is kept between pushes.
 */
package com.calverex.smart.camera.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.TimeStampManager;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.spec.AbstractPushSpec;
import com.calverex.smart.pushcenter.spec.IPushSpec;

import java.net.URLDecoder;

@Keep
public class AcDoorBellRegister extends AbstractPushSpec {

    private static final String TAG = "AcDoorBellRegister";


    /**
     * Hands the call to the doorbell manager with the device id, the message type as camera type,
     * the message id, the computed start time and the cid from the link; when the SDK returns no
     * doorbell, nothing is registered.
     */
    private void addCallModelIntoManager(PushCenterBean pushCenterBean) {
        String devId = (String) pushCenterBean.getExtra().get("devId");

        String cameraType = pushCenterBean.getMessageType();
        String msgId = pushCenterBean.getMsgId();
        IThingIPCDoorbell doorbell = ThingIPCSdk.getDoorbell();


        if (null != doorbell) {
            doorbell.getIPCDoorBellManagerInstance().generateCallModel(devId, cameraType, msgId, getDoorBellStartTime(pushCenterBean), getCid(pushCenterBean));
        }

    }

    /**
     * Reads the "cid" query parameter of the push link; a link without it gives null, and any
     * exception while parsing gives an empty string.
     */
    private String getCid(PushCenterBean pushCenterBean) {
        try {
            Uri uri = Uri.parse(pushCenterBean.getLink());
            return uri.getQueryParameter("cid");
        } catch (Exception e) {
            L.e("PushCenterBean", "link parse error in AcDoorBellRegister");
            return "";
        }
    }

    /**
     * Defaults to the current time when the push has no positive timestamp or parsing fails. A
     * 10-digit timestamp is read as seconds, so 1234567890 becomes 1234567890000 ms; any other
     * length is taken as milliseconds already.
     */
    private long getDoorBellStartTime(PushCenterBean pushCenterBean) {
        long startTime = System.currentTimeMillis();
        try {
            String timestamp = pushCenterBean.getTimestamp() > 0 ? String.valueOf(pushCenterBean.getTimestamp()) : null;
            if (!TextUtils.isEmpty(timestamp)) {
                if (timestamp.length() == 10) {
                    startTime = Long.parseLong(timestamp) * 1000;
                } else {
                    startTime = Long.parseLong(timestamp);
                }
            }
        } catch (Exception e) {

        }
        return startTime;
    }


    @Override
    public String setMessageType() {
        return "ac_doorbell";
    }


    /**
     * Returns the link URL-decoded as UTF-8, or the raw link if decoding throws.
     */
    private String getUrlDecoder(PushCenterBean pushCenterBean) {
        String url = pushCenterBean.getLink();
        L.i(TAG, "link:" + url);
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
        }
        return url;
    }


    /**
     * Remaining ring time is the device timeout minus the time elapsed since the start. With a
     * 25000 ms timeout and a start 10000 ms ago, countdown is 15000 and the call is live; a start
     * 30000 ms ago gives -5000 and the push counts as timed out.
     */
    private boolean isPushCallTimeout(PushCenterBean pushCenterBean) {


        long lastTime = getDoorBellStartTime(pushCenterBean);

        long timeOut = DeviceInfoUtils.getDoorbellRingOutTimeMillis(pushCenterBean.getDevId());


        long countdown = timeOut - (TimeStampManager.currentTimeMillis() - lastTime);
        if (countdown <= 0) {
            L.e(TAG, "call time out: " + countdown);
            return true;
        }
        L.i(TAG, "call countdown: " + countdown);
        return false;
    }


    /**
     * Stores the device id under both "devId" and "extra_camera_uuid".
     */
    private void startDoorBellCallActivity(PushCenterBean pushCenterBean, boolean isService) {

        String devId = (String) pushCenterBean.getExtra().get("devId");

        long startTime = getDoorBellStartTime(pushCenterBean);
        String cameraType = pushCenterBean.getMessageType();
        String msgId = pushCenterBean.getMsgId();
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("extra_camera_type", cameraType);
        bundle.putString("msgid", msgId);
        bundle.putString("title", pushCenterBean.getTitle());
        bundle.putString("content", pushCenterBean.getContent());
        bundle.putLong("doorbell_start_time", startTime);
        // The service path also passes a router URL carrying the camera uuid and start time, with
        // the bundle as "params". The other path resolves the device first and only then routes to
        // the call screen.
        if (isService) {
            L.i(TAG, "startDoorBellCallActivity service");


            Intent callIntent = new Intent(AppUtils.getContext(), DoorBellCallService.class);
            callIntent.setAction("com.calverex.smart.action.router");
            callIntent.putExtra("url", UrlRouter.getScheme() + "://camera_action_doorbell" + "?extra_camera_uuid=" + devId + "&doorbell_start_time=" + startTime);
            callIntent.putExtra("params", bundle);


            DoorBellCallService.startDoorBellCallService(callIntent);
        } else {
            L.i(TAG, "startDoorBellCallActivity activity");

            CameraNotifactionManager.showDoorBellDirectCalling(devId, bundle);
        }


    }

    /**
     * Returns false for null or timed-out pushes. Otherwise it registers the call, starts it
     * through the service and returns true.
     */
    @Override
    public boolean onReceive(PushCenterBean pushCenterBean) {
        if (pushCenterBean == null) {
            return false;
        }
        L.i(TAG, "onReceive: " + pushCenterBean.toString());

        if (isPushCallTimeout(pushCenterBean)) {

            return false;
        }

        //添加到列表中
        addCallModelIntoManager(pushCenterBean);
        //启动activity
        startDoorBellCallActivity(pushCenterBean, true);


        return true;
    }

    @Override
    public CommonMeta parser(Object pushEntity, IPushSpec ipluginSupport) {
        if (pushEntity instanceof PushCenterBean) {
            PushCenterBean pushCenterBean = (PushCenterBean) pushEntity;
            // Pushes not delivered over MQTT are handed to PushHelp for system handling and
            // produce no meta.
            if (!pushCenterBean.isFromMQTT()) {
                L.i(TAG, "isFromMQTT false");
                //非mqtt的推送

                PushHelp.handleByOS(pushCenterBean);
                return null;
            }
            L.i(TAG, "isFromMQTT true");
            // A timed-out MQTT push still gets the base parser's default meta, but no call is
            // registered.
            if (isPushCallTimeout(pushCenterBean)) {

                return super.parser(pushEntity, ipluginSupport);
            }

            // Registration is posted to the main looper, so when parser itself runs on the main
            // thread, the call model is added only after this method returns.
            new Handler(Looper.getMainLooper()).post(() -> {//需要保证在主线程调用add
                addCallModelIntoManager(pushCenterBean);
            });


            // With an attached activity, no meta is returned. Registered doorbell observers are
            // left to handle the call, and only when there are none is the call screen started,
            // through the service when on Android 10 or later with the app in the background.
            if (ActivityUtils.isAttachActivity()) {
                //不在后台  不显示推送
                //检查列表中是否有观察者 没有则直接启动界面
                if (ThingIPCSdk.getDoorbell() != null && ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getAllObservers().size() > 0) {
                    L.i(TAG, "push is consume by addCallModelIntoManager");
                } else {
                    //在前台 直接启动界面
                    boolean isService = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isAppOnBackground();

                    startDoorBellCallActivity(pushCenterBean, isService);
                }

            } else {
                //在后台 显示推送
                CommonMeta commonMeta = super.parser(pushEntity, ipluginSupport);
                // Without an attached activity, the default meta gets an intent restricted to this
                // app's package, carrying the decoded link as "url" and the push bundle as
                // "params", for the notification to open.
                Intent intent = new Intent("com.calverex.smart.action.router");
                intent.putExtra("url", getUrlDecoder(pushCenterBean));
                intent.putExtra("params", PushHelp.getPushBundle(pushCenterBean));
                intent.setPackage(MicroContext.getApplication().getPackageName());
                commonMeta.setIntent(intent);
                return commonMeta;
            }

            return null;
        }
        return super.parser(pushEntity, ipluginSupport);
    }


}
