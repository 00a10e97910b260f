/*
 * Shows a device's information list and lets the user act on its rows: copying identifiers,
 * viewing the IP address or a signal-strength explanation, and changing a Zigbee channel.
 * DevInfoPresenter supplies items through updateData, which applies replacements, additions,
 * hidden rows and custom flags from an optional AbsDeviceInfoCustomService before passing them to
 * DevInfoAdapter. A channel change sends an MQTT request tagged with a fresh tid, shows a loading
 * toast and starts a one-second countdown. The registered MQTT listener ends the wait when a reply
 * with the same tId arrives; otherwise the countdown ends it with a timeout toast. The listener is
 * registered in onCreate and removed, along with the timer, in onDestroy.
 */
package com.calverex.smart.device.info.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttInterceptListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.info.R;
import com.calverex.smart.device.info.adapter.DevInfoAdapter;
import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.api.custom.AbsDeviceInfoCustomService;
import com.calverex.smart.device.info.presenter.DevInfoPresenter;
import com.calverex.smart.device.info.view.IDevInfoView;
import com.calverex.smart.device.info.view.OnOperationClickListener;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.util.ColorUtil;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialogUtil;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.loading.ThingLoadingToastController;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts both as the view the presenter updates and as the row click listener handed to the adapter.
 */
public class DevInfoActivity extends BaseActivity implements IDevInfoView, OnOperationClickListener {

