/*
 * Routes incoming push payloads and exposes push-related helpers to other modules. Ordinary and
 * MQTT push beans first go through the jump interceptors registered with ThingPushJumpProcesser.
 * If none intercepts, an ordinary bean goes to MessageReceiver, while an MQTT bean is turned into
 * a PushCenterBean and handed to PushParse.dispatch. Alarm beans either open an alarm screen or,
 * for security alerts, go to the security module for the current home. The service also offers
 * message de-duplication through MessageFilter, an in-app pop window or dialog, and system
 * notifications, and keeps no state beyond its log tag.
 */
package com.calverex.smart.pushcenter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.push.bean.PushAlarmBean;
import com.calverex.smart.android.push.bean.enums.PushAlarmType;
import com.calverex.smart.api.IPushJumpInterceptionCallBack;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterCustomAlarmService;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.NotificationBean;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.calverex.smart.homepage.security.api.AbsSecurityService;
import com.calverex.smart.homepage.security.api.ISecurityService;
import com.calverex.smart.homepage.security.api.SecurityApi;
import com.calverex.smart.push.api.ThingPushChnnels;
import com.calverex.smart.pushcenter.action.ThingPushJumpProcesser;
import com.calverex.smart.pushcenter.bean.Media;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.error.PushErrorCodeEnum;
import com.calverex.smart.pushcenter.error.PushExceptionStatHelper;
import com.calverex.smart.pushcenter.event.PushAlarmEventSeder;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.parser.MessageFilter;
import com.calverex.smart.pushcenter.parser.MessageReceiver;
import com.calverex.smart.pushcenter.parser.PushParse;
import com.calverex.smart.pushcenter.utils.PendingIntentFlagsUtil;
import com.calverex.smart.pushcenter.utils.ScreenUtil;
import com.calverex.smart.pushcenter.view.NotificationHelper;
import com.calverex.smart.pushcenter.view.PCenterPopWindow;
import com.calverex.smart.pushcenter.view.PopDialogActivity;
import com.calverex.smart.pushcenter.view.PushAlarmActivity;
import com.calverex.smart.sdk.bean.push.ThingPushBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.stencil.app.Constant;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推送模块对外暴露的服务
 **/
@ThingService("com.calverex.smart.api.PushCenterService")
public class PushCenterManagerService extends PushCenterService {
    private static final String TAG = "PushCenterManagerService";

    @Override
    public void onCreate() {
        super.onCreate();
        L.d(TAG, "onCreate");
    }

    /**
     * Entry point for ordinary push beans: if any interceptor claims the bean, nothing else
     * happens apart from a log line.
     */
    @Override
    public void parsePushBean(PushBean pushBean) {
        //如果来自于外部拦截器拦截，则不作处理
        if (checkInterception(pushBean)) {
            L.d(TAG, "PushCenterManagerService parseJumpPushBean has been intercepted");
        } else {
            handlePushBean(pushBean);
        }
    }

    /**
     * Same gate as parsePushBean but for MQTT beans, using the interceptors' interceptThing
     * method.
     */
    @Override
    public void parseThingPushBean(ThingPushBean thingPushBean) {
        //如果来自于外部拦截器拦截，则不作处理
        if (checkInterceptionThing(thingPushBean)) {
            L.d(TAG, "PushCenterManagerService parseThingPushBean has been intercepted");
        } else {
            handleThingPushBean(thingPushBean);
        }
    }

