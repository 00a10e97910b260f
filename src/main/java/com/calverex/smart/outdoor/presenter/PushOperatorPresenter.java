package com.calverex.smart.outdoor.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.calverex.smart.outdoor.R;
import com.calverex.smart.outdoor.ValuesAddServiceModuleApp;
import com.calverex.smart.outdoor.bean.ThirdPartTask;
import com.calverex.smart.outdoor.bean.UserThirdPartInfoBean;
import com.calverex.smart.outdoor.bean.event.ValuesAddedEvent;
import com.calverex.smart.outdoor.view.IPushOperatorView;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice-method picker: app push, phone call and SMS rows, checked as the caller asked; the
 * notices left for calls and SMS from the user's packages; the purchase pages from the user's
 * third-party services. Saving posts the checked methods as scene tasks under the caller's tag.
 */
public class PushOperatorPresenter extends BasePresenter {
    public static final String KEY_PUSH = "personal_push_message_service";
    public static final String KEY_CALL = "personal_push_call_service";
    public static final String KEY_SMS = "personal_push_sms_service";

    private final Activity mActivity;
    private final IPushOperatorView mView;
    private final List<UserThirdPartInfoBean> mList = new ArrayList<>();

    public PushOperatorPresenter(Activity activity, IPushOperatorView view) {
        super(activity);
        mActivity = activity;
        mView = view;
        Intent intent = activity.getIntent();
        mList.add(row(KEY_PUSH, R.string.scene_push_notice_service, intent.getBooleanExtra("isChoosePush", false)));
        mList.add(row(KEY_CALL, R.string.scene_phone_notice_service, intent.getBooleanExtra("isChoosePhone", false)));
        mList.add(row(KEY_SMS, R.string.scene_note_notice_service, intent.getBooleanExtra("isChooseSms", false)));
        mView.showChooseList(mList);
        getPurchaseUrls();
        getMobileTimesCount();
        getNoteTimesCount();
    }

    private UserThirdPartInfoBean row(String key, int name, boolean checked) {
        UserThirdPartInfoBean bean = new UserThirdPartInfoBean();
        bean.setNameKey(key);
        bean.setName(mActivity.getString(name));
        bean.setChecked(checked);
        return bean;
    }

    private UserThirdPartInfoBean find(String key) {
        for (UserThirdPartInfoBean bean : mList) {
            if (TextUtils.equals(key, bean.getNameKey())) {
                return bean;
            }
        }
        return null;
    }

    private void getPurchaseUrls() {
        PersonalCore.newPersonalCenterCore().requestThirdIntegration(new Business.ResultListener<List<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse response, List<ThirdIntegrationBean> beans, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, List<ThirdIntegrationBean> beans, String apiName) {
                for (ThirdIntegrationBean service : beans) {
                    UserThirdPartInfoBean bean = find(service.getNameKey());
                    if (bean != null) {
                        bean.setUrl(service.getUrl());
                    }
                }
            }
        });
    }

    private Business.ResultListener<AlarmTimesCount> timesOf(final String key) {
        return new Business.ResultListener<AlarmTimesCount>() {
            @Override
            public void onFailure(BusinessResponse response, AlarmTimesCount count, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, AlarmTimesCount count, String apiName) {
                UserThirdPartInfoBean bean = find(key);
                if (bean != null && count != null) {
                    bean.setTimes(count.getRemainCount());
                    mView.showChooseList(mList);
                }
            }
        };
    }

    /** Reloads the phone-call notices left. */
    public void getMobileTimesCount() {
        PersonalMessageCore.newThingSmartMessagePushCore().getAlarmPhoneTimesCount(timesOf(KEY_CALL));
    }

    /** Reloads the SMS notices left. */
    public void getNoteTimesCount() {
        PersonalMessageCore.newThingSmartMessagePushCore().getAlarmSMSTimesCount("sms_notification", timesOf(KEY_SMS));
    }

    /**
     * Posts the checked methods as scene tasks to the caller that started the picker, and closes it.
     */
    public void saveOperators(List<UserThirdPartInfoBean> beans) {
        List<SceneTask> tasks = new ArrayList<>();
        for (UserThirdPartInfoBean bean : beans) {
            if (!bean.isChecked()) {
                continue;
            }
            SceneTask task = new SceneTask();
            if (KEY_PUSH.equals(bean.getNameKey())) {
                task.setActionExecutor("appPushTrigger");
            } else if (KEY_CALL.equals(bean.getNameKey())) {
                task.setActionExecutor("mobileVoiceSend");
            } else if (KEY_SMS.equals(bean.getNameKey())) {
                task.setActionExecutor("smsSend");
            } else {
                continue;
            }
            task.setEntityName(bean.getName());
            tasks.add(task);
        }
        String tag = mActivity.getIntent().getStringExtra(ValuesAddServiceModuleApp.INTENT_CALLBACK_KEY);
        ThingLiveBus.of(ValuesAddedEvent.class).taskAdded().postValue(new ThirdPartTask(tag, JSON.toJSONString(tasks)));
        mActivity.finish();
    }
}
