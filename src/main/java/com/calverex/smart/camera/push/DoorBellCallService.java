/*
 * Runs the incoming-call ring for a doorbell push as a foreground service: it posts a
 * high-priority call notification with accept and reject actions, vibrates, and stops itself after
 * a per-device ring timeout. The static startDoorBellCallService is the entry point. On Android 13
 * and later it checks notification, full-screen and media-playback permissions and then enqueues
 * DoorbellWorker, which starts the service; on older versions it starts the service directly.
 * onStartCommand copies the push fields into instance fields and publishes itself through
 * sharedInstance, so outside code can reach handleNotificationAction. A second start while a call
 * is ringing only shows a toast.
 */
package com.calverex.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.PlayMediaEnum;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.Set;

@ThingOptionalApi(types = AbsCameraPushService.class)
public class DoorBellCallService extends Service {
    private static final String TAG = "DoorBellCallService";
    /**
     * Notification id passed to startForeground for the call notification.
     */
    private static final int ID_INCOMING_CALL_NOTIFICATION = 0xCA;

    /**
     * Set in onStartCommand and cleared in onDestroy; a non-null value means a call is already
     * ringing, and onStartCommand then refuses a second start.
     */
    private static DoorBellCallService sharedInstance;

    /**
     * Legacy channel id: showIncomingNotification deletes any channel with this id and posts on
     * CHANNEL_NEW_ID.
     */
    private static final String CHANNEL_ID = "thing_doorbell_front";
    private static final String CHANNEL_NEW_ID = "thing_doorbell_front_new";
    /**
     * These static fields call AppUtils.getContext() when the class is initialised, so the
     * application context must be available before the class is first touched.
     */
    private static final String CHANNEL_NAME = AppUtils.getContext().getString(R.string.push_channel_front_doorbell);
    /**
     * The action strings are prefixed with the package name, so they differ from one app build to
     * another.
     */
    public static final String BROADCAST_ACTION_REJECT = AppUtils.getContext().getPackageName() +".REJECT_CALL";
    public static final String BROADCAST_ACTION_ACCEPT = AppUtils.getContext().getPackageName() +".ACCEPT_CALL";

    /**
     * The fields from here to mBundle are filled in onStartCommand from the "params" bundle and
     * the "url" extra, and are read by the notification and answer paths.
     */
    private String mDevId;
    private String mMsgType;
    private String mMsgContent;
    private String mMsgTitle;
    private String mMessageId;
    private String mUrl;
    private Bundle mBundle;
    /**
     * Created for mDevId in onStartCommand and released in onDestroy.
     */
    private IThingIPCDpHelper mDPHelper;
    /**
     * Created in startRinging; answerDoorBellCalling posts on it, so it relies on startRinging
     * having already run.
     */
    private Handler mHandler;

    /**
     * Set by startVibration and nulled by stopVibration, so repeated stops are harmless.
     */
    private Vibrator vibrator;

    public DoorBellCallService() {
    }

