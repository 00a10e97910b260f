/*
 * Turns the server's third-party integration list into push types for the phone and SMS alarm
 * channels. getPushTypes keeps items whose icon flag is "1" and whose name key matches one of the
 * two keys. Both failure and success call back, with a failure giving an empty list.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalCenterCore;
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThirdIntegrationModel {

    /**
     * Name keys that the integration items are matched against: SMS maps to PUSH_ALARM_SMS and
     * call maps to PUSH_ALARM_PHONE.
     */
    public static final String KEY_PUSH_SMS_SERVICE = "personal_push_sms_service";
    public static final String KEY_CALL_SERVICE = "personal_push_call_service";
    private final IPersonalCenterCore mPersonalCenterCore;

    public ThirdIntegrationModel() {
        mPersonalCenterCore = PersonalCore.newPersonalCenterCore();

    }

    /**
     * For example, a call item with icon flag "1" and an SMS item with icon flag "0" give
     * [PUSH_ALARM_PHONE]. Matching items that appear twice are added twice.
     */
    public void getPushTypes(IThirdIntegrationCallback<List<PushType>> callback){
        mPersonalCenterCore.requestThirdIntegration(new Business.ResultListener<List<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, List<ThirdIntegrationBean> thirdIntegrationBeans, String apiName) {
                // Collections.EMPTY_LIST is a shared immutable list, so callbacks must copy it
                // rather than modify it.
                callback.onSuccess(Collections.EMPTY_LIST);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, List<ThirdIntegrationBean> thirdIntegrationBeans, String apiName) {
                List<PushType> pushTypeList = new ArrayList();
                for (ThirdIntegrationBean thirdIntegrationBean : thirdIntegrationBeans) {
                    if ("1".equals(thirdIntegrationBean.getIconShow())) {
                        if (KEY_CALL_SERVICE.equals(thirdIntegrationBean.getNameKey())) {
                            pushTypeList.add(PushType.PUSH_ALARM_PHONE);
                        }else if (KEY_PUSH_SMS_SERVICE.equals(thirdIntegrationBean.getNameKey())) {
                            pushTypeList.add(PushType.PUSH_ALARM_SMS);
                        }
                    }
                }
                callback.onSuccess(pushTypeList);
            }
        });
    }

    public interface IThirdIntegrationCallback<T> {
        void onSuccess(T success);
    }
}
