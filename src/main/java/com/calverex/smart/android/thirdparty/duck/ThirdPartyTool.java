/*
 * Loads a key-value map in the background from three string resources looked up by name, then
 * starts a named application scenario pipeline on the main thread. The static map starts empty and
 * is replaced in one assignment once parsing succeeds. The typed getters read it and fall back to
 * PackConfig when a key is absent or holds another type, so calls made before loading finishes, or
 * after it stops early, get the PackConfig value.
 */
package com.calverex.smart.android.thirdparty.duck;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyTool {
    private static final String TAG = "ThirdPartyTool";
    /**
     * Replaced whole by digSource rather than filled in place; until then it is this empty map.
     */
    private static Map<String,Object> duckMaps = new HashMap<>(4);

    public static void digSource(Context context) {
        ThreadEnv.io().execute(() -> {
            int eyeNameRes = context.getResources().getIdentifier("thingDuckEye", "string", context.getPackageName());
            int foodNameRes = context.getResources().getIdentifier("thingDuckFood", "string", context.getPackageName());
            int sizeNameRes = context.getResources().getIdentifier("thingDuckSize", "string", context.getPackageName());
            // A missing name gives identifier 0, and the task then stops without loading the map
            // or starting the pipeline.
            if (eyeNameRes==0 || foodNameRes==0 || sizeNameRes==0){
                L.d(TAG, "!!! thing duck info missing,please check config ");
                return;
            }
            String eyeName = context.getResources().getString(eyeNameRes);
            String foodName = context.getResources().getString(foodNameRes);
            // A size string that is not a decimal long throws NumberFormatException here, which
            // ends the task with the map unchanged.
            long duckSize = Long.parseLong(context.getResources().getString(sizeNameRes));
            DuckTool duckTool = new DuckTool();
            String duckInfo = duckTool.catchDuck(context,eyeName,foodName,duckSize);
            if (TextUtils.isEmpty(duckInfo)){
                return;
            }
            // Assigned before the post below, so the pipeline started on the main thread reads the
            // loaded values.
            duckMaps = JSON.parseObject(duckInfo,new TypeReference<Map<String,Object>>(){});
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() ->
                PipeLineManager.startApplicationScenarioPipeLine("com.calverex.smart.android.thirdparty.duck.ThirdPartyResPipeLineType")
            );
        });
    }
    public static Boolean getBool(String paramName){
        // A present key holding another type, such as the string "true" asked for through getBool,
        // also falls through to PackConfig.
        if (duckMaps.containsKey(paramName)){
            Object object = duckMaps.get(paramName);
            if (object instanceof Boolean){
                return (Boolean)object;
            }
        }
        L.d(TAG," !! duck txt is null ");
        return PackConfig.staticValueBooleanObj(paramName,null);
    }
    public static Integer getInt(String paramName){
        if (duckMaps.containsKey(paramName)){
            Object object = duckMaps.get(paramName);
            if (object instanceof Integer){
                return (Integer)object;
            }
        }
        L.d(TAG," !! duck txt is null ");
        return PackConfig.staticValueIntegerObj(paramName,null);
    }
    public static String getString(String paramName){
        if (duckMaps.containsKey(paramName)){
            Object object = duckMaps.get(paramName);
            if (object instanceof String){
                return (String)object;
            }
        }
        L.d(TAG," !! duck txt is null ");
        return PackConfig.staticValueString(paramName,null);
    }
}
