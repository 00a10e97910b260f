/*
 * Builds a JSON object describing the current user for H5 pages. temporaryUser is always present,
 * and it is true only when the user plugin returns a user whose type equals TYPE_TEMPORARY_USER.
 * The profile fields are added only when a user exists.
 */
package com.calverex.smart.jsbridge.utils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.interior.api.IThingUserPlugin;

public class UserInfoUtil {

    private static final int TYPE_TEMPORARY_USER = 8;

    /**
     * 是否是临时用户
     * @return
     */
    @NonNull
    public static JSONObject genTemporaryUser() {
        JSONObject object = new JSONObject();
        IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
        if (plugin != null) {
            User user = plugin.getUserInstance().getUser();
            // 临时用户判断
            if (user != null && user.getUserType() == TYPE_TEMPORARY_USER) {
                object.put("temporaryUser", true);
            } else {
                object.put("temporaryUser", false);
            }
            // With no user the object holds only temporaryUser, so callers must treat the profile
            // keys as optional.
            if (user != null){
                object.put("nickname", user.getNickName());
                object.put("userName", user.getUsername());
                object.put("mobile", user.getMobile());
                object.put("email", user.getEmail());
                object.put("phoneCode", user.getPhoneCode());
            }
        } else {
            object.put("temporaryUser", false);
        }
        return object;
    }
}
