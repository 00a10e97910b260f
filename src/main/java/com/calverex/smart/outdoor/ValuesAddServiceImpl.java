/*
 * Exposes value-added service operations as a registered service: cloud status and popup updates
 * pass straight to a shared ValuesAddBusiness, local status is read from preferences, and
 * alarm-mode selection round-trips through PushOperatorActivity. For selection, the caller's three
 * flags go into the launch intent and the map is then cleared to false. An observer on the
 * task-added bus waits for a result tagged "RNTag", turns each returned action executor back into
 * a flag, detaches itself and hands that same map to the callback.
 */
package com.calverex.smart.outdoor;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.calverex.smart.outdoor.activity.PushOperatorActivity;
import com.calverex.smart.outdoor.bean.ThirdPartTask;
import com.calverex.smart.outdoor.bean.event.ValuesAddedEvent;
import com.calverex.smart.outdoor.business.ValuesAddBusiness;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.SmartServiceInfoBean;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.ValuesAddCallback;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.ValuesAddService;
import com.calverex.smart.outdoor.util.StringUtils;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;
import java.util.Map;

@ThingService("com.calverex.smart.outdoor.outdoor.plugin.values.add.api.ValuesAddService")
public class ValuesAddServiceImpl extends ValuesAddService {
    private static final String TAG = "ValuesAddServiceImpl";

    /**
     * Static, so one instance is shared by every instance of this service; each network-backed
     * method here delegates to it.
     */
    private static ValuesAddBusiness valuesAddBusiness = new ValuesAddBusiness();

    @Override
    public void getDeviceValueAddCloudStatus(String devId, Map<String, String> params, Business.ResultListener<SmartServiceInfoBean> mListener) {
        valuesAddBusiness.getDeviceValuesAddStatus(devId, params, mListener);
    }

    /**
     * 本地获取设备增值服务状态
     *
     * @param devId 设备id
     */
    @Override
    public String getDeviceValuesAddLocalStatus(String devId) {
        // StringUtils derives a per-device preference key, so each device keeps its own stored
        // status string, which is returned exactly as read, with no parsing.
        String deviceValuesAddStatus = PreferencesUtil.getString(StringUtils.getDeviceValueAddMapKey(devId));
        L.i(TAG, "getDeviceValuesAddLocalStatus  devId=" + devId + ",deviceValuesAddStatus=" + deviceValuesAddStatus);
        return deviceValuesAddStatus;
    }

    @Override
    public void selectAlarmMode(final Activity activity, final Map<String, Boolean> param, final ValuesAddCallback callback) {
        // Fetched once before the screen starts so the observer is added to and later removed from
        // the same LiveData instance.
        final LiveData<ThirdPartTask> liveData = ThingLiveBus.of(ValuesAddedEvent.class).taskAdded();

        Intent intent = new Intent(activity, PushOperatorActivity.class);
        intent.putExtra("isChoosePhone",param.get("choosePhone"));
        intent.putExtra("isChoosePush",param.get("choosePush"));
        intent.putExtra("isChooseSms",param.get("chooseSms"));
        // Tags this launch with "RNTag"; the observer below ignores task events carrying any other
        // tag, so results from other launches of the same screen never reach this callback.
        intent.putExtra(ValuesAddServiceModuleApp.INTENT_CALLBACK_KEY,"RNTag");
        ActivityUtils.startActivity(activity, intent, 0, false);
        // From here the map is the output: all three flags are cleared and only executors found in
        // the returned task list set them back to true. E.g. a result holding only smsSend gives
        // chooseSms=true, choosePush=false, choosePhone=false.
        param.put("choosePush", false);
        param.put("choosePhone", false);
        param.put("chooseSms", false);
        final Observer<ThirdPartTask> valuesAddedEventObserver = new Observer<ThirdPartTask>() {@Override
            public void onChanged(ThirdPartTask thirdPartTask) {
                if(thirdPartTask.getTaskTag().equals("RNTag")){
                    String tasks = thirdPartTask.getTasks();
                    List<SceneTask> list = JSON.parseArray(tasks,SceneTask.class);
                    for (SceneTask task :list) {
                        // Executors other than these three leave the map unchanged.
                        switch (task.getActionExecutor()){
                            case "appPushTrigger":
                                param.put("choosePush",true);
                                break;
                            case "mobileVoiceSend":
                                param.put("choosePhone",true);
                                break;
                            case "smsSend":
                                param.put("chooseSms",true);
                                break;
                        }
                    }
                    // Detaching on the first matching event makes the callback fire once per call;
                    // non-matching events leave the observer attached and waiting.
                    liveData.removeObserver(this);
                    callback.onCallback(param);
                }
            }
        };

        // observeForever has to be called on the main thread, so registration is posted through
        // the activity.
        activity.runOnUiThread(new Runnable() {@Override
            public void run() {
                liveData.observeForever(valuesAddedEventObserver);
            }
        });
    }

    @Override
    public void updateDeviceValuesAddPopup(String devId, String nameKey, boolean forceUpdate, Business.ResultListener<Boolean> listener) {
        valuesAddBusiness.updateValuesAddPopupStatus(devId,nameKey, forceUpdate, listener);
    }
}
