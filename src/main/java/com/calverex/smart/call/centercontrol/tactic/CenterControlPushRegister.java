/*
 * Routes push messages of type "rtc" to receivers whose class names sit in a static
 * key-to-class-name table. Each receiver is built by reflection the first time it is needed, then
 * cached. onReceive and parser both walk the table and stop at the first receiver that claims the
 * message: onReceive then returns true, and parser returns null. When no receiver claims it,
 * onReceive returns false and parser defers to the superclass.
 */
package com.calverex.smart.call.centercontrol.tactic;

import androidx.annotation.Keep;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.spec.AbstractPushSpec;
import com.calverex.smart.pushcenter.spec.IPushSpec;

import java.util.HashMap;

/**
 * 消息注册器（hashmap）
 * <p>
 * 这里可注册需要的消息Handle
 */
@Keep
public class CenterControlPushRegister extends AbstractPushSpec {

    private final static String RTC_MESSAGE_CC = "center_control";
    private final static String MSG_TYPE_RTC = "rtc";
    private final static String RTC_MESSAGE_IPC = "ipc";

    /**
     * Static and shared by every instance. It is filled only by the static block below.
     */
    private final static HashMap<String, String> registers = new HashMap<>();
    /**
     * Holds only receivers that were built successfully, so a class that fails to load is tried
     * again on every message.
     */
    private final static HashMap<String, RTCMessageReceiverListener> classRegisters = new HashMap<>();

    private static CenterControlPushRegister rtcMessageReceiver = null;

    public static synchronized CenterControlPushRegister getInstance() {
        if (rtcMessageReceiver == null)
            rtcMessageReceiver = new CenterControlPushRegister();
        return rtcMessageReceiver;
    }

    //注册列表
    static {
        registers.put(RTC_MESSAGE_IPC, "com.calverex.smart.camera.panelimpl.screen.RTCPushMessageReceiver");
        registers.put(RTC_MESSAGE_CC, "com.calverex.smart.call.centercontrol.tactic.CenterControlRTCMsgRegister");
    }

    /**
     * The named class needs a public no-argument constructor and must implement
     * RTCMessageReceiverListener. Any failure, including a failed cast, is caught and logged, and
     * the method returns null, so that key is skipped for this message.
     */
    private RTCMessageReceiverListener getReceiverClass(String key, String clz){
        RTCMessageReceiverListener o = classRegisters.get(key);
        if(o == null){
            try {
                Class<?> aClass = Class.forName(clz);
                o = (RTCMessageReceiverListener)aClass.getConstructor().newInstance();
                classRegisters.put(key, o);
            } catch (Exception e) {
                e.printStackTrace();
                L.i("RTCMessageRegisterLoader", key + " class load error: " + e.getMessage());
            }
        }
        return o;
    }

    @Override
    public boolean onReceive(PushCenterBean pushCenterBean) {
        L.d("RTCMessageRegisterLoader", "onReceive:" + pushCenterBean.toString());
        String clz;
        // HashMap iteration order is not defined, so which receiver is asked first, and so which
        // one wins when both would claim a message, is not fixed.
        for(String key : registers.keySet()){
            clz = registers.get(key);
            RTCMessageReceiverListener rtcMessageReceiverListener = getReceiverClass(key, clz);
            if(rtcMessageReceiverListener != null && rtcMessageReceiverListener.onReceive(pushCenterBean))
                return true;
        }
        return false;
    }

    @Override
    public CommonMeta parser(Object obj, IPushSpec spec) {
        String clz;
        for(String key : registers.keySet()){
            clz = registers.get(key);
            RTCMessageReceiverListener rtcMessageReceiverListener = getReceiverClass(key, clz);
            // A receiver that claims the parse makes this method return null, not a CommonMeta.
            if(rtcMessageReceiverListener != null && rtcMessageReceiverListener.parser(obj, spec))
                return null;
        }
        return super.parser(obj,spec);
    }

    @Override
    public String setMessageType() {
        // The message type this spec is registered under.
        return MSG_TYPE_RTC;
    }
}
