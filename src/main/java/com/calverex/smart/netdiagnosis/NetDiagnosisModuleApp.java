/*
 * Routes three string keys to network diagnosis screens or actions. Keys found in activityMap open
 * the matching activity, and NetDiagnosisManager.init() runs just before each launch. The
 * "netdiagnosis_action" key is not in the map, so it is handled apart: the bundle's "action"
 * string picks a call on the service that this instance creates in its constructor.
 */
package com.calverex.smart.netdiagnosis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity;
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;

/**
 * desc:网络诊断服务路由管理 对外服务
 */
@ThingRouter(
        {
                //直接跳转至网络诊断首页面
                "netdiagnosis_home",
                //执行网络诊断相关业务
                "netdiagnosis_action",
                //直接进入设备网络检测页面
                "dev_network_check"
        }
)
public class NetDiagnosisModuleApp extends ModuleApp {

    private NetDiagnosisServiceImpl service;

    // Static and shared by all instances. Only the two screen keys are mapped, so
    // "netdiagnosis_action" misses the containsKey check and reaches the else-if branch.
    private static final HashMap<String, Class<? extends Activity>> activityMap = new HashMap<>();

    static {
        activityMap.put("netdiagnosis_home", NetDiagnosisActivity.class);
        activityMap.put("dev_network_check", NetworkCheckActivity.class);
    }

    public NetDiagnosisModuleApp() {
        this.service = new NetDiagnosisServiceImpl();
    }

    //<editor-fold desc="public">
    @Override
    public void route(Context context, String s, Bundle bundle, int i) {
        if (activityMap.containsKey(s)) {
            Class<? extends Activity> clazz = activityMap.get(s);
            if (clazz != null) {
                Intent intent = new Intent(context, clazz);
                boolean isActivityContext = context instanceof Activity;
                // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
                // context such as an Application. setFlags replaces any flags already on the
                // intent.
                if (!isActivityContext)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                NetDiagnosisManager.init();
                // A result is requested only from an Activity context with a positive request
                // code. For example, i = 0 or a Service context goes through plain startActivity,
                // and no result comes back.
                if (isActivityContext && i > 0) {
                    ((Activity) context).startActivityForResult(intent, i);
                } else {
                    context.startActivity(intent);
                }
            }
        } else if ("netdiagnosis_action".equals(s)) {
            invokeAction(context, bundle);
        }
    }
    //</editor-fold>

    //<editor-fold desc="private">
    private void invokeAction(Context context, Bundle bundle) {
        // A missing "action" key yields "", which matches no case. Like any unknown action, it
        // does nothing.
        String action = bundle.getString("action", "");
        switch (action) {
            case "gotoNetDiagnosis":
                service.gotoNetDiagnosis(context);
                break;
            case "showNetDiagnosisDialog":
                service.showNetDiagnosisDialog(context);
                break;
        }
    }
    //</editor-fold>

}