    // 收到来电消息后，点击接听按钮时自动播放视频
    private void answerCalling(){
        // Opens the router with the stored url and a params bundle holding
        // extra_doorbell_auto_accept=true plus every key of mBundle. putAll runs after putBoolean,
        // so a same-named key in mBundle would override the flag. FLAG_ACTIVITY_NEW_TASK is needed
        // because the activity is started from a Service context.
        Intent intent2 = new Intent("com.calverex.smart.action.router");
        intent2.putExtra("url", mUrl);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_doorbell_auto_accept",true);
        bundle.putAll(mBundle);
        intent2.putExtra("params", bundle);
        intent2.setPackage(MicroContext.getApplication().getPackageName());
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent2);
        // On Android 13 and later the service drops its notification and stops once the call
        // screen is launched. On older versions it stays up until the ring timeout or another
        // stop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            stopForeground(true);
            stopSelf();
        }
    }

    private void answerDoorBellCalling() {
        // Publishes ANSWERED on the device's ipc_doorbell_fb dp, then opens the call screen 500 ms
        // later through mHandler. onDestroy clears mHandler, so if the service is destroyed within
        // that window the screen is not opened.
        mDPHelper.publishDps("ipc_doorbell_fb", DoorBellFeedbackMode.ANSWERED.getDpValue(), null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                answerCalling();
            }
        }, 500);
    }

    @NonNull
    private Bundle getBundleFromUrl() {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(mUrl)) {
            try {
                Uri uri = Uri.parse(mUrl);
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                    for (String paramsKey : queryParameterNames) {
                        String queryParameter = uri.getQueryParameter(paramsKey);
                        bundle.putString(paramsKey, queryParameter);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * Returns the ringing instance, or null when no call is active.
     */
    public static DoorBellCallService getSharedInstance() {
        return sharedInstance;
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private static boolean isNoticePermissionEnabled() {
        NotificationManager manager = (NotificationManager)MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }

    private void showIncomingNotification() {
        // The small icon comes from the registered push service. A result of 0, meaning no service
        // or no icon configured, falls back to a bundled drawable.
        AbsCameraPushService configure = (AbsCameraPushService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPushService.class.getName());
        int redId = 0;
        if (configure != null) {
            redId = configure.getNotificationSmallIconResId();
        }
        if (redId == 0) {
            L.e(TAG, "redId == 0");
            redId = R.drawable.transpant_bg;
        }
        Intent intent = null;
        AbsCameraPanelUiService service = (AbsCameraPanelUiService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPanelUiService.class.getName());
        // On Android 10 and later, when the app is in the background and a panel UI service
        // exists, the tap target is that service's doorbell activity for this message type, with
        // mBundle as flat extras. Otherwise the tap target is the router action, carrying url and
        // params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isAppOnBackground() && service != null) {
            Class<?> clazz = service.getDoorbellActivityClass(mMsgType);
            intent = new Intent(this, clazz);
            intent.putExtras(mBundle);
            L.i(TAG, "showIncoming App OnBackground");
        } else {
            intent = new Intent();
            intent.setAction("com.calverex.smart.action.router");
            intent.setPackage(AppUtils.getContext().getPackageName());
            intent.putExtra("url", mUrl);
            intent.putExtra("params", mBundle);
            L.i(TAG, "showIncoming App not Background");
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call replaces the extras of a
        // matching existing PendingIntent instead of creating a new one.
        PendingIntent parsePendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(redId)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(mMsgTitle)
                .setSubText(mMsgContent)
                .setContentIntent(parsePendingIntent)
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_MAX);
        Uri doorBellSoundUri = Uri.parse(PlayMediaEnum.to(13).medialFile);
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The legacy channel is removed on every call so that only the new channel remains.
            NotificationChannel oldChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (oldChannel != null) {
                notificationManager.deleteNotificationChannel(oldChannel.getId());
            }
            NotificationChannel newChannel = notificationManager.getNotificationChannel(CHANNEL_NEW_ID);
            boolean channelValid = false;
            if (newChannel != null) {
                // An existing channel is kept only if its importance is at least HIGH, its sound
                // equals the doorbell sound and vibration is on. The app cannot change these
                // settings on a channel after it is created, so deleting the channel and creating
                // it again is the only way to restore them.
                if (newChannel.getImportance() < NotificationManager.IMPORTANCE_HIGH || !doorBellSoundUri.equals(newChannel.getSound())
                        || !newChannel.shouldVibrate()) {
                    L.d(TAG, "User messed up the notification channel; deleting it and creating a proper one");
                    notificationManager.deleteNotificationChannel(CHANNEL_NEW_ID);
                } else {
                    // all good, the channel hasn't changed
                    channelValid = true;
                }
            }
            if (!channelValid) {
                newChannel = new NotificationChannel(CHANNEL_NEW_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                newChannel.setBypassDnd(true);
                newChannel.setSound(Uri.parse(PlayMediaEnum.to(13).medialFile), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                newChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                newChannel.enableLights(true);
                newChannel.canShowBadge();
                newChannel.enableVibration(true);
                notificationManager.createNotificationChannel(newChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "NotificationManager createNotificationChannel failed");
        }
        builder.setChannelId(CHANNEL_NEW_ID);
        // 拒绝接听按钮
        Intent rejectIntent = new Intent(this, DoorbellCallBroadcastReceiver.class);
        rejectIntent.setAction(BROADCAST_ACTION_REJECT);
        // The reject broadcast copies the tap intent's extras, so their shape depends on the
        // branch above: the flat mBundle keys in the background case, or url and params otherwise.
        rejectIntent.putExtras(intent.getExtras());
        // FLAG_CANCEL_CURRENT discards any earlier reject PendingIntent, so extras from a previous
        // call are not reused.
        PendingIntent rejectPendingIntent = PendingIntent.getBroadcast(this, 0, rejectIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(R.drawable.camera_speaker_btn_cancel, "", rejectPendingIntent);

        // 接听按钮
        Intent acceptIntent = new Intent("com.calverex.smart.action.router");
        // Builds the same auto-accept router intent as answerCalling. Request code 1 keeps this
        // PendingIntent distinct from the content intent, which uses code 0.
        acceptIntent.putExtra("url", mUrl);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_doorbell_auto_accept",true);
        bundle.putAll(mBundle);
        acceptIntent.putExtra("params", bundle);
        acceptIntent.setPackage(MicroContext.getApplication().getPackageName());
        acceptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent acceptPendingIntent = PendingIntent.getActivity(this, 1, acceptIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(R.drawable.camera_speaker_btn_active, "", acceptPendingIntent);

        builder.setShowWhen(false);
        builder.setColor(0xFFEB5729);
        // The builder sets an empty pattern. Vibration comes from the channel setting and from
        // startVibration.
        builder.setVibrate(new long[0]);
        builder.setCategory(Notification.CATEGORY_CALL);
        // The full-screen intent shares the content target, so the screen it opens is the same one
        // a tap opens.
        builder.setFullScreenIntent(parsePendingIntent, true);
        try {
            // The app's launcher icon is used as the large icon; if the lookup fails, the large
            // icon is just omitted.
            int icon = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0).applicationInfo.icon;
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), icon));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Notification notification = builder.build();
        // A custom layout replaces the collapsed, expanded and heads-up views. Its accept and
        // reject images reuse the same PendingIntents as the action buttons.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.view_camera_doorbell_call_notification);
        try {
            int icon = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0).applicationInfo.icon;
            remoteViews.setImageViewResource(R.id.iv_notification_icon, icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        remoteViews.setTextViewText(R.id.tv_notification_title, mMsgTitle);
        remoteViews.setTextViewText(R.id.tv_notification_content, mMsgContent);
        remoteViews.setOnClickPendingIntent(R.id.iv_notification_accept, acceptPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.iv_notification_reject, rejectPendingIntent);
        notification.bigContentView = remoteViews;
        notification.headsUpContentView = remoteViews;
        notification.contentView = remoteViews;
        try {
            L.i(TAG, "NotificationManager startForeground");
            // The service is promoted to the foreground with the call notification before
            // vibration starts. If startForeground throws, the service stops itself through
            // stopRinging.
            startForeground(ID_INCOMING_CALL_NOTIFICATION, notification);
            startVibration();
        } catch (Exception e) {
            L.e(TAG, "startForeground Exception：" + e);
            stopRinging();
        }
    }

    /**
     * 开启前门铃服务
     * @param intent
     */
    public static void startDoorBellCallService(final Intent intent) {
        // The intent must carry a "params" bundle with devId; the lookup below reads it without a
        // null check.
        final Bundle bundle = intent.getBundleExtra("params");

        // All the work happens in the success callback of the device lookup. The failure callback
        // is empty, so a failed lookup means no ringing.
        DeviceInfoUtils.getDeviceBean(bundle.getString("devId"), new DeviceInfoUtils.GetDeviceBeanCallback(){

            @Override
            public void success(DeviceBean deviceBean) {
                try {
                    // From Android 13 the service is not started here directly: the notification,
                    // full-screen and media-playback checks must pass, and the start is then
                    // handed to WorkManager.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    NotificationManager manager = (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (!manager.areNotificationsEnabled()) {
                        L.i(TAG, "startDoorBellCallService areNotificationsEnabled false");
                        return;
                    }
                    // API level 34 checks apply only when both the device and the app's target SDK
                    // are at least 34.
                    if (Build.VERSION.SDK_INT >= 34 && MicroContext.getApplication().getApplicationInfo().targetSdkVersion >= 34) {
                        if (!manager.canUseFullScreenIntent()) {
                            L.e(TAG, "startDoorBellCallService canUseFullScreenIntent false");
                            return;
                        }
                        if (!ThingPermission.hasPermissions(AppUtils.getContext(), "android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK")) {
                            L.e(TAG, "startDoorBellCallService no permission FOREGROUND_SERVICE_MEDIA_PLAYBACK");
                            return;
                        }
                    }
                        L.i(TAG, "IPC DoorbellWorker enqueue");
                        // A Bundle cannot go into WorkManager Data, so the url and each bundle
                        // field are copied under their own keys. DoorbellWorker rebuilds the
                        // bundle from exactly these keys, so both lists must change together.
                        Data.Builder builder = new Data.Builder();
                        builder.putString("url", intent.getStringExtra("url"));
                        builder.putString("devId", bundle.getString("devId")).putString("extra_camera_uuid", bundle.getString("extra_camera_uuid"))
                                .putString("extra_camera_type", bundle.getString("extra_camera_type")).putString("msgid", bundle.getString("msgid"))
                                .putString("title", bundle.getString("title")).putString("content", bundle.getString("content"))
                                .putLong("doorbell_start_time", bundle.getLong("doorbell_start_time"));
                        Data data = builder.build();
                        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DoorbellWorker.class)
                                .setInputData(data).addTag("IPC-DoorbellWorker").build();
                        // The request has no constraints and runs as soon as WorkManager schedules
                        // it.
                        WorkManager.getInstance(AppUtils.getContext()).enqueue(request);
                    } else {
                        // Below Android 13 the service is started as a foreground service at once
                        // and must then call startForeground, which showIncomingNotification does.
                        L.i(TAG, "startDoorBellCallService startForegroundService");
                        AppUtils.getContext().startForegroundService(intent);
                    }
                } catch (Throwable error) {
                    error.printStackTrace();
                    L.e(TAG, error.toString());
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {

            }
        });
    }

    private void startRinging() {
        // The notification and foreground start come first. mHandler is created next, and the
        // timeout is then scheduled with the device's ring duration from DeviceInfoUtils.
        showIncomingNotification();
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            /**
             * 振铃超时后
             */
            @Override
            public void run() {
                // 停止振铃服务
                stopVibration();
                // On timeout the service stops, and onDestroy then removes any pending callbacks.
                stopSelf();
            }
        }, DeviceInfoUtils.getDoorbellRingOutTimeMillis(mDevId));
    }

    private void startVibration() {
        try {
            vibrator = (Vibrator) AppUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern {1500, 500} with repeat index 0 waits 1500 ms, vibrates for 500 ms, and
            // loops from the start until cancel. Errors are ignored so that a missing vibrator
            // does not stop the ringing.
            vibrator.vibrate(new long[]{1500, 500}, 0);
        } catch (Exception e) {
            // Ignore
        }
    }

    private void stopVibration() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * 处理被点击的通知栏广播
     * @param notifyIntent
     */
    public void handleNotificationAction(Intent notifyIntent) {
        // REJECT tells the doorbell SDK, when present, to refuse the call by message id, then
        // removes the notification and stops. ACCEPT publishes the answered feedback first for
        // "doorbell" messages; other types open the call screen directly. Any other action is
        // ignored.
        L.d(TAG, "handleNotificationAction " + notifyIntent.getAction());
        if (BROADCAST_ACTION_REJECT.equals(notifyIntent.getAction())) {
            // 拒绝接听
            if ((ThingIPCSdk.getDoorbell() != null)) {
                ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(mMessageId);
            }
            stopForeground(true);
            stopRinging();
        } else if (BROADCAST_ACTION_ACCEPT.equals(notifyIntent.getAction())) {
            if ("doorbell".equals(mMsgType)) {
                answerDoorBellCalling();
            } else {
                answerCalling();
            }

        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs as a started service.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup cancels the vibration, drops the pending timeout and delayed answer callbacks,
        // clears sharedInstance so a new call can start, and releases the dp helper.
        stopVibration();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        sharedInstance = null;
        if (mDPHelper != null) {
            mDPHelper.onDestroy();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i(TAG, "onStartCommand");
        // Every path returns START_NOT_STICKY, so the system does not restart the service after it
        // is killed.
        Bundle bundle = intent.getBundleExtra("params");
        if (bundle == null) {
            L.e(TAG, "bundle is null");
            stopSelf();
            return START_NOT_STICKY;
        }
        final String devId = bundle.getString("devId");
        // While a call is ringing, a second start only toasts the device name with a prompt. The
        // new call's fields are dropped.
        if (sharedInstance != null) {
            // 提示用户已开启铃声
            L.e(TAG, "Tried to start the Doorbell call service when it's already started");
            DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback(){
                @Override
                public void success(DeviceBean deviceBean) {
                    if (deviceBean != null) {
                        String name = deviceBean.name;
                        name = name + "\n" + getString(R.string.ipc_call_prompt);
                        CameraToastUtil.showToast(DoorBellCallService.this, name, Toast.LENGTH_LONG, Gravity.CENTER);
                    }
                }

                @Override
                public void failed(String errorCode, String errorMsg) {

                }
            });
            return START_NOT_STICKY;
        }
        // The fields are stored before startRinging, because showIncomingNotification reads them.
        mBundle = bundle;
        mDevId = devId;
        mMsgType = bundle.getString("extra_camera_type");
        mMessageId = bundle.getString("msgid");
        mMsgTitle = bundle.getString("title");
        mMsgContent = bundle.getString("content");
        mUrl = intent.getStringExtra("url");
        sharedInstance = this;
        // This per-device dp helper is what answerDoorBellCalling publishes the feedback through.
        mDPHelper = ThingIPCSdk.createIPCDpHelper(devId);
        startRinging();
        return START_NOT_STICKY;
    }

    /**
     * Used by the reject path and by a failed foreground start; onDestroy does the actual cleanup.
     */
    public void stopRinging() {
        stopSelf();
    }
}
