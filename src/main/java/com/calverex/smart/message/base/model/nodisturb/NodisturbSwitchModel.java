/*
 * Backs the message notification settings screen by turning push switch values cached in
 * SwitchUtils into menu rows, and by keeping those values in step with the push SDK. Construction
 * runs init. init first lets PushStatusModel settle the global push status, then asks
 * ThirdIntegrationModel which phone and SMS channels are shown, then reads each push type's status
 * from the SDK into the cache, and finally refreshes the do-not-disturb subtitle. Completed
 * updates mostly report resultSuccess(100, null) so the presenter can rebuild its lists. The list
 * getters only read cached state, so they show whatever callbacks have landed so far. Toggles go
 * through switchPushStatusByType, which skips requests that would not change a cached value.
 */
package com.calverex.smart.message.base.model.nodisturb;

import android.content.Context;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus;
import com.calverex.smart.message.base.activity.remind.usecase.ServerType;
import com.calverex.smart.message.base.utils.MenuUtils;
import com.calverex.smart.message.base.utils.PushStatusUtils;
import com.calverex.smart.message.utils.SwitchUtils;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class NodisturbSwitchModel extends BaseModel implements INodisturbSwitchModel {
    /**
     * Subtitle shown on the do-not-disturb row. It starts as the "none" text, and refreshDndState
     * later replaces it with the none, on or off text.
     */
    private String       deviceAlarmNotDisturbVOListStr;
    private PushStatusModel pushStatusModel;
    private final ThirdIntegrationModel integrationModel;

    /**
     * pushStatusModel and integrationModel must be assigned before init runs, because init and its
     * callbacks use both of them.
     */
    public NodisturbSwitchModel(Context context, SafeHandler handler) {
        super(context, handler);
        this.deviceAlarmNotDisturbVOListStr =
                this.mContext.getString(R.string.thing_message_alarm_dnd_schedule_none);
        this.pushStatusModel = new PushStatusModel();
        integrationModel = new ThirdIntegrationModel();
        init();
    }

    /**
     * For phone and SMS, the SDK switch value alone is not enough, so the purchased package status
     * is also fetched. NOT_PURCHASED, EXPIRED and USED_UP force the cached switch off. For
     * example, SDK true with an EXPIRED package stores false. Other push types are ignored here.
     * On failure nothing is cached and nothing is reported.
     */
    private void mergeServerStatus(final PushType pushType, final boolean isCheck) {
        if (pushType == PushType.PUSH_ALARM_PHONE) {
            PersonalMessageCore.newThingSmartMessagePushCore().getAlarmPhoneTimesCount(new Business.ResultListener<AlarmTimesCount>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, AlarmTimesCount alarmTimesCount, String s) {
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, AlarmTimesCount alarmTimesCount, String s) {
                    ServerStatus status = ServerStatus.Companion.getValue(alarmTimesCount.getPackageStatus());
                    if (status == ServerStatus.NOT_PURCHASED || status == ServerStatus.EXPIRED || status == ServerStatus.USED_UP){
                        setChecked(pushType, false);
                    }else {
                        setChecked(pushType, isCheck);
                    }
                    // Reported only after the package check, so the phone row's subtitle reflects
                    // the merged value.
                    resultSuccess(100, null);
                }
            });
        } else if (pushType == PushType.PUSH_ALARM_SMS) {
            // The SMS count is requested with the SMS server type value, while the phone count
            // call takes no type.
            PersonalMessageCore.newThingSmartMessagePushCore().getAlarmSMSTimesCount(ServerType.SMS.getValue(), new Business.ResultListener<AlarmTimesCount>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, AlarmTimesCount alarmTimesCount, String s) {

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, AlarmTimesCount alarmTimesCount, String s) {
                    ServerStatus status = ServerStatus.Companion.getValue(alarmTimesCount.getPackageStatus());
                    if (status == ServerStatus.NOT_PURCHASED || status == ServerStatus.EXPIRED || status == ServerStatus.USED_UP){
                        setChecked(pushType, false);
                    }else {
                        setChecked(pushType, isCheck);
                    }
                    resultSuccess(100, null);
                }
            });
        }
    }

    /**
     * Starts from the four base push types and appends whichever phone and SMS types the
     * integration lookup returns. For example, a lookup returning only PUSH_ALARM_PHONE gives five
     * types to query and marks SMS as not enabled.
     */
    private void requestSupportPhoneSMS() {
        List<PushType> pushTypeList = new ArrayList();
        pushTypeList.add(PushType.PUSH_ALARM);
        pushTypeList.add(PushType.PUSH_ALARM_SYSTEM);
        pushTypeList.add(PushType.PUSH_FAMILY);
        pushTypeList.add(PushType.PUSH_NOTIFY);
        integrationModel.getPushTypes(new ThirdIntegrationModel.IThirdIntegrationCallback<List<PushType>>() {
            @Override
            public void onSuccess(List<PushType> pushTypes) {
                // The added types are appended before the status query so that phone and SMS are
                // read too. A failed lookup yields an empty list and leaves only the four base
                // types.
                pushTypeList.addAll(pushTypes);
                // Enable flags are set before any status arrives, so getSystemSwitchList hides
                // rows for channels that were not returned.
                updateThirdIntegrationEnable(pushTypes);
                updatePushTypeSwitch(pushTypeList);
            }
        });
    }

    /**
     * Maps a push type to its cached SwitchUtils setter. Types without a branch, such as
     * PUSH_MARKETING, change nothing. PushStatusModel holds the same mapping, so changes must be
     * made in both places.
     */
    private void setChecked(PushType pushType, boolean isCheck) {

        if (pushType == PushType.PUSH_ALARM) {
            SwitchUtils.setAlarmSwitch(isCheck);
        } else if (pushType == PushType.PUSH_ALARM_SYSTEM) {
            SwitchUtils.setAlarmSystemSwitch(isCheck);
        } else if (pushType == PushType.PUSH_ALARM_PHONE) {
            SwitchUtils.setAlarmPhoneSwitch(isCheck);
        } else if (pushType == PushType.PUSH_ALARM_SMS) {
            SwitchUtils.setAlarmSMSSwitch(isCheck);
        } else if (pushType == PushType.PUSH_FAMILY) {
            SwitchUtils.setFamilySwitch(isCheck);
        } else if (pushType == PushType.PUSH_NOTIFY) {
            SwitchUtils.setNotifySwitch(isCheck);
        }
    }

    /**
     * 更新消息推送获取
     *
     * @param isCheck 推送的选择状态
     */
    @Deprecated
    private void updatePushStatus(boolean isCheck) {
        // The local status is stored as 1 for on and 0 for off, and the boolean is reported under
        // code 909.
        PushStatusUtils.updateLocalPushStatus(isCheck ? 1 : 0);
        resultSuccess(909, isCheck);
    }

    /**
     * Sends one SDK request per type. Results can arrive in any order, and each success triggers
     * its own refresh. Errors are ignored and leave the cached value as it was.
     */
    private void updatePushTypeSwitch(List<PushType> pushTypeList) {
        for (PushType pushType : pushTypeList) {
            ThingHomeSdk.getPushInstance().getPushStatusByType(pushType, new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isCheck) {
                    // Phone and SMS defer both caching and reporting to mergeServerStatus.
                    if (pushType == PushType.PUSH_ALARM_PHONE || pushType == PushType.PUSH_ALARM_SMS) {
                        mergeServerStatus(pushType, isCheck);
                    } else {
                        setChecked(pushType, isCheck);
                        resultSuccess(100, null);
                    }

                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }
        // Starts right after the requests are issued, not after they complete, so the subtitle may
        // refresh before the switch values arrive.
        refreshDndState();
    }

    /**
     * A channel is enabled only when the integration lookup listed it, so an empty list disables
     * both.
     */
    private void updateThirdIntegrationEnable(List<PushType> pushTypeList) {
        SwitchUtils.setAlarmPhoneEnable(pushTypeList.contains(PushType.PUSH_ALARM_PHONE));
        SwitchUtils.setAlarmSMSEnable(pushTypeList.contains(PushType.PUSH_ALARM_SMS));
    }

    @Override
    public boolean getAlarm() {
        return SwitchUtils.isAlarmSwitch();
    }

    /**
     * Builds one group. The alarm row uses switch mode 1 when on and 2 when off. The clickable
     * do-not-disturb row is added only while alarm is on, and it shows the cached subtitle.
     */
    @Override
    public List<MenuBean> getAlarmSwitchList() {
        List<List<IMenuBean>> listList = new ArrayList<>();
        boolean isAlarmSwitch = SwitchUtils.isAlarmSwitch();
        List<IMenuBean> lists = new ArrayList<>();
        IMenuBean iMenuBean = new IMenuBean();
        iMenuBean.setTag("TAG_ALARM");
        iMenuBean.setTitle(MicroContext.getApplication().getString(R.string.thing_system_warin));
        if (isAlarmSwitch) {
            iMenuBean.setSwitchMode(1);
        } else {
            iMenuBean.setSwitchMode(2);
        }
        iMenuBean.setTarget("");
        lists.add(iMenuBean);

        if (isAlarmSwitch) {
            IMenuBean iMenuBeanDND = new IMenuBean();
            iMenuBeanDND.setTag("TAG_ALARM_DND");
            iMenuBeanDND.setTitle(MicroContext.getApplication().getString(R.string.message_dnd_schedule));
            iMenuBeanDND.setClick("1");
            iMenuBeanDND.setSubTitle(deviceAlarmNotDisturbVOListStr);
            iMenuBeanDND.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_message_no_disturbing));
            iMenuBeanDND.setTarget("");
            lists.add(iMenuBeanDND);
        }


        listList.add(lists);
        return MenuUtils.IMenuBeansChangeToMenuBeans(listList);
    }

    /**
     * Builds one group with a family row and a notify row, each using switch mode 1 for on and 2
     * for off. The family row's title depends on whether home management is supported.
     */
    @Override
    public List<MenuBean> getNotifySwitchList() {
        List<List<IMenuBean>> listList = new ArrayList<>();
        boolean isFamilySwitch = SwitchUtils.isFamilySwitch();
        boolean isNotifySwitch = SwitchUtils.isNotifySwitch();
        List<IMenuBean> lists = new ArrayList<>();
        IMenuBean iMenuBeanFamily = new IMenuBean();
        iMenuBeanFamily.setTag("TAG_FAMILY");
        if (FamilyConfigUtil.isSupportHomeManager()) {
            iMenuBeanFamily.setTitle(MicroContext.getApplication().getString(R.string.thing_message_family_enable));
        } else {
            iMenuBeanFamily.setTitle(MicroContext.getApplication().getString(R.string.thing_message_device_enable));
        }
        if (isFamilySwitch) {
            iMenuBeanFamily.setSwitchMode(1);
        } else {
            iMenuBeanFamily.setSwitchMode(2);
        }
        iMenuBeanFamily.setTitleDesc(MicroContext.getApplication().getString(R.string.thing_only_system_notice));
        iMenuBeanFamily.setTarget("");
        lists.add(iMenuBeanFamily);

        IMenuBean iMenuBeanNotify = new IMenuBean();
        iMenuBeanNotify.setTag("TAG_NOTIFY");
        iMenuBeanNotify.setTitle(MicroContext.getApplication().getString(R.string.thing_message_notice_enable));
        if (isNotifySwitch) {
            iMenuBeanNotify.setSwitchMode(1);
        } else {
            iMenuBeanNotify.setSwitchMode(2);
        }
        iMenuBeanNotify.setTitleDesc(MicroContext.getApplication().getString(R.string.thing_only_system_notice));
        iMenuBeanNotify.setTarget("");
        lists.add(iMenuBeanNotify);

        listList.add(lists);
        return MenuUtils.IMenuBeansChangeToMenuBeans(listList);
    }

    /**
     * When alarm is off, this returns a single empty group. Otherwise it shows the system row,
     * plus phone and SMS rows only where enabled, each with an on or off subtitle instead of a
     * switch.
     */
    @Override
    public List<MenuBean> getSystemSwitchList() {
        List<List<IMenuBean>> listList = new ArrayList<>();
        List<IMenuBean> lists = new ArrayList<>();
        if (SwitchUtils.isAlarmSwitch()){
            IMenuBean iMenuBeanSystem = new IMenuBean();
            iMenuBeanSystem.setTag("TAG_ALARM_SYSTEM");
            iMenuBeanSystem.setTitle(MicroContext.getApplication().getString(R.string.thing_system_notice));
            if (SwitchUtils.isAlarmSystemSwitch()){
                iMenuBeanSystem.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_on));
            }else {
                iMenuBeanSystem.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_off));
            }

            iMenuBeanSystem.setTitleDesc(MicroContext.getApplication().getString(R.string.thing_mobile_push));
            iMenuBeanSystem.setTarget("");
            iMenuBeanSystem.setClick("1");
            lists.add(iMenuBeanSystem);
            if (SwitchUtils.isAlarmPhoneEnable()){
                IMenuBean iMenuBeanCall = new IMenuBean();
                iMenuBeanCall.setTag("TAG_ALARM_PHONE");
                iMenuBeanCall.setTitle(MicroContext.getApplication().getString(R.string.thing_phone_notice));
                if (SwitchUtils.isAlarmPhoneSwitch()){
                    iMenuBeanCall.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_on));
                }else {
                    iMenuBeanCall.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_off));
                }
                iMenuBeanCall.setTarget("");
                iMenuBeanCall.setClick("1");
                lists.add(iMenuBeanCall);
            }
            if (SwitchUtils.isAlarmSMSEnable()){
                IMenuBean iMenuBeanSms = new IMenuBean();
                iMenuBeanSms.setTag("TAG_ALARM_MESSAGE");
                iMenuBeanSms.setTitle(MicroContext.getApplication().getString(R.string.thing_short_note_notice));
                if (SwitchUtils.isAlarmSMSSwitch()){
                    iMenuBeanSms.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_on));
                }else {
                    iMenuBeanSms.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_off));
                }
                iMenuBeanSms.setTarget("");
                iMenuBeanSms.setClick("1");
                lists.add(iMenuBeanSms);
            }

        }

        listList.add(lists);
        return MenuUtils.IMenuBeansChangeToMenuBeans(listList);
    }

    /**
     * Continues to requestSupportPhoneSMS whether the callback reports true or false. If
     * dealPushStatus never calls back, no switch statuses are loaded.
     */
    @Override
    public void init() {
        pushStatusModel.dealPushStatus(new PushStatusModel.IPushStatusCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isPushEnable) {
                requestSupportPhoneSMS();
            }
        });
    }

    /**
     * Cancels pending message requests and releases the push instance. Callbacks already in flight
     * are not removed here.
     */
    @Override
    public void onDestroy() {
        ThingHomeSdk.getMessageInstance().cancelAll();
        ThingHomeSdk.getPushInstance().onDestroy();
    }

    /**
     * An empty schedule list sets the "none" text. Otherwise the device do-not-disturb flag
     * chooses between on and off. Both error paths keep the previous text but still report 100, so
     * the screen still refreshes.
     */
    @Override
    public void refreshDndState() {
        ThingHomeSdk.getMessageInstance().getDNDList(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> deviceAlarmNotDisturbVOList) {
                if (deviceAlarmNotDisturbVOList.size() == 0) {
                    NodisturbSwitchModel.this.deviceAlarmNotDisturbVOListStr =
                            mContext.getString(R.string.thing_message_alarm_dnd_schedule_none);
                    resultSuccess(100, null);
                    return;
                }
                ThingHomeSdk.getMessageInstance().getDeviceDNDSetting(new IThingDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isChecked) {
                        deviceAlarmNotDisturbVOListStr = isChecked ?
                                mContext.getString(R.string.thing_message_alarm_dnd_schedule_on) :
                                mContext.getString(R.string.thing_message_alarm_dnd_schedule_off);
                        resultSuccess(100, null);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultSuccess(100, null);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultSuccess(100, null);
            }
        });
    }

    /**
     * Sets the global push status. On success it stores the value locally and reports 909. On
     * error it reports -100 with the SDK code and message.
     */
    @Deprecated
    public void switchPushStatus(final boolean isCheck) {
        ThingHomeSdk.getPushInstance().setPushStatus(isCheck, new IThingDataCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                updatePushStatus(isCheck);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-100, errorCode, errorMessage);
            }
        });
    }

    /**
     * Returns without a request or any result when the wanted value already matches the cache. For
     * example, alarm cached true with isCheck true does nothing. Marketing is compared with the
     * "nodisturb_switch_other" preference, which defaults to true, and setChecked does not update
     * that preference.
     */
    @Override
    public void switchPushStatusByType(final PushType pushType, final boolean isCheck) {
        if (isCheck == SwitchUtils.isAlarmSwitch() && pushType == PushType.PUSH_ALARM
                || isCheck == SwitchUtils.isAlarmSystemSwitch() && pushType == PushType.PUSH_ALARM_SYSTEM
                || isCheck == SwitchUtils.isAlarmPhoneSwitch() && pushType == PushType.PUSH_ALARM_PHONE
                || isCheck == SwitchUtils.isAlarmSMSSwitch() && pushType == PushType.PUSH_ALARM_SMS
                || isCheck == SwitchUtils.isFamilySwitch() && pushType == PushType.PUSH_FAMILY
                || isCheck == SwitchUtils.isNotifySwitch() && pushType == PushType.PUSH_NOTIFY
                || isCheck == PreferencesUtil.getBoolean("nodisturb_switch_other", true)
                && pushType == PushType.PUSH_MARKETING) {
            return;
        }
        // The cache is written only after the SDK accepts the change, so a failed request leaves
        // the old value and reports -100.
        ThingHomeSdk.getPushInstance().setPushStatusByType(pushType, isCheck, new IThingDataCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                setChecked(pushType, isCheck);
                resultSuccess(100, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-100, errorCode, errorMessage);
            }
        });
    }
}
