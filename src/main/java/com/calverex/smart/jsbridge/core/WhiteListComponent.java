/*
 * Fetches the host whitelist through BrowserBusiness and, when asked, reloads the current page
 * with the supplied headers once the request finishes. A successful response replaces the shared
 * whitelist data that the URL and web view components match hosts against; a failure leaves it as
 * it was. The component registers itself for lifecycle events when it first creates
 * BrowserBusiness, so the host's destroy event releases it.
 */
package com.calverex.smart.jsbridge.core;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.component.INativeComponent;
import com.calverex.smart.jsbridge.business.BrowserBusiness;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;

import java.util.Map;

public class WhiteListComponent implements INativeComponent, LifecycleEventListener {

    BrowserBusiness mBrowserBusiness;

    @Override
    public Object doAction(HybridContext context, int actionId, Object params) {
        if (actionId == R.id.whitelist_request_list_action) {

            // params must be Object[]{Boolean needFresh, Map headers}; null or any other length is
            // ignored.
            if (params == null) {  return null;  }

            Object objs[] = (Object[]) params;

            if (objs.length == 2) {
                requestWhitList(context, (boolean)objs[0], (Map<String, String>)objs[1]);
            }
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.whitelist_component;
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        if (mBrowserBusiness != null) {
            mBrowserBusiness.onDestroy();
        }
    }

    @Override
    public void onHostStop() {

    }

    public void requestWhitList(HybridContext context, boolean needFresh, Map<String, String> header) {
        // Created and registered once; later requests reuse the same instance and do not add the
        // listener again.
        if (mBrowserBusiness == null) {
            mBrowserBusiness = new BrowserBusiness();

            context.addLifecycleEventListener(this);
        }

        mBrowserBusiness.getHostWhiteList(new Business.ResultListener<WhiteListData>() {
            @Override
            public void onFailure(BusinessResponse response, WhiteListData data, String apiName) {
                // The reload runs on failure too, so the page still loads against whatever
                // whitelist is already held.
                if (needFresh) {
                    context.getComponentManager().doAction(R.id.webview_component,R.id.webview_load_header_action,header);
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, WhiteListData data, String apiName) {
                WhiteListDataManageUtils.updateWhiteListData(data);
                if (needFresh) {
                    context.getComponentManager().doAction(R.id.webview_component,R.id.webview_load_header_action,header);
                }
            }
        });
    }
}