    /**
     * Intent extra key holding the device id that initPresenter reads; without it devId is null.
     */
    public static final String INTENT_DEVID = "intent_devid";
    private final static String TAG = "DevInfoActivity";
    private RecyclerView mRecyclerView;
    private DevInfoAdapter mAdapter;
    private DevInfoPresenter mPresenter;
    /**
     * Handles replies to the channel request; the same instance is passed to the retain-channel
     * register and unregister calls, so the unregister call matches the listener that was
     * registered.
     */
    private final IThingMqttInterceptListener mMQTTInterceptListener = new IThingMqttInterceptListener() {
        @Override
        public boolean onMessageIntercept(MqttMessageBean messageBean) {
            // Returns false for every message; the real work is done in onMessageReceived.
            return false;
        }

        @Override
        public void onMessageReceived(MqttMessageBean messageBean) {
            // Only messages with protocol 0x41 are examined; null beans and any other protocol are
            // dropped.
            if (messageBean == null || messageBean.getProtocol() != 0x41) {
                return;
            }
            try {
                // The payload is converted to a JSON object and its nested data object is read. A
                // missing key or a wrong type throws and lands in the catch below, so the
                // countdown then ends the wait with its timeout toast.
                JSONObject data = ((JSONObject) JSON.toJSON(messageBean.getData())).getJSONObject("data");

                int retCode = (int) data.get("retCode");
                // Replies are matched to the latest request by tId; a reply to an older or
                // unrelated request is ignored, so only the most recent publishMqttMessage call
                // can be completed here.
                if (TextUtils.equals(tid, (String) data.get("tId"))) {
                    loadingToast.dismiss();
                    timerCancel();
                    // On retCode 0 the presenter shows the new channel in its row, on 1 the
                    // sub-device dialog appears, and any other value gives the failure toast.
                    if (retCode == 0) {
                        int channel = (int) data.get("channel");
                        mPresenter.changeItemUI("zig_channel_communication", String.valueOf(channel));
                        ThingToast.show(DevInfoActivity.this, getString(R.string.success));
                    } else if (retCode == 1) {
                        //child device exist
                        showUnChangeChannelDialog();
                    } else {
                        //fail
                        ThingToast.show(DevInfoActivity.this, getString(R.string.channel_setting_fail));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Transaction id of the latest channel request, compared against the tId of incoming replies.
     */
    private String tid;
    IThingLoadingToastController loadingToast;

    /**
     * Seconds left before the channel request counts as timed out; reset to 10 in
     * startCountdownTimer and decremented on the Timer thread.
     */
    int countdownTimer = 10;
    /**
     * Device id from the intent, used for cache lookups and as the MQTT target.
     */
    String devId;

    /**
     * Runs once a second on the Timer's thread, so the timeout UI is posted with runOnUiThread.
     * With a zero delay the first run happens at once: 10 becomes 9 immediately, and 0 is reached
     * on the tenth run, about nine seconds after the start.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            countdownTimer--;
            if (countdownTimer == 0){
                // Cancels the timer before posting to the UI so no further tick decrements below
                // zero.
                timerCancel();
                DevInfoActivity.this.runOnUiThread(() -> {
                    loadingToast.dismiss();
                    ThingToast.show(DevInfoActivity.this, getString(R.string.channel_setting_time_out));
                });
            }
        }
    }

    /**
     * Builds a new list from originData. Items whose target appears in customClick or customUI get
     * those flags set in place, and items in hiddenItems are left out. The flags are set before
     * the hidden check, so a hidden item is still changed. Any of the three lists may be null,
     * which turns that rule off; with no service every item is copied unchanged.
     */
    private List<IThingItem> filterCustomAndHiddenItems(List<IThingItem> originData) {
        List<IThingItem> dataList = new ArrayList<>();
        AbsDeviceInfoCustomService customService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceInfoCustomService.class.getName());
        if (null != customService) {
            List<String> hiddenList = customService.hiddenItems();
            List<String> customClickList = customService.customClick();
            List<String> customUIList = customService.customUI();
            for (IThingItem item : originData) {
                if (null != customClickList && customClickList.contains(item.target)) {
                    item.customClick = true;
                }
                if (null != customUIList && customUIList.contains(item.target)) {
                    item.isCustomUI = true;
                }
                if (null != hiddenList && hiddenList.contains(item.target)) {
                    continue;
                }
                dataList.add(item);
            }
        } else {
            dataList.addAll(originData);
        }
        return dataList;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView runs before initPresenter so that mAdapter, used by updateData, and
        // loadingToast exist before data is requested; the MQTT listener is registered last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_info);
        initToolbar();
        initMenu();
        initTitle();
        initView();
        initPresenter();
        registerMQTTMessageListener();
    }

    private void initMenu() {
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
    }

    private void initPresenter() {
        mPresenter = new DevInfoPresenter(this, this);
        mPresenter.getData();
        devId = this.getIntent().getStringExtra(INTENT_DEVID);
    }

    private void registerMQTTMessageListener() {
        IThingDevicePlugin instance = PluginManager.service(IThingDevicePlugin.class);
        // When the device plugin is absent no listener is registered, and
        // unregisterMQTTMessageListener returns early in the same way.
        if (instance == null) return;
        IThingMqttChannel channel = instance.getMqttChannelInstance();
        channel.registerMqttRetainChannelListener(mMQTTInterceptListener);
    }

    private void unregisterMQTTMessageListener() {
        IThingDevicePlugin instance = PluginManager.service(IThingDevicePlugin.class);
        if (instance == null) return;
        IThingMqttChannel channel = instance.getMqttChannelInstance();
        channel.unRegisterMqttRetainChannelListener(mMQTTInterceptListener);
    }

    private void initTitle() {
        this.setTitle(R.string.thing_equipment_information);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_recycler_dev_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new DevInfoAdapter(this, this, null);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        // Created once; publishMqttMessage and the MQTT listener call it without a null check.
        if (loadingToast == null) {
            loadingToast = ThingLoadingToastController.newBuilder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener and cancelling the timer here stops replies or countdown ticks
        // from reaching the finished activity.
        mPresenter.onDestroy();
        unregisterMQTTMessageListener();
        timerCancel();
    }

    @Override
    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    public void onOperationClick(BaseDeviceInfo bean) {
        // Each target is checked in its own if, and a bean has a single target, so at most one
        // block acts. The device id and ICCID rows copy the displayed subtitle straight away.
        if (TextUtils.equals(bean.target, "virtual_dev_id") || TextUtils.equals(bean.target, "iccid")) {
            mPresenter.clipDevInfo(bean.getSubTitle());
            ThingToast.show(this, getString(R.string.thing_copy_success));
        }

        // The IP address is shown in a confirm dialog and copied only on confirm, using the raw
        // subtitle rather than the displayed one.
        if (TextUtils.equals(bean.target, "ip_address")) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.device_info_show_ip_address_title),
                    String.format(getString(R.string.device_info_show_ip_address_content), bean.getRawSubTitle()),
                    getString(R.string.thing_copy),
                    getString(R.string.cancel),
                    true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object o) {
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object o) {
                            mPresenter.clipDevInfo(bean.getRawSubTitle());
                            ThingToast.show(DevInfoActivity.this, getString(R.string.thing_copy_success));
                            return true;
                        }
                    });
        }
        if (TextUtils.equals(bean.target, "signal_strength_desc")) {
            // The device comes from the core cache by devId; if it is absent, no dialog is shown.
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
            if (deviceBean == null) {
                return;
            }
            StringBuilder msg = new StringBuilder();
            msg.append(getString(R.string.device_info_signal_strength_desc_tip));
            // Capability is read as bit flags: bit 0 adds the Wi-Fi text, bit 3 (value 8) the NB
            // text and bit 20 the Cat.1 text. For example, capability 9 sets bits 0 and 3, giving
            // the tip plus two paragraphs separated by blank lines.
            if ((deviceBean.getProductBean().getCapability() & 1) == 1) {
                msg.append("\n\n").append(getString(R.string.device_info_signal_strength_desc_wifi));
            }
            if ((deviceBean.getProductBean().getCapability() & 8) == 8) {
                msg.append("\n\n").append(getString(R.string.device_info_signal_strength_desc_nb));
            }
            if (((deviceBean.getProductBean().getCapability() >> 20) & 1) == 1) {
                msg.append("\n\n").append(getString(R.string.device_info_signal_strength_desc_cat1));
            }
            showCustomDialog(this, msg.toString());
        }
        if (TextUtils.equals(bean.target, "zig_channel_communication")) {
                IThingDevicePlugin deviceBusiness = PluginManager.service(IThingDevicePlugin.class);
                if (deviceBusiness != null && deviceBusiness.getDevListCacheManager() != null) {
                    DeviceBean deviceBean = deviceBusiness.getDevListCacheManager().getDev(
                            devId
                    );
                    // A device that is cached but offline in the cloud gets only a toast; a device
                    // missing from the cache goes on to the sub-device check.
                    if (deviceBean != null && !deviceBean.isCloudOnline()) {
                        ThingToast.show(this, getString(R.string.channel_setting_device_cloud_offline_tip));
                        return;
                    }
                    List<DeviceBean> subDevList = deviceBusiness.getDevListCacheManager().getSubDevList(devId);
                    // Any cached sub-device blocks the change and shows the explanation dialog.
                    // Otherwise the current channel is parsed from the row subtitle, which must be
                    // a plain integer.
                    if (subDevList != null && subDevList.size() > 0) {
                        showUnChangeChannelDialog();
                    } else {
                        showChangeChannelDialog(Integer.parseInt(bean.getSubTitle()));
                    }
                }
        }
    }

