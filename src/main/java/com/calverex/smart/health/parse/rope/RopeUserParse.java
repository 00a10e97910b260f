/*
 * Reads and writes the rope user profile stored per device and bound user, exchanged with callers
 * as a list of healthCode/healthValue objects. get takes the first stored UserInfo and emits an
 * item for each field that is set, plus a username item and a fixed ranking item. When nothing is
 * stored it returns an empty array. save loads the same record, or creates and inserts one seeded
 * from the logged-in account, then applies the incoming items by code and writes the record back
 * with updateUsers. Sex is stored as an int: 2 for female, 1 for male, and 0 for unset.
 */
package com.calverex.smart.health.parse.rope;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.Utils;

import java.util.List;
import java.util.UUID;

/**
 * 保存用户信息，用户信息编辑业务类
 */
public class RopeUserParse {


    //绳子用户性别

    private static final String ROPE_SEX = "sex";

    /**
     * These are the text values for the sex item; on save, anything other than female is stored as
     * male.
     */
    private static final String SEX_MALE = "male";

    private static final String SEX_FEMALE = "female";

    //绳子用户出生年月字段 传Long类型
    private static final String ROPE_BIRTH = "birth";

    //绳子用户身高
    private static final String ROPE_HEIGHT = "height";
    //身高单位
    private static final String ROPE_HEIGHT_UNIT = "height_unit";

    //绳子用户体重
    private static final String ROPE_WEIGHT = "weight";
    //体重单位
    private static final String ROPE_WEIGHT_UNIT = "weight_unit";

    //绳子用户时区id
    private static final String ROPE_TIME_ZONE = "time_zone_id";

    //绳子用户目标
    private static final String ROPE_JUMP_TARGET = "jump_rope_target";

    //绳子用户名称
    private static final String ROPE_USER_NAME = "username";
    //绳子图标
    private static final String ROPE_AVATAR = "avatar";

    /**
     * Keys of every item object, both in the list get returns and in the list save reads.
     */
    private static final String HEALTH_CODE = "healthCode";

    private static final String HEALTH_VALUE = "healthValue";


    /**
     * Null or empty values are written as "", so every item carries a string healthValue.
     */
    private static JSONObject addItem(String healthCode, String heathValue) {
        JSONObject object = new JSONObject();
        object.put(HEALTH_CODE, healthCode);
        if (TextUtils.isEmpty(heathValue)) {
            object.put(HEALTH_VALUE, "");
        } else {
            object.put(HEALTH_VALUE, heathValue);
        }
        return object;
    }

    public static void get(String params, HealthDataService.HealthCallback callback) {
        HealthRequest request = JSON.parseObject(params, HealthRequest.class);
        // If several rows match the device and bound user, only the first is used, here and in
        // save.
        List<UserInfo> userData = HealthDataBase.getInstance().getUserDao().loadUserForDevice(request.devId, Utils.getBindUser());
        String result;
        if (userData != null && userData.size() > 0) {
            UserInfo userInfo = userData.get(0);
            JSONArray jsonArray = new JSONArray();
            // Numeric fields treat 0 as unset and are skipped, and birthday is skipped when not
            // positive. Sex 2 maps to female, and any other non-zero value maps to male.
            if (userInfo.sex != 0) {
                jsonArray.add(addItem(ROPE_SEX, userInfo.sex == 2 ? SEX_FEMALE : SEX_MALE));
            }
            if (userInfo.birthday > 0) {
                jsonArray.add(addItem(ROPE_BIRTH, String.valueOf(userInfo.birthday)));
            }
            if (userInfo.height != 0) {
                jsonArray.add(addItem(ROPE_HEIGHT, String.valueOf(userInfo.height)));
                // A unit is sent only together with its value and defaults to cm or kg when blank.
                // For example, a float height of 175 with no unit yields height "175.0" and
                // height_unit "cm".
                jsonArray.add(addItem(ROPE_HEIGHT_UNIT, TextUtils.isEmpty(userInfo.heightUnit) ? "cm" : userInfo.heightUnit));
            }
            if (userInfo.weight != 0) {
                jsonArray.add(addItem(ROPE_WEIGHT, String.valueOf(userInfo.weight)));
                jsonArray.add(addItem(ROPE_WEIGHT_UNIT, TextUtils.isEmpty(userInfo.weightUnit) ? "kg" : userInfo.weightUnit));
            }
            if (!TextUtils.isEmpty(userInfo.timeZoneId)) {
                jsonArray.add(addItem(ROPE_TIME_ZONE, userInfo.timeZoneId));
            }
            if (userInfo.jumpRopeTarget != 0) {
                jsonArray.add(addItem(ROPE_JUMP_TARGET, String.valueOf(userInfo.jumpRopeTarget)));
            }
            // username is always included, as "" when the stored name is null.
            jsonArray.add(addItem(ROPE_USER_NAME, userInfo.userName));
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                jsonArray.add(addItem(ROPE_AVATAR, userInfo.avatar));
            }

            // This fixed item is appended to every non-empty profile.
            jsonArray.add(addItem("ranking_rope_skipping_count", "false"));

            result = JSON.toJSONString(jsonArray);
        } else {
            result = JSON.toJSONString(new JSONArray());
        }
        L.d("health_data_center", "RopeUserParse get:" + result);

