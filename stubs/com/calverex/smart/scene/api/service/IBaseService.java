// Stand-in for the IoT cloud SDK's scene kit: a home's scenes (list, detail, save, delete, switch, sort).
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.NormalScene;

import java.util.List;

public interface IBaseService {
    void getSimpleSceneAll(long relationId, IResultCallback<List<NormalScene>> callback);

    void getHomeSimpleScenesByType(long relationId, int sceneType, Integer page, Integer pageSize,
                                   IResultCallback<List<NormalScene>> callback);

    void getSceneALlMemberCache(long relationId, IResultCallback<List<NormalScene>> callback);

    void getSceneDetail(long relationId, String sceneId, IResultCallback<NormalScene> callback);

    void getSceneDetailV1(long relationId, String sceneId, Integer ruleGenre, boolean homeMode,
                          IResultCallback<NormalScene> callback);

    void saveScene(long relationId, NormalScene scene, IResultCallback<NormalScene> callback);

    void modifyScene(Boolean needCleanGidSid, String sceneId, NormalScene scene, IResultCallback<NormalScene> callback);

    void deleteSceneWithHomeId(long relationId, String sceneId, IResultCallback<Boolean> callback);

    void enableAutomation(String sceneId, IResultCallback<Boolean> callback);

    void disableAutomation(String sceneId, IResultCallback<Boolean> callback);

    void sortSceneList(long relationId, List<String> sceneIds, IResultCallback<Boolean> callback);
}
