package com.calverex.smart.pushcenter.parser;

import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.pushcenter.RegisterLoader;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.register.PCenterRegister;
import com.calverex.smart.pushcenter.spec.IPushSpec;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the pushes of the system push channels: an arriving push is handed to its handler to be
 * shown, a tapped one opens its handler's screen or its link.
 */
public class MessageReceiver {

    private static final String TAG = "Push-MessageReceiver";

    /**
     * Dispatch source of a push a system channel brought (MQTT pushes are source 5).
     */
    public static final int SOURCE_CHANNEL = 1;

    private static MessageReceiver instance;

    private final PCenterRegister register = new PCenterRegister();

    private MessageReceiver() {
        RegisterLoader.registerPCenter(register);
    }

    public static synchronized MessageReceiver getInstance() {
        if (instance == null) {
            instance = new MessageReceiver();
        }
        return instance;
    }

    public PCenterRegister getRegister() {
        return register;
    }

    public static void parsePushBean(PushBean pushBean, String messageType) {
        if (pushBean == null) {
            L.e(TAG, "parsePushBean pushBean == null");
            return;
        }
        L.d(TAG, "parsePushBean " + messageType + ": " + pushBean);
        PushParse.dispatch(MicroContext.getApplication(), SOURCE_CHANNEL, toCenterBean(pushBean));
    }

    public static void parseJumpPushBean(PushBean pushBean) {
        if (pushBean == null) {
            return;
        }
        PushCenterBean bean = toCenterBean(pushBean);
        IPushSpec spec = getInstance().register.getSpec(bean.getMessageType());
        if ((spec != null && spec.onReceive(bean)) || TextUtils.isEmpty(bean.getLink())) {
            return;
        }
        Intent intent = new Intent("com.calverex.smart.action.router");
        intent.setPackage(MicroContext.getApplication().getPackageName());
        intent.putExtra("url", bean.getLink());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MicroContext.getApplication().startActivity(intent);
    }

    private static PushCenterBean toCenterBean(PushBean pushBean) {
        PushCenterBean bean = new PushCenterBean();
        bean.setMsgId(pushBean.getMsgId());
        bean.setTitle(pushBean.getCt());
        bean.setContent(pushBean.getCc());
        bean.setLink(pushBean.getLink());
        bean.setMessageType(pushBean.getType());
        try {
            bean.setTimestamp(Long.parseLong(pushBean.getTs()));
        } catch (NumberFormatException e) {
            L.w(TAG, "ts: " + pushBean.getTs());
        }
        Map<String, Object> extra = pushBean.getP() == null ? new HashMap<>() : new HashMap<>(pushBean.getP());
        if (!TextUtils.isEmpty(pushBean.getDevId())) {
            extra.put("devId", pushBean.getDevId());
            bean.setDevId(pushBean.getDevId());
        }
        bean.setExtra(extra);
        return bean;
    }
}