        if (callback != null) {
            callback.onSuccess(result);
        }
    }


    /**
     *
     * @param params 保存 devId 设备ID,  userInfo 用户信息，包含了性别、出生年月、身高、体重、所在时区、跳绳目标
     */
    public static void save(String params, HealthDataService.HealthCallback callback) {
        // params must contain a userInfo array and a devId.
        JSONObject jsonObject = JSON.parseObject(params);
        JSONArray jsonArray = jsonObject.getJSONArray("userInfo");
        String devId = jsonObject.getString("devId");
        List<UserInfo> userData = HealthDataBase.getInstance().getUserDao().loadUserForDevice(devId, Utils.getBindUser());
        UserInfo userInfo;
        // A missing record is created and inserted first, so the updateUsers call at the end
        // targets a row that already exists.
        if (userData == null || userData.size() == 0) {
            userInfo = new UserInfo();
            String id = UUID.randomUUID().toString();
            userInfo.devId = devId;
            userInfo.id = id;
            IUser userInstance = Utils.getUserInstance();
            if (userInstance != null) {
                User user = userInstance.getUser();
                if (user != null) {
                    userInfo.bindUser = user.getUid();
                    String userNickname = user.getNickName();
                    // The display name falls back from nickname to mobile to email. bindUser,
                    // avatar and userName stay unset when no user instance or user is available.
                    if (TextUtils.isEmpty(userNickname)) {
                        if (!TextUtils.isEmpty(user.getMobile())) {
                            userNickname = user.getMobile();
                        } else {
                            userNickname = user.getEmail();
                        }
                    }
                    userInfo.avatar = user.getHeadPic();
                    userInfo.userName = userNickname;
                }
            }
            //插入初始化userInfo信息
            HealthDataBase.getInstance().getUserDao().insertUsers(userInfo);
        } else {
            userInfo = userData.get(0);
        }

        // Items are applied in order, so a repeated code keeps its last value. Null entries are
        // skipped, and codes such as username, avatar or any unlisted one are ignored.
        for (Object datum : jsonArray) {
            JSONObject object = (JSONObject) datum;
            if (object == null) {
                continue;
            }
            String healthCode = object.getString(HEALTH_CODE);
            String healthValue = object.getString(HEALTH_VALUE);

            switch (healthCode) {
                case ROPE_SEX:
                    // Any value other than female, including unknown text, is stored as 1.
                    userInfo.sex = (healthValue.equals(SEX_FEMALE) ? 2 : 1);
                    break;

                case ROPE_TIME_ZONE:
                    userInfo.timeZoneId = healthValue;
                    break;

                case ROPE_JUMP_TARGET:
                    // Numeric items are parsed from text. A non-numeric value throws
                    // NumberFormatException, and the update below is then never reached.
                    userInfo.jumpRopeTarget = Integer.parseInt(healthValue);
                    break;

                case ROPE_WEIGHT:
                    userInfo.weight = Float.parseFloat(healthValue);
                    break;

                case ROPE_WEIGHT_UNIT:
                    userInfo.weightUnit = healthValue;
                    break;

                case ROPE_HEIGHT:
                    userInfo.height = Float.parseFloat(healthValue);
                    break;

                case ROPE_HEIGHT_UNIT:
                    userInfo.heightUnit = healthValue;
                    break;

                case ROPE_BIRTH:
                    userInfo.birthday = Long.parseLong(healthValue);
                    break;

                default:
                    break;
            }
        }

        // Changes are written back whether the record was just inserted or loaded, and success is
        // reported with an empty string.
        HealthDataBase.getInstance().getUserDao().updateUsers(userInfo);

        if (callback != null) {
            callback.onSuccess("");
        }

    }

}