    /**
     * 检查外部拦截器是否全部不拦截,如果存在拦截则不做业务处理
     */
    private static boolean checkInterception(PushBean pushBean) {
        // Interceptors are asked in list order and the first one returning true ends the loop; a
        // null or empty list means the bean is not intercepted.
        List<IPushJumpInterceptionCallBack> interceptionCallBackList = ThingPushJumpProcesser.getInstance().getInterceptionCallBacks();
        if (null != interceptionCallBackList && interceptionCallBackList.size() > 0) {
            for (IPushJumpInterceptionCallBack interceptionCallBack : interceptionCallBackList) {
                if (interceptionCallBack.intercept(pushBean)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查外部拦截器是否全部不拦截,如果存在拦截则不做业务处理
     */
    private static boolean checkInterceptionThing(ThingPushBean thingPushBean) {
        // Reads the same interceptor list as checkInterception, so a single registered callback is
        // asked about both kinds of bean.
        List<IPushJumpInterceptionCallBack> interceptionCallBackList = ThingPushJumpProcesser.getInstance().getInterceptionCallBacks();
        if (null != interceptionCallBackList && interceptionCallBackList.size() > 0) {
            for (IPushJumpInterceptionCallBack interceptionCallBack : interceptionCallBackList) {
                if (interceptionCallBack.interceptThing(thingPushBean)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void handlePushBean(PushBean pushBean) {
        MessageReceiver.parseJumpPushBean(pushBean);
    }

    @Override
    public void handleThingPushBean(ThingPushBean thingPushBean) {
        // The title, content and sound all come from the notification block, so a bean without one
        // is dropped with only an error log.
        if (null == thingPushBean || null == thingPushBean.getNotification()) {
            L.e(TAG, "parseThingPushBean thingPushBean == null");
            return;
        }

        PushCenterBean centerBean = new PushCenterBean();
        // Marks the bean as MQTT-sourced so later stages can tell it apart from beans built by
        // MessageReceiver.
        centerBean.setFromMQTT(true);
        centerBean.setMsgId(thingPushBean.getMsgId());
        centerBean.setTitle(thingPushBean.getNotification().getCt());
        centerBean.setContent(thingPushBean.getNotification().getCc());
        // The channel sound value is converted by ThingPushChnnels, and the string concatenation
        // stores its text form.
        centerBean.setSound(ThingPushChnnels.transferSound(thingPushBean.getNotification().getSound()) + "");
        centerBean.setTimestamp(thingPushBean.getT());
        // Link and message type are copied only when an extra block exists; otherwise they keep
        // whatever PushCenterBean starts with.
        if (null != thingPushBean.getNotification().getExtra()) {
            centerBean.setLink(thingPushBean.getNotification().getExtra().getLink());
            centerBean.setMessageType(thingPushBean.getNotification().getExtra().getType());
        }
        // The map only ever holds devId. It is attached, together with the device id field, only
        // when devId is non-empty, so a bean without a device keeps no extra map.
        Map<String, Object> extra = new HashMap<>(1);
        if (null != thingPushBean.getNotification() && null != thingPushBean.getNotification().getExtra()) {
            String devId = thingPushBean.getNotification().getExtra().getDevId();
            if (!TextUtils.isEmpty(devId)) {
                extra.put("devId", devId);
                centerBean.setExtra(extra);
                centerBean.setDevId(devId);
            }
        }
        try {
            // Any exception thrown while dispatching is logged and swallowed, so a malformed
            // payload does not reach the caller.
            PushParse.dispatch(MicroContext.getApplication(), 5, centerBean);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }

    }

    @Override
    public void parsePushAlarmBean(PushAlarmBean pushAlarmBean) {

        // params stays null for a null alarm bean, and then neither branch below runs.
        Map<String, Object> params = null;
        if (pushAlarmBean != null) {
            params = pushAlarmBean.getDatas();
        }
        // Security messages open the alarm screen unless one is already in front; in that case an
        // event is sent so the open screen can refresh instead of stacking a second one.
        if (null != params && PushAlarmType.to((String) params.get("bizType")) == PushAlarmType.TYPE_SECURITY_MSG) {
            if (null == ActivityStackUtil.getForeActivity()) {
                gotoPushAlarmActivity(params);
            } else {
                // The match is a substring test on the local class name, so any activity whose
                // name contains that text counts.
                if (ActivityStackUtil.getForeActivity().getLocalClassName().contains("PushAlarmActivity")) {
                    PushAlarmEventSeder.sendPushAlarmBean();
                } else {
                    gotoPushAlarmActivity(params);
                }
            }
        } else if (params != null && "securityAlertMsg".equals(params.get("bizType"))) {
            // 跳转到首页的安全
            ISecurityService securitySerivce = (AbsSecurityService) MicroContext.findServiceByInterface(AbsSecurityService.class.getName());
            // Both services are looked up by interface name. If either is missing, or obtain
            // returns null, the security alert is dropped without a log.
            AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
            SecurityApi securityApi = null;
            if (securitySerivce != null) {
                securityApi = securitySerivce.obtain(MicroContext.getApplication());
            }
            if (securityApi != null && familyService != null) {
                long currentHomeId = familyService.getCurrentHomeId();
                // A home id of 0 is taken to mean the current home is not known yet. The family
                // info is then requested asynchronously, and navigation happens in the callback
                // with the id it receives.
                if (currentHomeId != 0L) {
                    gotoHomeSecuritySos(securityApi, currentHomeId, params);
                } else {
                    L.w(TAG, String.format("home id is %d, then requestCurrentFamilyInfo", currentHomeId));
                    // Final copies let the anonymous listener capture the security API and the
                    // params.
                    final SecurityApi finalSecurityApi = securityApi;
                    final Map<String, Object> finalParams = params;
                    familyService.requestCurrentFamilyInfo(new OnCurrentFamilyGetter() {
                        @Override
                        public void onCurrentFamilyInfoGet(long currentFamilyId, String currentFamilyName) {
                            L.d(TAG, String.format("onCurrentFamilyInfoGet, id: %d", currentFamilyId));
                            // The listener unregisters itself when it first receives the family
                            // info, then navigates using that family id.
                            familyService.cancelRequestCurrentFamilyInfo(this);
                            gotoHomeSecuritySos(finalSecurityApi, currentFamilyId, finalParams);
                        }
                    });
                }
            }
        }
    }

    /**
     * Navigates only when the security API says the message is a home security alarm for this home
     * and some activity is in front. If that activity is the alarm screen, it is finished after
     * the SOS page is started.
     */
    private void gotoHomeSecuritySos(SecurityApi securityApi, Long homeId, Map<String, Object> params) {
        if (securityApi.isHomeSecurityAlarmMessage(homeId, params)) {
            Activity currentActivity = ActivityStackUtil.getForeActivity();
            if (currentActivity != null) {
                L.d(TAG, "isHomeSecurityAlarmMessage, then gotoHomeSecuritySos");
                securityApi.gotoHomeSecuritySos(currentActivity);
                if (currentActivity.getLocalClassName().contains("PushAlarmActivity")) {
                    // 如果是报警界面需要关闭
                    currentActivity.finish();
                }
            }
        }

    }

    private void gotoPushAlarmActivity(Map<String, Object> params) {
        // A registered custom alarm service replaces the built-in alarm screen entirely, and it
        // receives the raw params map.
        PushCenterCustomAlarmService customAlarmService = MicroServiceManager.getInstance().findServiceByInterface(PushCenterCustomAlarmService.class.getName());
        if (customAlarmService != null) {
            customAlarmService.gotoCustomPushAlarmActivity(params);
        } else {
            Intent launchIntent = new Intent(MicroContext.getApplication(), PushAlarmActivity.class);
            if (null != params) {
                // String.valueOf turns a missing key into the text "null", so every extra is
                // present even when the payload lacks that field.
                launchIntent.putExtra("title", String.valueOf(params.get("title")));
                launchIntent.putExtra("devId", String.valueOf(params.get("devId")));
                launchIntent.putExtra("deviceName", String.valueOf(params.get("dn")));
                launchIntent.putExtra("eventType", String.valueOf(params.get("et")));
                launchIntent.putExtra("gName", String.valueOf(params.get("gn")));
                launchIntent.putExtra("time", String.valueOf(params.get("t")));
                launchIntent.putExtra("link", String.valueOf(params.get("link")));
            }
            try {
                // Launches through a PendingIntent from the application context. If creating or
                // sending it throws, the launch falls back to starting the activity from the
                // current foreground activity.
                PendingIntent pi = PendingIntent.getActivity(MicroContext.getApplication(), 0, launchIntent, PendingIntentFlagsUtil.getFlags());
                pi.send();
            } catch (Exception e) {
                e.printStackTrace();
                ActivityUtils.startActivity(ActivityStackUtil.getForeActivity(), launchIntent,
                        3, false);
            }
        }
    }

    @Override
    public void onPostData(PushBean bean) {
        // With no message type given, the bean is parsed as type "other".
        MessageReceiver.parsePushBean(bean, "other");
    }

    @Override
    public void onPostData(PushBean bean, String messageType) {
        MessageReceiver.parsePushBean(bean, messageType);
    }

    /**
     * 初始化推送插件
     */
    @Override
    public void initPushCenter() {
        MessageReceiver.getInstance();
    }

    @Override
    public void addPushJumpInterceptor(IPushJumpInterceptionCallBack callBack) {
        ThingPushJumpProcesser.getInstance().addInterceptor(callBack);
    }

    /**
     * This two-argument form also caches an unseen message under type "other", so later checks can
     * find it. The three-argument form below only checks and never caches.
     */
    @Override
    public boolean ifMsgExist(String msgId, String timeStamp) {
        boolean isExist = MessageFilter.ifMsgExist(msgId, timeStamp);
        if (!isExist) {
            addCacheMessage(msgId, timeStamp, "other");
        }
        return isExist;
    }

    @Override
    public boolean ifMsgExist(String msgId, String timeStamp, String messageType) {
        // Any failure in the filter is reported with error code 110010 and the message id, and the
        // message is then treated as new.
        try {
            return MessageFilter.ifMsgExist(msgId, timeStamp, messageType);
        } catch (Exception e) {
            Map<String, String> extInfo = new HashMap<>(1);
            extInfo.put("msgId", msgId);
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110010.getErrorCode(), e.getMessage(), extInfo);
            return false;
        }
    }

    @Override
    public void addCacheMessage(String msgId, String timeStamp, String messageType) {
        MessageFilter.addMessage(msgId, timeStamp, messageType);
    }

    @Override
    public void showPopWindow(String title, String content) {
        // The pop window is anchored to the foreground activity, so nothing is shown while the app
        // has none.
        if (null == Constant.getForeActivity()) {
            L.w("PushCenterManagerService", "app is in background, can not show popwindow");
            return;
        }
        View view = LayoutInflater.from(Constant.getForeActivity()).inflate(R.layout.pushcenter_pop_top, null);

        L.d("PushCenterManagerService", "foreActivity=" + Constant.getForeActivity().getLocalClassName());
        // While one of these activities is in front (matched by substring of the local class
        // name), the message is shown through PopDialogActivity instead of the top pop window. The
        // loop does not stop at the first match, but the result is the same.
        List<String> dialogActivitys = new ArrayList<String>();
        dialogActivitys.add("MatrixSceneExecuteActivity");
        dialogActivitys.add("SceneZigbeeValidateActivity");
        dialogActivitys.add("DeviceGatewayChooseActivity");
        dialogActivitys.add("UserTipsActivity");
        dialogActivitys.add("ChatActivity");
        boolean inDialogActivity = false;
        for (int i = 0; i < dialogActivitys.size(); i++) {
            if (Constant.getForeActivity().getLocalClassName().contains(dialogActivitys.get(i))) {
                inDialogActivity = true;
            }
        }
        // Fixed media for in-app alerts: vibration and screen wake are on, and the sound setting
        // is "12".
        Media media = new Media();
        media.setShake(true);
        media.setSound("12");
        media.setWakeup(true);
        if (inDialogActivity) {
            Intent intent = new Intent(Constant.getForeActivity(), PopDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putSerializable("media", media);
            intent.putExtra("bundle", bundle);
            // NEW_TASK is set on the intent before it is started through ActivityUtils from the
            // foreground activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ActivityUtils.startActivity(Constant.getForeActivity(), intent, -1, false);
        } else {
            PCenterPopWindow pop = new PCenterPopWindow(view, Constant.getForeActivity(), title, content, media);
            // The window was just created here. Any exception from show is logged and reported
            // with error code 110011 and no extra info.
            if (!pop.isShowing()) {
                L.d("PushCenterManagerService", "show notification");
                try {
                    pop.show();
                } catch (Exception e) {
                    L.e(TAG, e.getMessage());
                    PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110011.getErrorCode(), e.getMessage(), null);
                }
            }
        }
    }

    @Override
    public void showNotificaion(NotificationBean notificationBean) {
        // A null bean is ignored, so no notification is posted.
        if (null == notificationBean) {
            return;
        }
        NotificationHelper helper = new NotificationHelper(MicroContext.getApplication());
        CommonMeta meta = new CommonMeta();
        meta.setIntent(notificationBean.getIntent());
        meta.setTitle(notificationBean.getTitle());
        meta.setContent(notificationBean.getContent());
        // One clock reading serves as both the message id and the timestamp of the notification
        // meta.
        long currentTime = System.currentTimeMillis();
        meta.setMessageId(currentTime + "");
        meta.setTs(currentTime + "");

        // Same fixed vibrate, sound and wake settings as the pop window. The notification is then
        // posted under the id carried by the bean.
        Media media = new Media();
        media.setShake(true);
        media.setSound("12");
        media.setWakeup(true);
        meta.setPlayMedia(media);

        // 创建通知
        helper.notify(notificationBean.getId(), meta);
    }

    @Override
    public void wakeUpScreen(Context context) {
        // Delegates to ScreenUtil with true, asking it to wake the screen and unlock.
        ScreenUtil.wakeAndUnlock(context, true);
    }

    /**
     * Posts the notification through the system NotificationManager; posting again with the same
     * id replaces the earlier notification.
     */
    private void startForeground(int id, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }


}
