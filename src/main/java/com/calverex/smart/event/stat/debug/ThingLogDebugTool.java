/*
 * Forwards stored and uploaded event data to an optional debug tool class found by reflection, but
 * only when the app is not a release build. insert2Db and upload2Server each turn a failure into
 * an error message, serialize the data to JSON with fastjson, and call a static two-String method
 * of that class by name. A missing class or method, or a failing call, is printed and otherwise
 * ignored.
 */
package com.calverex.smart.event.stat.debug;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statsdk.bean.BigData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ThingLogDebugTool {

    private static final String INSERT_FAIL_MSG = "insert db fail";
    private static Class<?> mDebugtoolClazz;
    private static Boolean isAppRelease;

    private static Method getCallMethod(String method)
    {
        Method callMethod = null;
        try {
            // The class is cached once it is found. If loading fails, the field stays null, so
            // later calls try Class.forName again.
            if (mDebugtoolClazz == null) {
                    mDebugtoolClazz = Class.forName("com.calverex.android.stat.logdebug.LogDebugTool");
                }
                callMethod = mDebugtoolClazz.getDeclaredMethod(method,String.class,String.class);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        return callMethod;
    }

    public static void insert2Db(long id, BigData message) {
        if (!releaseApp()) {
            String errorMsg = null;
            // An id of -1 marks a failed insert; any other id sends a null error message.
            if (id == -1) {
                errorMsg = INSERT_FAIL_MSG;
            }

                Method callMethod = getCallMethod("insert2Db");
                if (callMethod != null) {
                    try {
                        // The method is invoked with no receiver, as a static method.
                        callMethod.invoke(null,errorMsg, JSON.toJSONString(message));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }

                }
            }

        }

        /**
         * Decided once and then cached. A bool resource named is_app_debug set to true means
         * debug. When that resource is missing, the app counts as release, so the debug tool is
         * never called.
         */
        private static boolean releaseApp() {
            if (isAppRelease == null){
                int id = MicroContext.getApplication().getResources()
                        .getIdentifier("is_app_debug", "bool", MicroContext.getApplication().getPackageName());
                if (id != 0){
                    isAppRelease = !MicroContext.getApplication().getResources().getBoolean(id);
                }else {
                    isAppRelease = true;
                }
            }
            return  isAppRelease;
        }

        public static void upload2Server(BusinessResponse response, List<BigData> dataList) {
            if (!releaseApp()) {

                String errorMsg = null;
                if (!response.success) {
                    errorMsg = response.getErrorMsg();
                }

                Method callMethod = getCallMethod("upload2Server");

                if (callMethod != null) {
                    try {
                        callMethod.invoke(null,errorMsg, JSON.toJSONString(dataList));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }

                }
            }

        }

    }
