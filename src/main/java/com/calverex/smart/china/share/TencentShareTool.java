/*
 * Singleton holding one WeChat IWXAPI in static fields. initWeChat creates and registers the API
 * on the first call with a non-null app id, and later calls are ignored even with a different id.
 * shareTextByWeChat sends nothing until initWeChat has run.
 */
package com.calverex.smart.china.share;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calverex.smart.api.MicroContext;

/**
 * 分享业务模块
 */
public final class TencentShareTool {

    private static String mWxAppId;
    private static IWXAPI mWxApi;

    public static TencentShareTool getInstance() {
        return TencentShareTool.InstanceHolder.INSTANCE;
    }

    private TencentShareTool() {

    }

    public void initWeChat(String wxAppId,boolean testEnv){
        if (mWxApi==null&&wxAppId!=null){
            mWxApi= WXAPIFactory.createWXAPI(MicroContext.getApplication(),wxAppId,testEnv);
            mWxApi.registerApp(wxAppId);
            mWxAppId=wxAppId;
        }
    }


    public boolean isWxInstalled(){
        if (mWxApi!=null){
            return mWxApi.isWXAppInstalled();
        }
        return true;
    }

    /**
     * Registers the app again before each send, then sends a text message to the chat session
     * scene; the text also serves as the description.
     */
    public void shareTextByWeChat(String txt) {
        if (mWxApi != null) {
            mWxApi.registerApp(mWxAppId);
            WXTextObject textObj = new WXTextObject();
            textObj.text = txt;
            WXMediaMessage msg = new WXMediaMessage(); //实例化
            msg.mediaObject = textObj; // 初始化文本 文件
            msg.description = txt;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg; // 分享的消息对象
            req.scene = SendMessageToWX.Req.WXSceneSession;
            mWxApi.sendReq(req);
        }
    }



    /**
     * The holder creates the instance only when getInstance first touches it, and JVM class
     * initialization makes that creation thread-safe.
     */
    public static final class InstanceHolder {
        private static final TencentShareTool INSTANCE = new TencentShareTool();

        private InstanceHolder() {
        }
    }
    /**
     * The transaction id is the type followed by the current milliseconds, such as "text" plus the
     * millis; a null type gives the millis alone.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
