package com.calverex.smart.speech.skill.auth.manager;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean;

import java.util.ArrayList;

/**
 * Opens a voice assistant skill's authorization (its widget address) when a third-party control
 * entry carries one, and lists the cloud's third-party platforms.
 */
public class SpeechSkillAuthManager {
    private static final String API_THIRD_PARTY_INFO = "thing.m.third.party.info.list";

    private final Business business = new Business();

    /** The cloud's third-party platforms of one kind (0: the app's services, 1: device controls). */
    public void getThirdPartyInfoBean(int type, Business.ResultListener<ArrayList<ThirdPartyInfoBean>> listener) {
        ThingApiParams params = new ThingApiParams(API_THIRD_PARTY_INFO, "1.0");
        params.putPostData("type", type);
        business.asyncArrayList(params, ThirdPartyInfoBean.class, listener);
    }

    public void onDestroy() {
        business.onDestroy();
    }

    /** Whether the operate was a skill authorization and was opened here. */
    public boolean dealWithSkillOperate(Context context, String operate) {
        if (context == null || TextUtils.isEmpty(operate)) {
            return false;
        }
        UrlRouter.execute(context, operate);
        return true;
    }
}