    private void showCustomDialog(Context context, String msg) {
        CustomDialog dialog = new CustomDialog(context, R.style.FamilyDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.signal_dialog, null);
        TextView tvContent = view.findViewById(R.id.tvContent);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        tvContent.setText(msg);
        dialog.setContentView(view);
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // The dim amount is the alpha of the theme's N8 colour scaled to 0..1; an alpha of 128
            // gives about 0.5.
            dialogWindow.setDimAmount(ColorUtil.INSTANCE.alpha(ThingTheme.INSTANCE.B1().getN8()) / 255f);
            dialogWindow.setWindowAnimations(R.style.dialogCenterAnimation);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Offers channels 11 to 26 on a seek bar indexed 0 to 15, so index = channel - 11; channel 15
     * starts the bar at position 4.
     */
    private void showChangeChannelDialog(int channel) {
        List<ContentViewPagerBean> list = new ArrayList<>();
        ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
        contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_SEEKBAR);
        String title = getString(R.string.channel_setting) + "(11-26)";
        contentViewPagerBean.setTitle(title);
        contentViewPagerBean.setShowFooter(true);

        ContentTypeSeekBarBean contentTypeSeekBarBean = new ContentTypeSeekBarBean();
        contentTypeSeekBarBean.setCurrent(channel - 11);
        contentTypeSeekBarBean.setMin(0);
        contentTypeSeekBarBean.setMax(15);
        contentTypeSeekBarBean.setUnit("");
        contentTypeSeekBarBean.setType(0);
        contentTypeSeekBarBean.setTargetUnit("");
        ArrayList<Object> optionList = new ArrayList<>();
        // Sixteen option labels, 11 through 26, one for each seek bar position.
        for (int i = 11; i < 27; i++) {
            optionList.add(i);
        }
        contentTypeSeekBarBean.setOptionList(optionList);

        contentViewPagerBean.setContentTypeViewBean(contentTypeSeekBarBean);
        list.add(contentViewPagerBean);
        //弹窗
        ShortcutDialogUtil.showBottomTabDialog(
                this,
                list,
                new FamilyDialogUtils.SingleChooseConfirmAndCancelListener() {
                    @Override
                    public void onChoose(Object o) {

                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        // The confirmed value is treated as a position and shifted back by 11, so
                        // position 4 publishes channel 15.
                        Integer v = (Integer) o;
                        int newChannel = v + 11;
                        publishMqttMessage(newChannel);
                        return true;
                    }
                });
    }

