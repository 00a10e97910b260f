package com.calverex.smart.rnplugin.trctscenepanelmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTScenePanelManagerSpec {

    void bindSigMeshBtn(ReadableMap readableMap, final Callback success, final Callback failure);

    void clearActionInDev(ReadableMap readableMap, final Callback success, final Callback failure);

    void createAction(ReadableMap readableMap, final Callback success, final Callback failure);

    void createAuto(ReadableMap readableMap);

    void createCondition(ReadableMap readableMap, final Callback success, final Callback failure);

    void createManualWithoutGateway(ReadableMap readableMap, final Callback success, final Callback failure);

    void createScene(ReadableMap readableMap);

    void deleteAuto(ReadableMap readableMap);

    void editAction(ReadableMap readableMap, final Callback success, final Callback failure);

    void editCondition(ReadableMap readableMap, final Callback success, final Callback failure);

    void editManualWithoutGateway(ReadableMap readableMap, final Callback success, final Callback failure);

    void enableScene(String sceneId, boolean enable, final Callback success, final Callback failure);

    void getAllSceneAndAuto(final Callback success, final Callback failure);

    void getAutoStatus(final String sceneId, final Callback success, final Callback failure);

    void getDeviceLog(ReadableMap readableMap, final Callback success, final Callback failure);

    void getInititalExtraInfo(Callback callback, Callback failure);

    void getLogDetail(ReadableMap readableMap, final Callback success, final Callback failure);

    void getSceneAndAuto(final String devId, final Callback success, final Callback failure);

    void getSceneLog(ReadableMap readableMap, final Callback success, final Callback failure);

    void openPreConditionPage(ReadableMap readableMap, final Callback success, final Callback failure);

    void openRecommendSceneDetail(ReadableMap readableMap, Callback success, Callback failure);

    void saveSceneAction(ReadableMap readableMap);

    void showColorfulDialog(ReadableMap readableMap, final Callback success, final Callback failure);
}
