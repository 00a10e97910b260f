/*
 * Bridges scene-panel calls from a React Native page to the app's scene services and returns the
 * results through React Native callbacks. Nearly every bridged method first offers the request to
 * an optional pluggable service: the plug router for page flows, the plug API for data queries. It
 * falls back to the built-in route service, the ScenePanelUtils base and log services, or a URL
 * route only when the pluggable service is absent or answers UNPROCESSED. Service callbacks are
 * adapted so that JS receives either one success value or a failure call, usually with no
 * arguments. The module registers itself as a lifecycle listener in initialize(), creates its
 * presenter lazily on resume, and destroys the presenter and the services on host destroy.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctscenepanelmanager.ITRCTScenePanelManagerSpec;
import com.calverex.smart.rnplugin.trctscenepanelmanager.model.SceneAndAutoModel;
import com.calverex.smart.rnplugin.trctscenepanelmanager.presenter.ThingRCScenePresenter;
import com.calverex.smart.rnplugin.trctscenepanelmanager.utils.ScenePanelUtils;
import com.calverex.smart.scene.business.service.SceneRNRouterService;
import com.calverex.smart.scene.business.util.MicroServiceUtil;
import com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNRouterService;
import com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNService;
import com.calverex.smart.scene.edit.plug.api.rn.IPlugSceneRNApi;
import com.calverex.smart.scene.edit.plug.api.rn.IPlugSceneRNRouter;
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.SceneStatusType;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public class TRCTScenePanelManager extends ReactContextBaseJavaModule implements ITRCTScenePanelManagerSpec, LifecycleEventListener {

    private static final String TAG = "TRCTScenePanelManager";
    /**
     * Optional pluggable data service, found by interface name in the constructor. It may be null,
     * and every use checks for null before calling it.
     */
    private IPlugSceneRNApi mPlugSceneRNApi;

    /**
     * Created on the first suitable onHostResume and released in onHostDestroy. It stays null
     * until an activity exists and the catalyst instance is active.
     */
    private ThingRCScenePresenter mPresenter;

    /**
     * Filled by the field initializer, which runs before the constructor body, so it is available
     * to every bridged method. Each method still checks it for null.
     */
    private SceneRNRouterService mSceneRouteService = MicroServiceUtil.INSTANCE.getSceneRnRouterService();
    /**
     * Optional pluggable router for page flows that need an Activity. When present, it is always
     * tried before mSceneRouteService.
     */
    private IPlugSceneRNRouter mPlugSceneRNRouter;

    public TRCTScenePanelManager(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        // The lookup key is the class name of AbsPlugSceneRNService, and the result is cast to
        // IPlugSceneRNApi. A registered service that does not implement that interface fails here
        // with a ClassCastException. When nothing is registered, the field stays null.
        this.mPlugSceneRNApi = (IPlugSceneRNApi) MicroContext.findServiceByInterface(AbsPlugSceneRNService.class.getName());
        // The plug router is looked up the same way, keyed by AbsPlugSceneRNRouterService's class
        // name.
        this.mPlugSceneRNRouter = (IPlugSceneRNRouter) MicroContext.findServiceByInterface(AbsPlugSceneRNRouterService.class.getName());
    }

    /**
     * Whether any condition or action of the scene targets the given device.
     */
    private Boolean hasDevice(NormalScene normalScene, String devId) {
        // Conditions are scanned first and actions second, and each loop stops at its first match.
        // For example, a scene whose second condition has entity id "d1" returns true for devId
        // "d1" without reading any action.
        boolean found = false;
        // A scene with a null condition list skips this loop and is judged only by its actions.
        if (normalScene.getConditions() != null) {
            Iterator<SceneCondition> it = normalScene.getConditions().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // TextUtils.equals treats two nulls as equal, so a null devId would match an
                // entity with a null id. getSceneAndAuto rejects empty ids before calling this
                // method.
                if (TextUtils.equals(it.next().getEntityId(), devId)) {
                    found = true;
                    break;
                }
            }
        }
        // Actions are read only when no condition matched. A scene with both lists null returns
        // false.
        if (!found && normalScene.getActions() != null) {
            Iterator<SceneAction> it = normalScene.getActions().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (TextUtils.equals(it.next().getEntityId(), devId)) {
                    found = true;
                    break;
                }
            }
        }
        // Returned boxed; callers unbox it with booleanValue().
        return Boolean.valueOf(found);
    }

    @Override
    @ReactMethod
    public void bindSigMeshBtn(ReadableMap readableMap, final Callback success, final Callback failure) {
        // Adapts plug-layer results to JS. Any arguments from the service are dropped, and JS
        // receives an empty success or failure call. Both callbacks are null-checked because JS
        // may pass none.
        final com.calverex.smart.scene.edit.plug.api.rn.Callback sceneCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void failure(Object... args) {
                Callback failureCallback = failure;
                if (failureCallback != null) {
                    failureCallback.invoke(new Object[0]);
                }
            }

            @Override
            public void success(Object... args) {
                Callback successCallback = success;
                if (successCallback != null) {
                    successCallback.invoke(new Object[0]);
                }
            }
        };
        // The plug router gets the first chance. Only an UNPROCESSED answer lets the request reach
        // the built-in route service.
        IPlugSceneRNRouter plugSceneRNRouter = this.mPlugSceneRNRouter;
        if (plugSceneRNRouter != null) {
            Activity currentActivity = getCurrentActivity();
            // The router flow needs a live Activity, so calling this with no current activity
            // throws a NullPointerException instead of routing.
            Objects.requireNonNull(currentActivity);
            // The ReadableMap is converted to a plain Map and then serialized with fastjson, so
            // this router receives a JSON string rather than a map.
            if (plugSceneRNRouter.bindSigMeshBtn(currentActivity, JSON.toJSONString(TRCTCommonUtil.parseToMap(readableMap)), sceneCallback) != PlugSceneResponse.UNPROCESSED) {
                return;
            }
        }
        // Fallback path. It runs when there is no plug router or the plug router declined with
        // UNPROCESSED. If the route service is also null, neither JS callback is ever invoked.
        SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
        if (sceneRNRouterService != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // The business-layer callback forwards into the same adapter, so JS sees identical
            // results whichever service handled the request.
            sceneRNRouterService.bindSigMeshBtn(currentActivity, JSON.toJSONString(TRCTCommonUtil.parseToMap(readableMap)), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void failure(Object... args) {
                    sceneCallback.failure(args);
                }

                @Override
                public void success(Object... args) {
                    sceneCallback.success(args);
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void clearActionInDev(ReadableMap readableMap, final Callback success, final Callback failure) {
        // Same no-argument adapter as bindSigMeshBtn. JS learns only whether clearing succeeded,
        // not any detail from the service.
        final com.calverex.smart.scene.edit.plug.api.rn.Callback sceneCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void failure(Object... args) {
                Callback failureCallback = failure;
                if (failureCallback != null) {
                    failureCallback.invoke(new Object[0]);
                }
            }

            @Override
            public void success(Object... args) {
                Callback successCallback = success;
                if (successCallback != null) {
                    successCallback.invoke(new Object[0]);
                }
            }
        };
        // The plug router is asked first, and any answer other than UNPROCESSED ends the call
        // here.
        IPlugSceneRNRouter plugSceneRNRouter = this.mPlugSceneRNRouter;
        if (plugSceneRNRouter != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // The payload is a JSON string built from the converted map. This JS method maps to
            // clearActionInDevWithoutGateway on both services.
            if (plugSceneRNRouter.clearActionInDevWithoutGateway(currentActivity, JSON.toJSONString(TRCTCommonUtil.parseToMap(readableMap)), sceneCallback) != PlugSceneResponse.UNPROCESSED) {
                return;
            }
        }
        SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
        if (sceneRNRouterService != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // Fallback to the built-in route service with the same JSON payload, forwarding into
            // the shared adapter.
            sceneRNRouterService.clearActionInDevWithoutGateway(currentActivity, JSON.toJSONString(TRCTCommonUtil.parseToMap(readableMap)), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void failure(Object... args) {
                    sceneCallback.failure(args);
                }

                @Override
                public void success(Object... args) {
                    sceneCallback.success(args);
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void createAction(ReadableMap readableMap, final Callback success, final Callback failure) {
        // Adapter for action creation. It logs with the suffix "2" to tell adapter-level results
        // apart from the route-service wrapper below, which logs with the suffix "1".
        final com.calverex.smart.scene.edit.plug.api.rn.Callback sceneCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void failure(Object... args) {
                L.d(TRCTScenePanelManager.TAG, "createAction failure2: " + Arrays.deepToString(args));
                Callback failureCallback = failure;
                if (failureCallback != null) {
                    failureCallback.invoke(new Object[0]);
                }
            }

            @Override
            public void success(Object... args) {
                L.d(TRCTScenePanelManager.TAG, "createAction success2: " + Arrays.deepToString(args));
                try {
                    // A success that carries no first argument, or a null one, is reported to JS
                    // as failure. For example, success() with an empty array invokes failure with
                    // no arguments.
                    if (args.length <= 0 || args[0] == null) {
                        Callback failureCallback = failure;
                        if (failureCallback != null) {
                            failureCallback.invoke(new Object[0]);
                            return;
                        }
                        return;
                    }
                    // Only the first argument is forwarded, unchanged. Any further arguments from
                    // the service are ignored.
                    Callback successCallback = success;
                    if (successCallback != null) {
                        successCallback.invoke(args[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke(new Object[0]);
                    }
                }
            }
        };
        IPlugSceneRNRouter plugSceneRNRouter = this.mPlugSceneRNRouter;
        if (plugSceneRNRouter != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // Unlike bindSigMeshBtn, this router takes a HashMap copy of the ReadableMap instead
            // of a JSON string.
            if (plugSceneRNRouter.createAction(currentActivity, readableMap.toHashMap(), sceneCallback) != PlugSceneResponse.UNPROCESSED) {
                return;
            }
        }
        SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
        if (sceneRNRouterService != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // Fallback that logs the raw service result before handing it to the shared adapter.
            sceneRNRouterService.createAction(currentActivity, readableMap.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void failure(Object... args) {
                    L.d(TRCTScenePanelManager.TAG, "createAction failure1: " + Arrays.deepToString(args));
                    sceneCallback.failure(args);
                }

                @Override
                public void success(Object... args) {
                    L.d(TRCTScenePanelManager.TAG, "createAction success1: " + Arrays.deepToString(args));
                    sceneCallback.success(args);
                }
            });
        }
    }

    @Override
    public void createAuto(ReadableMap readableMap) {
    }

    @Override
    @ReactMethod
    public void createCondition(ReadableMap readableMap, final Callback success, final Callback failure) {
        // Adapter for condition creation. Failure details are dropped, and success passes the
        // first argument through unchanged.
        final com.calverex.smart.scene.edit.plug.api.rn.Callback sceneCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void failure(Object... args) {
                Callback failureCallback = failure;
                if (failureCallback != null) {
                    failureCallback.invoke(new Object[0]);
                }
            }

            @Override
            public void success(Object... args) {
                try {
                    // An empty or null first result counts as failure, which matches createAction.
                    if (args.length <= 0 || args[0] == null) {
                        Callback failureCallback = failure;
                        if (failureCallback != null) {
                            failureCallback.invoke(new Object[0]);
                            return;
                        }
                        return;
                    }
                    Callback successCallback = success;
                    if (successCallback != null) {
                        successCallback.invoke(args[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke(new Object[0]);
                    }
                }
            }
        };
        IPlugSceneRNRouter plugSceneRNRouter = this.mPlugSceneRNRouter;
        if (plugSceneRNRouter != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // The plug router receives the map form of the request. Any answer other than
            // UNPROCESSED means it handled or is handling the request.
            if (plugSceneRNRouter.createCondition(currentActivity, readableMap.toHashMap(), sceneCallback) != PlugSceneResponse.UNPROCESSED) {
                return;
            }
        }
        SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
        if (sceneRNRouterService != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // Fallback through the built-in route service, forwarding into the same adapter.
            sceneRNRouterService.createCondition(currentActivity, readableMap.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void failure(Object... args) {
                    sceneCallback.failure(args);
                }

                @Override
                public void success(Object... args) {
                    sceneCallback.success(args);
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void createManualWithoutGateway(ReadableMap readableMap, final Callback success, final Callback failure) {
        // Unlike most adapters here, failure also carries data: the first argument is converted to
        // a WritableMap for JS. When it is absent, JS gets an empty failure call.
        final com.calverex.smart.scene.edit.plug.api.rn.Callback sceneCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void failure(Object... args) {
                L.d(TRCTScenePanelManager.TAG, "createManualWithoutGateway failure2: " + Arrays.deepToString(args));
                try {
                    if (args.length <= 0 || args[0] == null) {
                        Callback failureCallback = failure;
                        if (failureCallback != null) {
                            failureCallback.invoke(new Object[0]);
                            return;
                        }
                        return;
                    }
                    Callback failureCallback = failure;
                    if (failureCallback != null) {
                        // parseToWritableMap runs inside the try, so if conversion throws, the
                        // catch block still reports a plain failure.
                        failureCallback.invoke(TRCTCommonUtil.parseToWritableMap(args[0]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke(new Object[0]);
                    }
                }
            }

            @Override
            public void success(Object... args) {
                try {
                    if (args.length <= 0 || args[0] == null) {
                        Callback failureCallback = failure;
                        if (failureCallback != null) {
                            failureCallback.invoke(new Object[0]);
                            return;
                        }
                        return;
                    }
                    Callback successCallback = success;
                    if (successCallback != null) {
                        // On success the first result is converted to a WritableMap rather than
                        // passed raw as in createAction.
                        successCallback.invoke(TRCTCommonUtil.parseToWritableMap(args[0]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke(new Object[0]);
                    }
                }
            }
        };
        IPlugSceneRNRouter plugSceneRNRouter = this.mPlugSceneRNRouter;
        if (plugSceneRNRouter != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // This router takes the request as a JSON string, like bindSigMeshBtn.
            if (plugSceneRNRouter.createManualWithoutGateway(currentActivity, JSON.toJSONString(TRCTCommonUtil.parseToMap(readableMap)), sceneCallback) != PlugSceneResponse.UNPROCESSED) {
                return;
            }
        }
        SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
        if (sceneRNRouterService != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            sceneRNRouterService.createManualWithoutGateway(currentActivity, JSON.toJSONString(TRCTCommonUtil.parseToMap(readableMap)), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void failure(Object... args) {
                    // Logs the service-layer failure before the adapter converts it for JS.
                    L.d(TRCTScenePanelManager.TAG, "createManualWithoutGateway failure1: " + Arrays.deepToString(args));
                    sceneCallback.failure(args);
                }

                @Override
                public void success(Object... args) {
                    sceneCallback.success(args);
                }
            });
        }
    }

    @Override
    public void createScene(ReadableMap readableMap) {
    }

    @Override
    public void deleteAuto(ReadableMap readableMap) {
    }

    @Override
    @ReactMethod
    public void editAction(ReadableMap readableMap, final Callback success, final Callback failure) {
        // Adapter for editing an action. Failure carries nothing, and success forwards the first
        // result unchanged.
        final com.calverex.smart.scene.edit.plug.api.rn.Callback sceneCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void failure(Object... args) {
                Callback failureCallback = failure;
                if (failureCallback != null) {
                    failureCallback.invoke(new Object[0]);
                }
            }

            @Override
            public void success(Object... args) {
                try {
                    // A success without a usable first value still reaches JS as failure.
                    if (args.length <= 0 || args[0] == null) {
                        Callback failureCallback = failure;
                        if (failureCallback != null) {
                            failureCallback.invoke(new Object[0]);
                            return;
                        }
                        return;
                    }
                    Callback successCallback = success;
                    if (successCallback != null) {
                        successCallback.invoke(args[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke(new Object[0]);
                    }
                }
            }
        };
        IPlugSceneRNRouter plugSceneRNRouter = this.mPlugSceneRNRouter;
        if (plugSceneRNRouter != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // Map-form payload, tried on the plug router before the fallback.
            if (plugSceneRNRouter.editAction(currentActivity, readableMap.toHashMap(), sceneCallback) != PlugSceneResponse.UNPROCESSED) {
                return;
            }
        }
        SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
        if (sceneRNRouterService != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // Fallback route-service call sharing the adapter above.
            sceneRNRouterService.editAction(currentActivity, readableMap.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void failure(Object... args) {
                    sceneCallback.failure(args);
                }

                @Override
                public void success(Object... args) {
                    sceneCallback.success(args);
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void editCondition(ReadableMap readableMap, final Callback success, final Callback failure) {
        // Same adapter shape as editAction, used here for editing a condition.
        final com.calverex.smart.scene.edit.plug.api.rn.Callback sceneCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void failure(Object... args) {
                Callback failureCallback = failure;
                if (failureCallback != null) {
                    failureCallback.invoke(new Object[0]);
                }
            }

            @Override
            public void success(Object... args) {
                try {
                    // Empty or null success data is turned into a failure call.
                    if (args.length <= 0 || args[0] == null) {
                        Callback failureCallback = failure;
                        if (failureCallback != null) {
                            failureCallback.invoke(new Object[0]);
                            return;
                        }
                        return;
                    }
                    Callback successCallback = success;
                    if (successCallback != null) {
                        successCallback.invoke(args[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke(new Object[0]);
                    }
                }
            }
        };
        IPlugSceneRNRouter plugSceneRNRouter = this.mPlugSceneRNRouter;
        if (plugSceneRNRouter != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // The plug router is tried first with the map form of the request.
            if (plugSceneRNRouter.editCondition(currentActivity, readableMap.toHashMap(), sceneCallback) != PlugSceneResponse.UNPROCESSED) {
                return;
            }
        }
        SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
        if (sceneRNRouterService != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // Built-in route service fallback, reached only when the plug router is absent or
            // answered UNPROCESSED.
            sceneRNRouterService.editCondition(currentActivity, readableMap.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void failure(Object... args) {
                    sceneCallback.failure(args);
                }

                @Override
                public void success(Object... args) {
                    sceneCallback.success(args);
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void editManualWithoutGateway(ReadableMap readableMap, final Callback success, final Callback failure) {
        // Mirrors createManualWithoutGateway. Both success and failure convert the first argument
        // to a WritableMap.
        final com.calverex.smart.scene.edit.plug.api.rn.Callback sceneCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void failure(Object... args) {
                L.d(TRCTScenePanelManager.TAG, "editManualWithoutGateway failure2: " + Arrays.deepToString(args));
                try {
                    // Uses if/else instead of an early return, with the same result: no data gives
                    // an empty failure, and data gives a converted failure map.
                    if (args.length <= 0 || args[0] == null) {
                        Callback failureCallback = failure;
                        if (failureCallback != null) {
                            failureCallback.invoke(new Object[0]);
                        }
                    } else {
                        Callback failureCallback = failure;
                        if (failureCallback != null) {
                            failureCallback.invoke(TRCTCommonUtil.parseToWritableMap(args[0]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke(new Object[0]);
                    }
                }
            }

            @Override
            public void success(Object... args) {
                try {
                    if (args.length <= 0 || args[0] == null) {
                        Callback failureCallback = failure;
                        if (failureCallback != null) {
                            failureCallback.invoke(new Object[0]);
                            return;
                        }
                        return;
                    }
                    Callback successCallback = success;
                    if (successCallback != null) {
                        successCallback.invoke(TRCTCommonUtil.parseToWritableMap(args[0]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke(new Object[0]);
                    }
                }
            }
        };
        IPlugSceneRNRouter plugSceneRNRouter = this.mPlugSceneRNRouter;
        if (plugSceneRNRouter != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // JSON-string payload, as in createManualWithoutGateway.
            if (plugSceneRNRouter.editManualWithoutGateway(currentActivity, JSON.toJSONString(TRCTCommonUtil.parseToMap(readableMap)), sceneCallback) != PlugSceneResponse.UNPROCESSED) {
                return;
            }
        }
        SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
        if (sceneRNRouterService != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            sceneRNRouterService.editManualWithoutGateway(currentActivity, JSON.toJSONString(TRCTCommonUtil.parseToMap(readableMap)), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void failure(Object... args) {
                    // Logs the service-layer failure before forwarding it to the adapter.
                    L.d(TRCTScenePanelManager.TAG, "editManualWithoutGateway failure1: " + Arrays.deepToString(args));
                    sceneCallback.failure(args);
                }

                @Override
                public void success(Object... args) {
                    sceneCallback.success(args);
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void enableScene(String sceneId, boolean enable, final Callback success, final Callback failure) {
        // Used only by the plug API path. A non-null Boolean from the service goes to JS, and a
        // null one is treated as failure.
        com.calverex.smart.scene.edit.plug.api.rn.IResultCallback<Boolean> resultCallback = new com.calverex.smart.scene.edit.plug.api.rn.IResultCallback<Boolean>() {
            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                failure.invoke(new Object[0]);
            }

            @Override
            public void onSuccess(Boolean bool) {
                if (bool != null) {
                    success.invoke(bool);
                } else {
                    failure.invoke(new Object[0]);
                }
            }
        };
        IPlugSceneRNApi plugSceneRNApi = this.mPlugSceneRNApi;
        // When the plug API handles the request, the base service below is never called.
        if (plugSceneRNApi != null && plugSceneRNApi.enableScene(sceneId, enable, resultCallback) != PlugSceneResponse.UNPROCESSED) {
            return;
        }
        // The enable flag selects the base-service call. For example, enable=false calls
        // disableAutomation(sceneId, ...). Both branches report results the same way.
        if (enable) {
            ScenePanelUtils.Companion.getSceneBaseService().enableAutomation(sceneId, new com.calverex.smart.scene.api.IResultCallback<Boolean>() {
                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                    failure.invoke(new Object[0]);
                }

                @Override
                public void onSuccess(Boolean bool) {
                    if (bool != null) {
                        success.invoke(bool);
                    } else {
                        failure.invoke(new Object[0]);
                    }
                }
            });
        } else {
            ScenePanelUtils.Companion.getSceneBaseService().disableAutomation(sceneId, new com.calverex.smart.scene.api.IResultCallback<Boolean>() {
                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                    failure.invoke(new Object[0]);
                }

                @Override
                public void onSuccess(Boolean bool) {
                    if (bool != null) {
                        success.invoke(bool);
                    } else {
                        failure.invoke(new Object[0]);
                    }
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void getAllSceneAndAuto(final Callback success, final Callback failure) {
        // Converts the scene list for JS through SceneAndAutoModel. A null list is reported as
        // failure.
        com.calverex.smart.scene.edit.plug.api.rn.IResultCallback<List<NormalScene>> resultCallback = new com.calverex.smart.scene.edit.plug.api.rn.IResultCallback<List<NormalScene>>() {
            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                failure.invoke(new Object[0]);
            }

            @Override
            public void onSuccess(List<NormalScene> list) {
                if (list != null) {
                    success.invoke(new SceneAndAutoModel().convertToSceneAndAuto(list));
                } else {
                    failure.invoke(new Object[0]);
                }
            }
        };
        IPlugSceneRNApi plugSceneRNApi = this.mPlugSceneRNApi;
        // Short-circuits: with no plug API, the plug call is skipped and the base service is used
        // directly. The plug API also hands over by answering UNPROCESSED.
        if (plugSceneRNApi == null || plugSceneRNApi.getAllSceneAndAuto(ScenePanelUtils.Companion.getHomeId(), resultCallback) == PlugSceneResponse.UNPROCESSED) {
            // Fallback fetches every simple scene for the current home id from ScenePanelUtils,
            // with no per-device filtering.
            ScenePanelUtils.Companion.getSceneBaseService().getSimpleSceneAll(ScenePanelUtils.Companion.getHomeId(), new com.calverex.smart.scene.api.IResultCallback<List<NormalScene>>() {
                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                    failure.invoke(new Object[0]);
                }

                @Override
                public void onSuccess(List<NormalScene> list) {
                    if (list != null) {
                        success.invoke(new SceneAndAutoModel().convertToSceneAndAuto(list));
                    } else {
                        failure.invoke(new Object[0]);
                    }
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void getAutoStatus(final String sceneId, final Callback success, final Callback failure) {
        // Plug-path adapter. A null scene is failure. Otherwise JS receives the enabled state
        // keyed by the requested scene id.
        com.calverex.smart.scene.edit.plug.api.rn.IResultCallback<NormalScene> resultCallback = new com.calverex.smart.scene.edit.plug.api.rn.IResultCallback<NormalScene>() {
            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                failure.invoke(new Object[0]);
            }

            @Override
            public void onSuccess(NormalScene normalScene) {
                if (normalScene == null) {
                    failure.invoke(new Object[0]);
                    return;
                }
                // A one-entry map is built and its toString() is passed to toResult. For example,
                // scene id "s1" with enabled true gives the string "{s1=true}".
                Map<String, Boolean> status = new HashMap<>();
                status.put(sceneId, normalScene.isEnabled());
                success.invoke(TRCTCommonUtil.toResult(status.toString()));
            }
        };
        IPlugSceneRNApi plugSceneRNApi = this.mPlugSceneRNApi;
        // Plug API first. The fallback fetches full scene detail from the base service just to
        // read its enabled flag.
        if (plugSceneRNApi == null || plugSceneRNApi.getAutoStatus(ScenePanelUtils.Companion.getHomeId(), sceneId, resultCallback) == PlugSceneResponse.UNPROCESSED) {
            ScenePanelUtils.Companion.getSceneBaseService().getSceneDetail(ScenePanelUtils.Companion.getHomeId(), sceneId, new com.calverex.smart.scene.api.IResultCallback<NormalScene>() {
                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                    failure.invoke(new Object[0]);
                }

                @Override
                public void onSuccess(NormalScene normalScene) {
                    if (normalScene == null) {
                        failure.invoke(new Object[0]);
                        return;
                    }
                    Map<String, Boolean> status = new HashMap<>();
                    status.put(sceneId, normalScene.isEnabled());
                    success.invoke(TRCTCommonUtil.toResult(status.toString()));
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void getDeviceLog(ReadableMap readableMap, final Callback success, final Callback failure) {
        // All paging and range values come from the JS map, while the home id comes from
        // ScenePanelUtils rather than from the caller.
        long homeId = ScenePanelUtils.Companion.getHomeId();
        String devId = readableMap.getString("devId");
        // JS numbers arrive as doubles, and longValue() drops any fraction. For example, 1500.9
        // becomes 1500.
        long startTime = Double.valueOf(readableMap.getDouble("startTime")).longValue();
        long endTime = Double.valueOf(readableMap.getDouble("endTime")).longValue();
        int size = readableMap.getInt("size");
        String lastId = readableMap.getString("lastId");
        long lastRecordTime = Double.valueOf(readableMap.getDouble("lastRecordTime")).longValue();
        IPlugSceneRNApi plugSceneRNApi = this.mPlugSceneRNApi;
        // The plug-path callback is built inline inside the condition, so it exists only when the
        // plug API is present.
        if (plugSceneRNApi != null && plugSceneRNApi.getDeviceLog(homeId, devId, startTime, endTime, size, lastId, lastRecordTime, new com.calverex.smart.scene.edit.plug.api.rn.IResultCallback<ExecuteLogList>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                failure.invoke(new Object[0]);
            }

            @Override
            public void onSuccess(ExecuteLogList executeLogList) {
                if (executeLogList != null) {
                    // Only the list returned by getDatas() is converted for JS. Other fields of
                    // ExecuteLogList are not passed on.
                    success.invoke(new SceneAndAutoModel().convertToSceneLogs(executeLogList.getDatas()));
                } else {
                    failure.invoke(new Object[0]);
                }
            }
        }) != PlugSceneResponse.UNPROCESSED) {
            return;
        }
        // Fallback with exactly the same arguments, sent to the log service's getDeviceLogAll.
        ScenePanelUtils.Companion.getSceneLogService().getDeviceLogAll(homeId, devId, startTime, endTime, size, lastId, lastRecordTime, new com.calverex.smart.scene.api.IResultCallback<ExecuteLogList>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                failure.invoke(new Object[0]);
            }

            @Override
            public void onSuccess(ExecuteLogList executeLogList) {
                if (executeLogList != null) {
                    success.invoke(new SceneAndAutoModel().convertToSceneLogs(executeLogList.getDatas()));
                } else {
                    failure.invoke(new Object[0]);
                }
            }
        });
    }

    @Override
    @ReactMethod
    public void getInititalExtraInfo(Callback callback, Callback failure) {
        // Returns the launch extras of the hosting activity to JS. With no current activity,
        // neither callback is invoked, and failure is never used in any case.
        WritableMap resultMap;
        if (getCurrentActivity() != null) {
            WritableMap emptyMap = new WritableNativeMap();
            Bundle bundleExtra = getCurrentActivity().getIntent().getBundleExtra("panel_transmission");
            // With no panel_transmission bundle, JS receives only taskPosition = -1.
            if (bundleExtra == null) {
                emptyMap.putInt("taskPosition", -1);
                resultMap = emptyMap;
            } else {
                WritableMap mapFromBundle = Arguments.fromBundle(bundleExtra);
                // The bundle holds executorProperty as a JSON string. It is parsed into a nested
                // native map so JS receives an object.
                String string = mapFromBundle.getString("executorProperty");
                try {
                    // If parsing or conversion throws, the stack trace is printed and the original
                    // string value stays in the result.
                    mapFromBundle.putMap("executorProperty", Arguments.makeNativeMap((Map<String, Object>) JSON.parseObject(string, Map.class)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resultMap = mapFromBundle;
            }
            callback.invoke(resultMap);
        }
    }

    @Override
    @ReactMethod
    public void getLogDetail(ReadableMap readableMap, final Callback success, final Callback failure) {
        long homeId = ScenePanelUtils.Companion.getHomeId();
        String sceneId = readableMap.getString("sceneId");
        long startTime = Double.valueOf(readableMap.getDouble("startTime")).longValue();
        long endTime = Double.valueOf(readableMap.getDouble("endTime")).longValue();
        // returnType is read as an int and passed through to the log service.
        int returnType = readableMap.getInt("returnType");
        IPlugSceneRNApi plugSceneRNApi = this.mPlugSceneRNApi;
        // The plug API gets the first chance. Its callback converts detail entries with
        // convertToSceneDetail.
        if (plugSceneRNApi != null && plugSceneRNApi.getLogDetail(homeId, sceneId, startTime, endTime, returnType, new com.calverex.smart.scene.edit.plug.api.rn.IResultCallback<List<ExecuteLogDetail>>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                failure.invoke(new Object[0]);
            }

            @Override
            public void onSuccess(List<ExecuteLogDetail> list) {
                if (list != null) {
                    success.invoke(new SceneAndAutoModel().convertToSceneDetail(list));
                } else {
                    failure.invoke(new Object[0]);
                }
            }
        }) != PlugSceneResponse.UNPROCESSED) {
            return;
        }
        // Fallback to the log service's getExecuteLogDetail with the same arguments.
        ScenePanelUtils.Companion.getSceneLogService().getExecuteLogDetail(homeId, sceneId, startTime, endTime, returnType, new com.calverex.smart.scene.api.IResultCallback<List<ExecuteLogDetail>>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                failure.invoke(new Object[0]);
            }

            @Override
            public void onSuccess(List<ExecuteLogDetail> list) {
                if (list != null) {
                    success.invoke(new SceneAndAutoModel().convertToSceneDetail(list));
                } else {
                    failure.invoke(new Object[0]);
                }
            }
        });
    }

    @Override
    public String getName() {
        // The JS-facing module name, which differs from the Java class name. JS code must use this
        // string.
        return "TYRCTScenePanelManager";
    }

    @Override
    @ReactMethod
    public void getSceneAndAuto(final String devId, final Callback success, final Callback failure) {
        // A null or empty device id fails at once, before any service is called or any callback
        // object is built.
        if (TextUtils.isEmpty(devId)) {
            failure.invoke(new Object[0]);
            L.e(TAG, "DevId is null from RN!");
            return;
        }
        com.calverex.smart.scene.edit.plug.api.rn.IResultCallback<List<NormalScene>> resultCallback = new com.calverex.smart.scene.edit.plug.api.rn.IResultCallback<List<NormalScene>>() {
            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                failure.invoke(new Object[0]);
            }

            @Override
            public void onSuccess(List<NormalScene> list) {
                if (list != null) {
                    ArrayList<NormalScene> arrayList = new ArrayList<>();
                    for (NormalScene normalScene : list) {
                        // A scene is kept only if it references the device in a condition or an
                        // action and its out-of-work state is not SCENE_STATE_INVALID. A matching
                        // but invalid scene is dropped.
                        if (TRCTScenePanelManager.this.hasDevice(normalScene, devId).booleanValue() && normalScene.getOutOfWork() != SceneStatusType.SCENE_STATE_INVALID.getType()) {
                            arrayList.add(normalScene);
                        }
                    }
                    // An empty filtered list still goes to success, not failure.
                    success.invoke(new SceneAndAutoModel().convertToSceneAndAuto(arrayList));
                    return;
                }
                failure.invoke(new Object[0]);
            }
        };
        IPlugSceneRNApi plugSceneRNApi = this.mPlugSceneRNApi;
        // The plug API receives the device id and may answer with its own list. The fallback
        // fetches all scenes of the home and filters them here.
        if (plugSceneRNApi == null || plugSceneRNApi.getSceneAndAuto(devId, ScenePanelUtils.Companion.getHomeId(), resultCallback) == PlugSceneResponse.UNPROCESSED) {
            ScenePanelUtils.Companion.getSceneBaseService().getSimpleSceneAll(ScenePanelUtils.Companion.getHomeId(), new com.calverex.smart.scene.api.IResultCallback<List<NormalScene>>() {
                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                    failure.invoke(new Object[0]);
                }

                @Override
                public void onSuccess(List<NormalScene> list) {
                    if (list != null) {
                        ArrayList<NormalScene> arrayList = new ArrayList<>();
                        for (NormalScene normalScene : list) {
                            // Same filter as the plug path, so both paths return the same subset.
                            if (TRCTScenePanelManager.this.hasDevice(normalScene, devId).booleanValue() && normalScene.getOutOfWork() != SceneStatusType.SCENE_STATE_INVALID.getType()) {
                                arrayList.add(normalScene);
                            }
                        }
                        success.invoke(new SceneAndAutoModel().convertToSceneAndAuto(arrayList));
                        return;
                    }
                    failure.invoke(new Object[0]);
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void getSceneLog(ReadableMap readableMap, final Callback success, final Callback failure) {
        // Same paging inputs as getDeviceLog but with no device id, so logs for the whole home are
        // requested.
        long homeId = ScenePanelUtils.Companion.getHomeId();
        long startTime = Double.valueOf(readableMap.getDouble("startTime")).longValue();
        long endTime = Double.valueOf(readableMap.getDouble("endTime")).longValue();
        int size = readableMap.getInt("size");
        String lastId = readableMap.getString("lastId");
        // The fractional part of lastRecordTime is truncated by the double-to-long conversion.
        long lastRecordTime = Double.valueOf(readableMap.getDouble("lastRecordTime")).longValue();
        IPlugSceneRNApi plugSceneRNApi = this.mPlugSceneRNApi;
        if (plugSceneRNApi != null && plugSceneRNApi.getSceneLog(homeId, startTime, endTime, size, lastId, lastRecordTime, new com.calverex.smart.scene.edit.plug.api.rn.IResultCallback<ExecuteLogList>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                failure.invoke(new Object[0]);
            }

            @Override
            public void onSuccess(ExecuteLogList executeLogList) {
                if (executeLogList != null) {
                    success.invoke(new SceneAndAutoModel().convertToSceneLogs(executeLogList.getDatas()));
                } else {
                    failure.invoke(new Object[0]);
                }
            }
        }) != PlugSceneResponse.UNPROCESSED) {
            return;
        }
        // Fallback calls the log service's getExecuteLogAll, which has no device filter.
        ScenePanelUtils.Companion.getSceneLogService().getExecuteLogAll(homeId, startTime, endTime, size, lastId, lastRecordTime, new com.calverex.smart.scene.api.IResultCallback<ExecuteLogList>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                failure.invoke(new Object[0]);
            }

            @Override
            public void onSuccess(ExecuteLogList executeLogList) {
                if (executeLogList != null) {
                    success.invoke(new SceneAndAutoModel().convertToSceneLogs(executeLogList.getDatas()));
                } else {
                    failure.invoke(new Object[0]);
                }
            }
        });
    }

    @Override
    public void initialize() {
        // Without this registration, neither onHostResume nor onHostDestroy is delivered, and the
        // presenter is never created.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostDestroy() {
        // The presenter is destroyed and the field cleared, so a later resume can build a new one.
        ThingRCScenePresenter thingRCScenePresenter = this.mPresenter;
        if (thingRCScenePresenter != null) {
            thingRCScenePresenter.onDestroy();
            this.mPresenter = null;
        }
        // The route service is told to destroy, but the field keeps its reference.
        SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
        if (sceneRNRouterService != null) {
            sceneRNRouterService.onDestroy();
        }
        IPlugSceneRNApi plugSceneRNApi = this.mPlugSceneRNApi;
        // The plug API is torn down only when it extends AbsPlugSceneRNService. Other
        // implementations get no destroy call.
        if (plugSceneRNApi != null && (plugSceneRNApi instanceof AbsPlugSceneRNService)) {
            ((AbsPlugSceneRNService) plugSceneRNApi).onDestroy();
        }
        IPlugSceneRNRouter plugSceneRNRouter = this.mPlugSceneRNRouter;
        // The plug router gets the same treatment: it is destroyed only when it extends
        // AbsPlugSceneRNRouterService.
        if (plugSceneRNRouter == null || !(plugSceneRNRouter instanceof AbsPlugSceneRNRouterService)) {
            return;
        }
        ((AbsPlugSceneRNRouterService) plugSceneRNRouter).onDestroy();
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostResume() {
        // The presenter is created at most once per lifetime. A resume with no activity, or before
        // the catalyst instance is active, is ignored until a later resume.
        if (this.mPresenter != null || getCurrentActivity() == null || !getReactApplicationContext().hasActiveCatalystInstance()) {
            return;
        }
        this.mPresenter = new ThingRCScenePresenter(getReactApplicationContext());
    }

    @Override
    @ReactMethod
    public void openPreConditionPage(ReadableMap readableMap, final Callback success, final Callback failure) {
        // Failure is reported without details. Success passes the page's first result through
        // unchanged.
        final com.calverex.smart.scene.edit.plug.api.rn.Callback sceneCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void failure(Object... args) {
                Callback failureCallback = failure;
                if (failureCallback != null) {
                    failureCallback.invoke(new Object[0]);
                }
            }

            @Override
            public void success(Object... args) {
                try {
                    // Closing the page with no result, or a null one, reaches JS as failure.
                    if (args.length <= 0 || args[0] == null) {
                        Callback failureCallback = failure;
                        if (failureCallback != null) {
                            failureCallback.invoke(new Object[0]);
                            return;
                        }
                        return;
                    }
                    Callback successCallback = success;
                    if (successCallback != null) {
                        successCallback.invoke(args[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke(new Object[0]);
                    }
                }
            }
        };
        IPlugSceneRNRouter plugSceneRNRouter = this.mPlugSceneRNRouter;
        if (plugSceneRNRouter != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // The pre-condition page is opened against the current Activity, which must exist.
            if (plugSceneRNRouter.openPreConditionPage(currentActivity, readableMap.toHashMap(), sceneCallback) != PlugSceneResponse.UNPROCESSED) {
                return;
            }
        }
        SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
        if (sceneRNRouterService != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // Fallback opening through the built-in route service with the map payload.
            sceneRNRouterService.openPreConditionPage(currentActivity, readableMap.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void failure(Object... args) {
                    sceneCallback.failure(args);
                }

                @Override
                public void success(Object... args) {
                    sceneCallback.success(args);
                }
            });
        }
    }

    @Override
    public void openRecommendSceneDetail(ReadableMap readableMap, Callback success, Callback failure) {
        // Not exported to JS. It only logs a warning, and neither callback is ever invoked.
        L.w(TAG, "openRecommendSceneDetail impl transfer to ThingUniPlugin");
    }

    @Override
    @ReactMethod
    public void saveSceneAction(ReadableMap readableMap) {
        // Repackages the JS action into a Bundle. Nested maps are stored as JSON strings so they
        // fit into string extras.
        Bundle bundle = new Bundle();
        bundle.putString("devId", readableMap.getString("devId"));
        bundle.putInt("taskPosition", readableMap.getInt("taskPosition"));
        bundle.putString("actionExcutor", readableMap.getString("actionExcutor"));
        // executorProperty, extraProperty and actionDisplayNew must be present as maps. If one is
        // missing, the method throws before anything is saved or the activity is finished.
        bundle.putString("executorProperty", JSON.toJSONString(readableMap.getMap("executorProperty").toHashMap()));
        bundle.putString("extraProperty", JSON.toJSONString(readableMap.getMap("extraProperty").toHashMap()));
        ReadableMap map = readableMap.getMap("actionDisplayNew");
        JSON.toJSONString(map);
        bundle.putString("actionDisplayNew", JSON.toJSONString(map.toHashMap()));
        Activity currentActivity = getCurrentActivity();
        boolean internalBiz = false;
        if (currentActivity != null) {
            // bizType and internalBiz come from panel_transmission when the activity has it.
            // Otherwise they come from extraInfo, and with neither bundle both keep their
            // defaults.
            Bundle transmissionBundle = currentActivity.getIntent().getBundleExtra("panel_transmission");
            if (transmissionBundle == null) {
                Bundle extraInfoBundle = currentActivity.getIntent().getBundleExtra("extraInfo");
                if (extraInfoBundle != null) {
                    if (extraInfoBundle.get("bizType") != null) {
                        // bizType must be stored as an Integer, because the cast throws for any
                        // other type.
                        bundle.putInt("bizType", ((Integer) extraInfoBundle.get("bizType")).intValue());
                    }
                    if (extraInfoBundle.get("internalBiz") != null) {
                        internalBiz = extraInfoBundle.getBoolean("internalBiz");
                    }
                }
            } else {
                if (transmissionBundle.get("bizType") != null) {
                    bundle.putInt("bizType", ((Integer) transmissionBundle.get("bizType")).intValue());
                }
                if (transmissionBundle.get("internalBiz") != null) {
                    internalBiz = transmissionBundle.getBoolean("internalBiz");
                }
            }
        }
        IPlugSceneRNApi plugSceneRNApi = this.mPlugSceneRNApi;
        // Dispatch order: plug API first, then the route service only for internal business, then
        // the URL route. For example, an unhandled request with internalBiz false goes to
        // createRNSceneTask.
        if (plugSceneRNApi != null && plugSceneRNApi.saveSceneAction(bundle) != PlugSceneResponse.UNPROCESSED) {
            L.i(TAG, "saveSceneAction by PlugSceneRNApi");
        } else if (internalBiz && this.mSceneRouteService != null) {
            L.i(TAG, "saveSceneAction by SceneRouteService");
            SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
            Activity currentActivity2 = getCurrentActivity();
            Objects.requireNonNull(currentActivity2);
            // The callbacks are empty, so the outcome of saveIrAction is not reported anywhere.
            sceneRNRouterService.saveIrAction(currentActivity2, bundle, new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void failure(Object... args) {
                }

                @Override
                public void success(Object... args) {
                }
            });
        } else {
            L.i(TAG, "saveSceneAction by UrlRouter target: createRNSceneTask");
            // Routes to the createRNSceneTask target with the whole action bundle as extras, using
            // the application context.
            UrlRouter.execute(UrlRouter.makeBuilder(getReactApplicationContext().getApplicationContext(), "createRNSceneTask").putExtras(bundle));
        }
        // The current activity is finished after dispatch on every path, without waiting for any
        // result.
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    @Override
    @ReactMethod
    public void showColorfulDialog(ReadableMap readableMap, final Callback success, final Callback failure) {
        // Failure is reported without details. On success the result is converted into a map for
        // JS.
        final com.calverex.smart.scene.edit.plug.api.rn.Callback sceneCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void failure(Object... args) {
                Callback failureCallback = failure;
                if (failureCallback != null) {
                    failureCallback.invoke(new Object[0]);
                }
            }

            @Override
            public void success(Object... args) {
                try {
                    // No result, or a null one, is reported as failure.
                    if (args.length <= 0 || args[0] == null) {
                        Callback failureCallback = failure;
                        if (failureCallback != null) {
                            failureCallback.invoke(new Object[0]);
                            return;
                        }
                        return;
                    }
                    Callback successCallback = success;
                    if (successCallback != null) {
                        // The first result is converted with toString() before parsing, so any
                        // object whose string form is map-like JSON works. Parse errors fall to
                        // the catch block and become a plain failure.
                        successCallback.invoke(TRCTCommonUtil.parseToWritableMap(args[0].toString()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure != null) {
                        failure.invoke(new Object[0]);
                    }
                }
            }
        };
        IPlugSceneRNRouter plugSceneRNRouter = this.mPlugSceneRNRouter;
        if (plugSceneRNRouter != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // The JS method showColorfulDialog maps to showColorDialog on both services. The plug
            // router is tried first.
            if (plugSceneRNRouter.showColorDialog(currentActivity, readableMap.toHashMap(), sceneCallback) != PlugSceneResponse.UNPROCESSED) {
                return;
            }
        }
        SceneRNRouterService sceneRNRouterService = this.mSceneRouteService;
        if (sceneRNRouterService != null) {
            Activity currentActivity = getCurrentActivity();
            Objects.requireNonNull(currentActivity);
            // Fallback dialog through the built-in route service, reporting through the same
            // adapter.
            sceneRNRouterService.showColorDialog(currentActivity, readableMap.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void failure(Object... args) {
                    sceneCallback.failure(args);
                }

                @Override
                public void success(Object... args) {
                    sceneCallback.success(args);
                }
            });
        }
    }
}
