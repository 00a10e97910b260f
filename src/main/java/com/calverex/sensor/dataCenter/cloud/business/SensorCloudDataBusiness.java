package com.calverex.sensor.dataCenter.cloud.business;

import com.calverex.sensor.dataCenter.cloud.bean.SenseDataQueryResultRes;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.business.BusinessResult;

/**
 * Asks the cloud for the history of the temperature (temp_current) or humidity (humidity_value)
 * data point.
 */
public class SensorCloudDataBusiness extends Business implements ISensorCloudDataBusiness {

    private static final String API_DATA_LIST = "thing.m.sensor.dp.history.list";
    private static final String API_DATA_COUNT = "thing.m.sensor.dp.history.count";

    private static String dpCode(ThingSensorTemHumDBType type) {
        return type == ThingSensorTemHumDBType.HUM ? "humidity_value" : "temp_current";
    }

    @Override
    public SenseDataQueryResultRes syncRequestCloudData(String devId, ThingSensorTemHumDBType type, long startTime,
            long endTime, String lastRowKey, int limit) {
        ThingApiParams params = new ThingApiParams(API_DATA_LIST, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("dpCode", dpCode(type));
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("lastRowKey", lastRowKey);
        params.putPostData("limit", limit);
        BusinessResult<SenseDataQueryResultRes> result = syncRequest(params, SenseDataQueryResultRes.class);
        if (result.getBizResponse() == null || !result.getBizResponse().isSuccess()) {
            LogUtil.e("SensorCloudDataBusiness--syncRequestCloudData failed "
                    + (result.getBizResponse() == null ? null : result.getBizResponse().getErrorCode()));
            return null;
        }
        return result.getBizResult();
    }

    @Override
    public long syncRequestCloudDataCount(String devId, ThingSensorTemHumDBType type, long startTime, long endTime) {
        ThingApiParams params = new ThingApiParams(API_DATA_COUNT, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("dpCode", dpCode(type));
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        BusinessResult<Long> result = syncRequest(params, Long.class);
        if (result.getBizResponse() == null || !result.getBizResponse().isSuccess() || result.getBizResult() == null) {
            return -1;
        }
        return result.getBizResult();
    }
}
