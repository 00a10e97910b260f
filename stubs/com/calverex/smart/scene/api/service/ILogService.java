// Stand-in for the IoT cloud SDK's scene kit: the run logs of a home's scenes.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogList;

import java.util.List;

public interface ILogService {
    void getExecuteLogAll(long relationId, long startTime, long endTime, int size, String lastId,
                          Long lastRecordTime, IResultCallback<ExecuteLogList> callback);

    void getSceneLogInfoAll(long relationId, long startTime, long endTime, int size, String lastId,
                            Long lastRecordTime, IResultCallback<ExecuteLogList> callback);

    void getDeviceLogAll(long relationId, String deviceId, long startTime, long endTime, int size,
                         String lastId, Long lastRecordTime, IResultCallback<ExecuteLogList> callback);

    void getExecuteLogDetail(long relationId, String eventId, long startTime, long endTime, long returnType,
                             IResultCallback<List<ExecuteLogDetail>> callback);

    void hasNewlyGeneratedSceneLog(long relationId, IResultCallback<Boolean> callback);
}
