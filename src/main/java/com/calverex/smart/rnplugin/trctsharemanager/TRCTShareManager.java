/*
 * Exposes sharing to JavaScript as the "TYRCTShareManager" module. getConstants reports which
 * share targets are available. share converts the JavaScript params into a ShareData, wraps the
 * caller's promise in a ShareCallback, and hands both to the China or local share service picked
 * by type. onActivityResult forwards results for request code 1001 to the latest stored callback.
 * The callback and the error code are fields shared between share and those later results, so a
 * new share call replaces what an earlier pending one will see.
 */
package com.calverex.smart.rnplugin.trctsharemanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;
import com.calverex.thingsmart.rn_share_api.MiniProgramData;
import com.calverex.thingsmart.rn_share_api.RNChinaShareService;
import com.calverex.thingsmart.rn_share_api.RNLocalShareService;
import com.calverex.thingsmart.rn_share_api.ShareCallback;
import com.calverex.thingsmart.rn_share_api.ShareData;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRCTShareManager extends ReactContextBaseJavaModule implements ITRCTShareManagerSpec, ActivityEventListener {

    /**
     * Callback of the latest share call. It tracks its own outcome, so its promise is resolved or
     * rejected at most once even if a service reports several outcomes.
     */
    private ShareCallback mShareCallback;
    /**
     * Error code used when a pending callback rejects. Callbacks read this field when they fire
     * rather than capturing it, so they see whatever share assigned last.
     */
    private String mErrorCode;

    public TRCTShareManager(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        reactApplicationContext.addActivityEventListener(this);
    }

    @Override
    public Map<String, Object> getConstants() {
        // The "type" constant always ends with "More"; e.g. with no China service and only email
        // available locally, it is ["Email", "More"].
        Map<String, Object> constants = new HashMap<>();
        List<String> mList = new ArrayList<>();
        // WeChat availability is checked through the China service, and Email and Message through
        // the local one.
        RNChinaShareService mChinaShareService = MicroServiceManager.getInstance().findServiceByInterface(RNChinaShareService.class.getName());
        if(mChinaShareService != null && mChinaShareService.hasInstalled("WeChat")) {
            mList.add("WeChat");
        }
        RNLocalShareService mLocalShareService = MicroServiceManager.getInstance().findServiceByInterface(RNLocalShareService.class.getName());
        // The local service is asked with the current activity, which can be null when constants
        // are built.
        if(mLocalShareService != null && mLocalShareService.hasInstalled(getCurrentActivity(), "Email")) {
            mList.add("Email");
        }
        if(mLocalShareService != null && mLocalShareService.hasInstalled(getCurrentActivity(), "Message")) {
            mList.add("Message");
        }
        mList.add("More");
        constants.put("type", mList);
        return constants;
    }

    @Override
    public String getName() {
        return "TYRCTShareManager";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results that arrive with no current activity are ignored entirely.
        if (getCurrentActivity() == null) {
            return;
        }
        // Only request code 1001 is forwarded; result codes other than canceled or OK trigger no
        // callback.
        if(requestCode == 1001) {
            if(mShareCallback != null) {
                if(resultCode == Activity.RESULT_CANCELED) {
                    mShareCallback.onCancel();
                } else if (resultCode == Activity.RESULT_OK) {
                    mShareCallback.onSuccess();
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    @ReactMethod
    public void share(String type, ReadableMap params, Promise promise) {
        L.d("TRCTShareManager","share start 1");
        // Checked first because the string switch below throws NullPointerException on a null
        // type.
        if (type == null) {
            L.d("TRCTShareManager","type is null");
            promise.reject("EUNSUPPORTED", "shared fail");
            return;
        }
        ShareData shareData = new ShareData();
        // Without contentType the share is "text". With an unrecognised contentType, title and
        // message are still copied, but no contentType is set here.
        if(params.hasKey("contentType")) {
            String contentType = params.getString("contentType");
            if("image".equals(contentType)) {
                if(params.hasKey("imagePath")) {
                    shareData.imagePath = params.getString("imagePath");
                }
                shareData.contentType = "image";
            } else if("file".equals(contentType)) {
                if(params.hasKey("filePath")) {
                    shareData.filePath = params.getString("filePath");
                }
                shareData.contentType = "file";
            } else if("web".equals(contentType)) {
                if(params.hasKey("webpageUrl")) {
                    shareData.webPageUrl = params.getString("webpageUrl");
                }
                shareData.contentType = "web";
            } else if("miniProgram".equals(contentType)) {
                // A missing or null miniProgramInfo leaves contentType unset, and the share goes
                // on without mini program data.
                ReadableMap miniData = null;
                if(params.hasKey("miniProgramInfo")) {
                    miniData = params.getMap("miniProgramInfo");
                }
                if (miniData != null) {
                    MiniProgramData miniProgramData = new MiniProgramData();
                    // userName, hdImagePath and webpageUrl are required and must be non-empty; any
                    // gap rejects with EUNSUPPORTED before a service is contacted.
                    if(miniData.hasKey("userName")) {
                        miniProgramData.userName = miniData.getString("userName");
                        if (TextUtils.isEmpty(miniProgramData.userName)) {
                            promise.reject("EUNSUPPORTED", "miniProgram userName can not be null");
                            return;
                        }
                    } else {
                        promise.reject("EUNSUPPORTED", "miniProgram userName can not be null");
                        return;
                    }
                    if(miniData.hasKey("hdImagePath")) {
                        miniProgramData.hdImagePath = miniData.getString("hdImagePath");
                        if (TextUtils.isEmpty(miniProgramData.hdImagePath)) {
                            promise.reject("EUNSUPPORTED", "miniProgram hdImagePath can not be null");
                            return;
                        }
                    } else {
                        promise.reject("EUNSUPPORTED", "miniProgram hdImagePath can not be null");
                        return;
                    }
                    if(miniData.hasKey("withShareTicket")) {
                        miniProgramData.withShareTicket = miniData.getBoolean("withShareTicket");
                    }
                    // miniProgramType defaults to 0 when absent, while withShareTicket is left
                    // untouched unless given.
                    if(miniData.hasKey("miniProgramType")) {
                        miniProgramData.miniProgramType = miniData.getInt("miniProgramType");
                    } else {
                        miniProgramData.miniProgramType = 0;
                    }
                    if(miniData.hasKey("webpageUrl")) {
                        miniProgramData.webPageUrl = miniData.getString("webpageUrl");
                        if (TextUtils.isEmpty(miniProgramData.webPageUrl)) {
                            promise.reject("EUNSUPPORTED", "miniProgram webPageUrl can not be null");
                            return;
                        }
                    } else {
                        promise.reject("EUNSUPPORTED", "miniProgram webPageUrl can not be null");
                        return;
                    }
                    shareData.miniProgramInfo = miniProgramData;
                    shareData.contentType = "miniProgram";
                }
            }
            if(params.hasKey("title")) {
                shareData.title = params.getString("title");
            }
            if(params.hasKey("message")) {
                shareData.message = params.getString("message");
            }
        } else {
            shareData.contentType = "text";
            if(params.hasKey("title")) {
                shareData.title = params.getString("title");
            }
            if(params.hasKey("message")) {
                shareData.message = params.getString("message");
            }
        }

        // Recipients are read only for the Email type, and each array element is cast to String.
        if("Email".equals(type) ) {
            if(params.hasKey("recipients")) {
                ArrayList<Object> array = TRCTCommonUtil.parseToList(params.getArray("recipients"));
                List<String> list = new ArrayList<>();
                for(Object email : array) {
                    list.add((String) email);
                }
                shareData.recipients = list;
            }
        }
        // A missing activity rejects before the services are looked up and before the shared
        // callback and error code are replaced.
        Activity activity = getReactApplicationContext().getCurrentActivity();
        if (activity == null) {
            L.d("TRCTShareManager","activity is null");
            promise.reject("EUNSUPPORTED", "shared fail");
            return;
        }
        L.d("TRCTShareManager","share start 2");
        RNChinaShareService mChinaShareService = MicroServiceManager.getInstance().findServiceByInterface(RNChinaShareService.class.getName());
        RNLocalShareService mLocalShareService = MicroServiceManager.getInstance().findServiceByInterface(RNLocalShareService.class.getName());
        // Reset before the callback exists, so a callback fired synchronously inside a service's
        // share call rejects with EUNSUPPORTED. The type-specific code is set only after that call
        // returns.
        mErrorCode = "EUNSUPPORTED";
        // Replaces any earlier callback, so from now on onActivityResult settles this call's
        // promise, not a previous one.
        mShareCallback = new ShareCallback() {
            private boolean mSettled;

            @Override
            public void onCancel() {
                // The promise is settled only if it is not already settled, and is marked
                // settled either way.
                if(!mSettled) {
                    L.d("TRCTShareManager","share cancel");
                    promise.reject(mErrorCode, "shared fail");
                }
                mSettled = true;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The service's own errorCode is only logged; the promise is rejected with
                // mErrorCode.
                if(!mSettled) {
                    L.d("TRCTShareManager","share error"+ errorCode + "," + errorMessage);
                    promise.reject(mErrorCode, "shared fail");
                }
                mSettled = true;
            }

            @Override
            public void onSuccess() {
                if(!mSettled) {
                    L.d("TRCTShareManager","share success");
                    promise.resolve("success");
                }
                mSettled = true;
            }

        };
        L.d("TRCTShareManager","share start 3" + type);
        try {
            // Any type other than WeChat, Email or Message goes to the "More" share. If the needed
            // service is missing, no share is started and the promise is rejected with the type's code.
            switch (type) {
                case "WeChat":
                    // When the service is missing, the promise is rejected directly, yet
                    // mShareCallback still holds the new callback.
                    if (mChinaShareService != null) {
                        mChinaShareService.share(activity, "WeChat", shareData, mShareCallback);
                    } else {
                        promise.reject("ESHAREWECHAT", "shared fail");
                    }
                    // Assigned after the share call, so callbacks that fire later reject with
                    // ESHAREWECHAT; the Email, Message and default branches follow the same order.
                    mErrorCode = "ESHAREWECHAT";
                    break;
                case "Email":
                    if (mLocalShareService != null) {
                        mLocalShareService.share(activity, "Email", shareData, mShareCallback);
                    } else {
                        promise.reject("ESHAREEMAIL", "shared fail");
                    }
                    mErrorCode ="ESHAREEMAIL";
                    break;
                case "Message":
                    if (mLocalShareService != null) {
                        mLocalShareService.share(activity, "Message", shareData, mShareCallback);
                    } else {
                        promise.reject("ESHARESMS", "shared fail");
                    }
                    mErrorCode = "ESHARESMS";
                    break;
                default:
                    if (mLocalShareService != null) {
                        mLocalShareService.share(activity, "More", shareData, mShareCallback);
                    } else {
                        promise.reject("EUNSUPPORTED", "shared fail");
                    }
                    mErrorCode = "EUNSUPPORTED";
            }
        } catch (Exception e) {
            // Only exceptions thrown inside the switch, such as from a service's share call, are
            // caught here, and they reject with EUNSUPPORTED whatever the type.
            e.printStackTrace();
            ThingLogUtil.e("Share", e.getMessage());
            promise.reject("EUNSUPPORTED", "shared fail");
        }
    }
}
