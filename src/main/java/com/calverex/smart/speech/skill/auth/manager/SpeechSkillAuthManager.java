package com.calverex.smart.speech.skill.auth.manager;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean;

import java.util.ArrayList;

/**
 * Opens a voice assistant skill's authorization (its widget address) when a third-party control
 * entry carries one, and lists the third-party platforms the cloud offers.
 */
public class SpeechSkillAuthManager {
    private final Business business = new Business();

    /** Whether the operate was a skill authorization and was opened here. */
    public boolean dealWithSkillOperate(Context context, String operate) {
        if (context == null || TextUtils.isEmpty(operate)) {
            return false;
        }
        UrlRouter.execute(context, operate);
        return true;
    }

    /**
     * Whether a skill list page was opened here; the app has no skill list page of its own, so the
     * caller opens its more-services page.
     */
    public boolean dealWithOpenSkillListPage(Context context) {
        return false;
    }

    /** The third-party platforms of the given type, as the cloud lists them. */
    public void getThirdPartyInfoBean(int type, Business.ResultListener<ArrayList<ThirdPartyInfoBean>> listener) {
        ApiParams params = new ApiParams("m.life.app.third.integration.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("type", type);
        business.asyncArrayList(params, ThirdPartyInfoBean.class, listener);
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
