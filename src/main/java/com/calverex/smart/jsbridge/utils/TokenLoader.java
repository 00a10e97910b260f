/*
 * Makes sure an H5 page is loaded with a usable token. In cube public dev mode it fetches a public
 * token; otherwise it refreshes a token that has expired. It then builds request headers and
 * either loads the page with them or requests the whitelist first. A BrowserBusiness is created
 * lazily, and that same step registers this loader for host lifecycle events so onHostDestroy can
 * release it. Both success and failure callbacks end in updatePageByToken, so a failed request
 * still updates the page with whatever token is already stored.
 */
package com.calverex.smart.jsbridge.utils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.business.BrowserBusiness;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.jsbridge.jscomponent.util.TokenUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import java.util.Map;

public class TokenLoader implements LifecycleEventListener {

    private BrowserBusiness mBrowseBusiness;

    /**
     * request whitelist
     *
     * @param hybridContext
     * @param header
     */
    private void requestList(HybridContext hybridContext, Map<String, String> header) {
        // The header travels inside the action arguments, so the whitelist request is made with
        // the headers just generated.
        Object[] objects = {true, header};
        hybridContext.getComponentManager()
                .doAction(R.id.whitelist_component, R.id.whitelist_request_list_action, objects);
    }


    private void updatePageByToken(@NonNull HybridContext hybridContext) {
        Map<String, String> header = RequestHeaderUtil.generateHeader();
        WhiteListData data = WhiteListDataManageUtils.getCurrentWhiteListData();
        // The page is loaded straight away with the headers only when whitelist data with an
        // include list already exists. A missing data object or a missing include list both lead
        // to a whitelist request instead.
        if (data != null) {
            if (data.include != null) {
                hybridContext.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_header_action, header);
            } else {
                requestList(hybridContext, header);
            }
        } else {
            requestList(hybridContext, header);
        }
    }


    /**
     * load page with token(Need request token to be success before reload page)
     *
     * @param hybridContext Global Context
     */
    public void loadPageWithToken(@NonNull HybridContext hybridContext) {
        if (CubeUtils.isCubePublicDev()) {
            // Creating the business object and registering the listener happen together, so
            // repeated calls reuse one BrowserBusiness and register this loader only once.
            if (mBrowseBusiness == null) {
                mBrowseBusiness = new BrowserBusiness();
                hybridContext.addLifecycleEventListener(this);
            }

            mBrowseBusiness.getCubeToken(new Business.ResultListener<JSONObject>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, JSONObject businessObject, String cubeKey) {
                    updatePageByToken(hybridContext);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, JSONObject businessObject, String cubeKey) {
                    if (businessObject != null && hybridContext != null) {
                        // The token is stored in CubeUtils.publicToken before updating because
                        // RequestHeaderUtil.getToken reads it from there in this mode. A null
                        // response object leaves the page untouched.
                        CubeUtils.publicToken = businessObject.getString("publicToken");
                        updatePageByToken(hybridContext);
                    }
                }
            });
            return;
        }
        // check token if active, if true then load page else but try to update token, if success then update whitelist and update again with token
        if (TokenUtil.checkTokenValidated()) {
            // generate header
            updatePageByToken(hybridContext);

        } else {
            if (mBrowseBusiness == null) {
                mBrowseBusiness = new BrowserBusiness();
                hybridContext.addLifecycleEventListener(this);
            }
            // Request whitelist with old header otherwise not flushing
            // token, then update whitelist if success
            mBrowseBusiness.getToken(new Business.ResultListener<JSONObject>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, JSONObject businessObject, String cubeKey) {
                    updatePageByToken(hybridContext);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, JSONObject businessObject, String cubeKey) {
                    if (businessObject != null && hybridContext != null) {

                        // The token is saved before any headers are built. A null response object
                        // ends the flow here without updating the page.
                        TokenUtil.saveToken(businessObject.getString("token"));

                        updatePageByToken(hybridContext);
                    }
                }
            });

        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        if (mBrowseBusiness != null) {
            mBrowseBusiness.onDestroy();
        }
    }

    @Override
    public void onHostStop() {

    }
}
