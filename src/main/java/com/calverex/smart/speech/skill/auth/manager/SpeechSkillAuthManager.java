package com.calverex.smart.speech.skill.auth.manager;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.api.router.UrlRouter;

/**
 * Opens a voice assistant skill's authorization (its widget address) when a third-party control
 * entry carries one.
 */
public class SpeechSkillAuthManager {
    /** Whether the operate was a skill authorization and was opened here. */
    public boolean dealWithSkillOperate(Context context, String operate) {
        if (context == null || TextUtils.isEmpty(operate)) {
            return false;
        }
        UrlRouter.execute(context, operate);
        return true;
    }
}
