// Stand-in for the IoT cloud SDK's personal message kit: push switches by type and the devices
// chosen for LINE push.
package com.calverex.smart.personal.message.core.business;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class LinePushDeviceManagerBusiness extends Business {
    public void setPushSwitchByType(int type, boolean isClose, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.msg.push.switch.set", "1.0");
        params.putPostData("type", type);
        params.putPostData("isClose", isClose);
        asyncRequestBoolean(params, listener);
    }

    public void getPushSwitchStatusByType(int type, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.msg.push.switch.get", "1.0");
        params.putPostData("type", type);
        asyncRequestBoolean(params, listener);
    }

    public void getPushDeviceList(long homeId, ResultListener<ArrayList<LinePushDeviceBean>> listener) {
        ApiParams params = new ApiParams("thing.m.line.push.device.list", "1.0");
        params.putPostData("homeId", homeId);
        asyncArrayList(params, LinePushDeviceBean.class, listener);
    }

    public void getCheckedPushDeviceList(ResultListener<ArrayList<LinePushDeviceBean>> listener) {
        asyncArrayList(new ApiParams("thing.m.line.push.device.checked", "1.0"), LinePushDeviceBean.class, listener);
    }

    public void savePushDeviceList(List<String> devIds, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.line.push.device.save", "1.0");
        params.putPostData("devIds", JSON.toJSONString(devIds));
        asyncRequestBoolean(params, listener);
    }

    public void saveFinalPushDeviceList(List<String> devIds, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.line.push.device.save.final", "1.0");
        params.putPostData("devIds", JSON.toJSONString(devIds));
        asyncRequestBoolean(params, listener);
    }

    public void getLineUUid(String uid, String nativeUrl, int appId, ResultListener<String> listener) {
        ApiParams params = new ApiParams("thing.m.line.uuid.get", "1.0");
        params.putPostData("uid", uid);
        params.putPostData("nativeUrl", nativeUrl);
        params.putPostData("appId", appId);
        asyncRequest(params, String.class, listener);
    }
}
