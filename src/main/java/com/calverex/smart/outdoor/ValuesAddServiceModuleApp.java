/*
 * Handles the "target_values_added_services" route by opening PushOperatorActivity with channels
 * preselected from a bundle. The bundle's taskTag becomes the callback-tag extra, and its
 * actionArray JSON is parsed into scene tasks whose executors switch on the phone, push or SMS
 * extras. Other route names, a null bundle or a non-Activity context do nothing.
 */
package com.calverex.smart.outdoor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.calverex.smart.outdoor.activity.PushOperatorActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

@ThingRouter("target_values_added_services")
public class ValuesAddServiceModuleApp extends ModuleApp {

    private final String TAG = "ValuesAddServiceModuleApp";

    /**
     * Extra name under which the caller's tag travels to PushOperatorActivity;
     * ValuesAddServiceImpl passes its "RNTag" under the same key.
     */
    public final static String INTENT_CALLBACK_KEY = "keyCallback";
    public final static String KEY_CREATE_ACTION_CALLBACK = "createAction";

    @Override
    public void route(Context context, String s, Bundle bundle, int flag) {
        switch (s) {
            case "target_values_added_services":
                if (bundle != null && context instanceof Activity) {
                    Intent intent = new Intent(context, PushOperatorActivity.class);

                    String callbackKey = bundle.getString("taskTag");
                    intent.putExtra(INTENT_CALLBACK_KEY, callbackKey);
                    String actionArray = bundle.getString("actionArray");
                    List<SceneTask> tasks = JSON.parseArray(actionArray,SceneTask.class);
                    // A null or empty parse result still launches the screen, just with no channel
                    // extras set.
                    if (tasks != null && !tasks.isEmpty()){
                        for(SceneTask task : tasks){
                            // Extras are only ever set to true, so repeated executors are harmless
                            // and a channel with no matching task leaves its extra absent.
                            if (TextUtils.equals(task.getActionExecutor(),"mobileVoiceSend")){
                                intent.putExtra("isChoosePhone",true);
                            }else if (TextUtils.equals(task.getActionExecutor(),"appPushTrigger")){
                                intent.putExtra("isChoosePush",true);
                            }else if(TextUtils.equals(task.getActionExecutor(),"smsSend")){
                                intent.putExtra("isChooseSms",true);
                            }
                        }
                    }
                    ActivityUtils.startActivity((Activity) context, intent, 0, false);
                }
                break;
            default:
                break;
        }
    }


}