    /**
     * Shown both before sending, when sub-devices are cached, and after a reply with retCode 1;
     * both buttons simply close the dialog.
     */
    private void showUnChangeChannelDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                "",
                getString(R.string.channel_setting_sub_devices_exists),
                getString(R.string.thing_iknow),
                "",
                true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    /**
     * Sends the set_zig_channel request and relies on the MQTT listener for the result. onSuccess
     * does nothing further; only onError ends the wait early, with a failure toast.
     */
    public void publishMqttMessage(int newChannel) {
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                loadingToast.dismiss();
                timerCancel();
                ThingToast.show(DevInfoActivity.this, getString(R.string.channel_setting_fail));
            }

            @Override
            public void onSuccess() {
                System.out.println();
            }
        };
        // A fresh tid is stored before sending so the reply can be matched; a later request
        // overwrites it, and replies to the earlier one are then ignored.
        tid = "tid" + System.currentTimeMillis();
        Map<String, Object> param = new HashMap<>();
        param.put("reqType", "set_zig_channel");
        param.put("channel", newChannel);
        param.put("tId", tid);

        IThingMqttChannel channel = PluginManager.service(IThingDevicePlugin.class).getMqttChannelInstance();
        // The loading toast and countdown start only when a channel exists; without one, nothing
        // is sent and no feedback is shown.
        if (channel != null) {
            loadingToast.show(DevInfoActivity.this);
            startCountdownTimer();
            channel.sendDeviceMqttMessage(devId, param, 64, callback);
        }
    }

    /**
     * Cancels any running countdown first so repeated requests never leave two timers running; the
     * new task starts at once and repeats every 1000 ms.
     */
    private void startCountdownTimer() {
        timerCancel();
        countdownTimer = 10;
        timer = new Timer();
        timerTask = new CountdownTask();
        timer.schedule(timerTask, 0L, 1000L);
    }

    /**
     * Called from the main thread and from CountdownTask on the Timer thread; nulling both fields
     * makes later calls do nothing.
     */
    final void timerCancel() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void updateData(List<IThingItem> originData) {
        L.e(TAG, "update origin data:" + originData.size());
        AbsDeviceInfoCustomService customService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceInfoCustomService.class.getName());
        if (null != customService) {
            List<IThingItem> replaceList = customService.replaceDeviceInfo();
            if (null != replaceList && replaceList.size() != 0) {
                originData.clear();
                originData.addAll(replaceList);
            }
            List<IThingItem> addList = customService.addDeviceInfoList();
            if (null != addList && addList.size() != 0) {
                for (IThingItem item : addList) {
                    if (!originData.contains(item)) {
                        originData.add(item);
                    }
                }
            }
        }
        List<IThingItem> data = filterCustomAndHiddenItems(originData);
        L.e(TAG, "update data:" + data.size());
        mAdapter.setItems(data);
        mAdapter.notifyDataSetChanged();
    }
}
