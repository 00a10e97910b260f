/*
 * Requests language-update data from the backend for the app's language bucket and passes the
 * parsed ResourceUrlBean to a callback the caller supplies. getStringPatch builds the API
 * parameters, sends them asynchronously, and on success forwards the bean, while failures are only
 * logged.
 */
package com.calverex.smart.dynamic.string.business;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.dynamic.string.AppInfoHelper;
import com.calverex.smart.dynamic.string.bean.ResourceUrlBean;

public class StringSourceBusiness extends Business {

    private static final String LAN_GET_API ="thing.m.language.update";
    private static final String TAG ="StringSourceBusiness";
    /**
     * When the bucket is empty it returns without sending a request or calling the callback, so
     * callers get no signal in that case.
     */
    public void getStringPatch(RequestCallback callback){
        ThingApiParams apiParams = new ApiParams(LAN_GET_API,"2.0");
        String languageBucket = AppInfoHelper.getInstance().getLanguageBucket();
        if (TextUtils.isEmpty(languageBucket)){
            L.i(TAG,"--language bucket-is-null-");
            return;
        }
        apiParams.putPostData("languageBucket",languageBucket);
        apiParams.putPostData("ruleVer",1);
        apiParams.putPostData("codeAnonymization",true);
        // The request is sent without requiring a user session.
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, ResourceUrlBean.class, new ResultListener<ResourceUrlBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ResourceUrlBean resourceUrlBean, String e) {
                // The callback is not called on failure; only a debug log line is written.
                L.d(TAG,"-fail-businessResponse-"+businessResponse);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ResourceUrlBean resourceUrlBean, String e) {
                // A null callback is allowed, and the response is then discarded.
                if (callback!=null){
                    callback.onGetLanguageBean(resourceUrlBean);
                }
            }
        });
    }

    public interface RequestCallback{
        void onGetLanguageBean(ResourceUrlBean resourceUrlBean);
    }
}
