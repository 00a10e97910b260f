/*
 * Keeps one jump rope honor record per bound user and device product in the local health database.
 * Both entry points parse a JSON request and resolve the device from its devId. Each fails through
 * the callback with code -1 when the id is empty or the device is unknown. query returns the
 * stored record as JSON, or the string "true" when none exists. report checks the level and count
 * with JumpRopeHonorLevEnum, inserts or updates the record, and returns that check's result.
 */
package com.calverex.smart.health.parse.rope;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.RopeHonorRequest;
import com.calverex.smart.health.bean.rope.RopeHonorData;
import com.calverex.smart.health.model.JumpRopeHonorLevEnum;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.UUID;

/**
 * 跳绳荣耀等级业务处理类
 */
public class RopeHonorParse {

    /**
     * 查询本地保存的最高等级
     * @param params  devId 设备id
     * @param callback
     */
    public static void query(String params, HealthDataService.HealthCallback callback) {
        // A null callback is allowed, since every exit checks it before use, but then the lookup
        // runs with no result delivered.
        HealthRequest request = JSON.parseObject(params, HealthRequest.class);
        if (TextUtils.isEmpty(request.devId)) {
            if (callback != null) {
                callback.onFailure("deviceId is not", -1);
            }
            return;
        }

        DeviceBean iTuyaDevice = Utils.getDataInstance().getDeviceBean(request.devId);
        if (iTuyaDevice == null) {
            if (callback != null) {
                callback.onFailure("deviceBean is not", -1);
            }
            return;
        }


        String bindUser = Utils.getBindUser();
        // Records are keyed by bound user and product id, not device id, so two devices of the
        // same product read and write one shared record.
        RopeHonorData honorData = HealthDataBase.getInstance().getRopeHonorDao().loadData(bindUser,  iTuyaDevice.productId);
        if (honorData == null) {
            L.d("health_data_center", "honorData is null return true");
            //没有本地记录，返回true
            if (callback != null) {
                callback.onSuccess("true");
            }
            return;
        }

        // Stored snake_case fields are renamed to camelCase keys, and uid comes from the current
        // bound user, not from the record.
        JSONObject object = new JSONObject();
        object.put("challengeLevel", honorData.challenge_level);
        object.put("uid", bindUser);
        object.put("gmtModified", honorData.gmt_modified);
        object.put("challengeSize", honorData.challenge_size);
        object.put("productId", honorData.product_id);
        object.put("gmtCreate", honorData.gmt_create);

        L.d("health_data_center", "honorData:" + JSON.toJSONString(honorData));

        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(object));
        }
    }

    /**
     * 上报
     * @param params  devId 设备id, level 等级, size 个数
     * @param callback
     */
    public static void report(String params, HealthDataService.HealthCallback callback) {
        RopeHonorRequest request = JSON.parseObject(params, RopeHonorRequest.class);
        if (TextUtils.isEmpty(request.devId)) {
            if (callback != null) {
                callback.onFailure("deviceId is not", -1);
            }
            return;
        }

        DeviceBean iTuyaDevice = Utils.getDataInstance().getDeviceBean(request.devId);
        if (iTuyaDevice == null) {
            if (callback != null) {
                callback.onFailure("deviceBean is not", -1);
            }
            return;
        }

        //是否达到荣耀等级
        boolean isMax = JumpRopeHonorLevEnum.check(request.level, request.size);

        // The stored level is overwritten by request.level without comparing it to the old value.
        String bindUser = Utils.getBindUser();
        //查询缓存的最高等级
        RopeHonorData honorData = HealthDataBase.getInstance().getRopeHonorDao().loadData(bindUser, iTuyaDevice.productId);
        if (honorData == null) {
            honorData = new RopeHonorData();
            // A new record gets a random UUID. Later reports keep it, because they modify and
            // update the loaded object.
            honorData.uuid = UUID.randomUUID().toString();
            honorData.challenge_level = request.level;
            if (isMax) {
                // When the check passes, -1 is stored in place of the count. For example, a true
                // check saves -1 rather than request.size.
                honorData.challenge_size = -1;
            } else {
                honorData.challenge_size = request.size;
            }
            honorData.gmt_modified = System.currentTimeMillis();
            honorData.gmt_create = System.currentTimeMillis();
            honorData.product_id = iTuyaDevice.productId;
            honorData.userId = bindUser;

            //保存本地
            HealthDataBase.getInstance().getRopeHonorDao().insert(honorData);
        } else {
            //更新数据，不更新创建时间gmt_create
            honorData.challenge_level = request.level;
            if (isMax) {
                honorData.challenge_size = -1;
            } else {
                honorData.challenge_size = request.size;
            }
            honorData.gmt_modified = System.currentTimeMillis();

            //保存本地
            HealthDataBase.getInstance().getRopeHonorDao().update(honorData);
        }

        if (callback != null) {
            // The caller receives the check result as the text "true" or "false", not the saved
            // record.
            callback.onSuccess(String.valueOf(isMax));
        }
    }

}
