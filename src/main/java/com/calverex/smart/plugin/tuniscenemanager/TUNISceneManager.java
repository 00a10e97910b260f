/*
 * Sends two scene actions from the plugin channel to the app: opening the automation page for a
 * device through UrlRouter, and opening a recommended scene detail through a SceneRNRouterService
 * that is looked up once in the constructor. That service is kept for the plugin's lifetime and
 * released in destroy. Each outcome is reported through TUNIResultUtil to the success or fail
 * callback. The recommended-scene reply is parsed from JSON into RecommendSceneCallBack.
 */
package com.calverex.smart.plugin.tuniscenemanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniscenemanager.bean.OpenDeviceExecutionAndAnutomationParams;
import com.calverex.smart.plugin.tuniscenemanager.bean.RecommendSceneCallBack;
import com.calverex.smart.plugin.tuniscenemanager.bean.RecommendSceneParams;
import com.calverex.smart.scene.business.service.Callback;
import com.calverex.smart.scene.business.service.SceneRNRouterService;
import com.calverex.smart.scene.business.util.MicroServiceUtil;

public class TUNISceneManager extends ThingBaseUniPlugin implements ITUNISceneManagerSpec {

    /**
     * Set once in the constructor and possibly null; when null, openRecommendSceneDetail fails at
     * once with code 101 and destroy skips the service cleanup.
     */
    private SceneRNRouterService mSceneRouteService = null;

    public TUNISceneManager(TUNIContext uniContext) {
        super(uniContext);
        mSceneRouteService = MicroServiceUtil.INSTANCE.getSceneRnRouterService();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Lets the service release its own resources after the base teardown; the null check
        // covers a failed lookup at construction.
        if(mSceneRouteService !=null){
            mSceneRouteService.onDestroy();
        }
    }


    @Override
    public void openDeviceExecutionAndAnutomation(@NonNull OpenDeviceExecutionAndAnutomationParams openDeviceExecutionAndAnutomationParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The device id is checked before the context, so an empty or null id reports the
        // device-id error even if the context is also gone.
        if (TextUtils.isEmpty(openDeviceExecutionAndAnutomationParams.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (getContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        // The route is dispatched without waiting for a result, so success is reported once the
        // route is sent, not when the page opens or the user finishes.
        UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "devManualAndSmart").putString("devId", openDeviceExecutionAndAnutomationParams.deviceId));
        TUNIResultUtil.success(success);
    }


    @Override
    public void openRecommendSceneDetail(RecommendSceneParams params, final ITUNIChannelCallback<ThingPluginResult<RecommendSceneCallBack>> success, final ITUNIChannelCallback<ThingPluginResult> failure) {
        if (mSceneRouteService != null){
            // The params are serialised with fastjson and passed as a JSON string; the reply comes
            // back asynchronously through the Callback below.
            mSceneRouteService.openRecommendSceneDetail(context.getActivity(), JSON.toJSONString(params), new Callback() {

                @Override
                public void success(@NonNull Object... objects) {
                    // A malformed payload makes parseObject throw; the catch turns that into the
                    // same 101 failure instead of letting it escape into the service's callback.
                    try {
                        // Only the first returned object is used, read through toString and parsed
                        // as JSON; an empty array or a null first element goes to failure with
                        // code 101.
                        if (objects.length> 0 && objects[0]!=null) {
                            TUNIResultUtil.success(success,JSON.parseObject(objects[0].toString(),RecommendSceneCallBack.class));
                        }else {
                            TUNIResultUtil.error(failure, 101, "error");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        TUNIResultUtil.error(failure, 101, "error");
                    }
                }

                @Override
                public void failure(Object... objects) {
                    // Any failure arguments from the service are dropped; the caller always
                    // receives code 101 with the message "error".
                    TUNIResultUtil.error(failure,101,"error");
                }
            });
        } else {
            TUNIResultUtil.error(failure, 101, "error");
        }
    }
}
