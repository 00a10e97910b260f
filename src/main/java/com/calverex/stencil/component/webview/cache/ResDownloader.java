/*
 * Downloads one resource on a worker thread and hands its bytes and headers to a listener. run
 * uses the network proxy when it reports support for the URL and plain HTTP otherwise. The proxy
 * path falls back to HTTP when it gets no response or a status other than 200 or 304. On an HTTP
 * failure the shared LockObject gets result -1, which CacheWrapperStream checks, and the listener
 * receives the same lock in its callback.
 */
package com.calverex.stencil.component.webview.cache;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.config.GlobalConfig;
import com.calverex.stencil.component.webview.connect.HttpConnector;
import com.calverex.stencil.component.webview.connect.HttpRequest;
import com.calverex.stencil.component.webview.connect.HttpResponse;
import com.calverex.stencil.component.webview.connect.IResponse;
import com.calverex.stencil.component.webview.connect.NetWorkProxy;
import com.calverex.stencil.component.webview.connect.WebListenerEx;
import com.calverex.stencil.component.webview.thread.LockObject;

import java.util.Map;

public class ResDownloader implements Runnable {
    private static String TAG = "ResDownloader";
    /**
     * Static, so listener callbacks from all downloaders run one at a time.
     */
    private static Object slock = new Object();
    private WebListenerEx listener;
    private Map<String, String> m_httpHeader;
    private LockObject mlock;
    private String url;

    /**
     * httpCode -1 means no response was received. isHttp becomes false only when the proxy path
     * produced the data.
     */
    public class ResponseData {
        byte[] data = null;
        int httpCode = -1;
        Map<String, String> header = null;
        boolean isHttp = true;

        private ResponseData() {
        }
    }

    public ResDownloader(String url, Map<String, String> httpheader, WebListenerEx listener, LockObject mlock, String uatag) {
        this.listener = null;
        this.listener = listener;
        this.url = url;
        this.m_httpHeader = httpheader;
        this.mlock = mlock;
    }

    private ResponseData requestByHttp(String temp_url) {
        ResponseData responseData = new ResponseData();
        HttpRequest request = new HttpRequest(temp_url);
        request.setHeaders(this.m_httpHeader);
        request.setRedirect(true);
        HttpResponse responsehttp = new HttpConnector().syncConnect(request);
        if (responsehttp != null) {
            responseData.header = responsehttp.getHeaders();
            // The request URL goes into the headers under "url", and on success the status goes in
            // under "response-code", so the listener reads both from one map.
            responseData.header.put("url", temp_url);
            responseData.httpCode = responsehttp.getHttpCode();
        }
        // Only 200 and 304 count as success. Any other code, including -1 for no response, leaves
        // data null.
        if (responseData.httpCode == 200 || responseData.httpCode == 304) {
            responseData.header.put("response-code", String.valueOf(responseData.httpCode));
            responseData.data = responsehttp.getData();
            return responseData;
        }
        LockObject lockObject = this.mlock;
        if (lockObject != null) {
            // Marks the failure on the shared lock so a stream waiting on it returns end of
            // stream.
            lockObject.result = -1;
        }
        SmartLog.d(TAG, "http error url : " + temp_url + "httpCode:" + responseData.httpCode + "\n Header:" + responseData.header);
        return responseData;
    }

    private ResponseData requestBySpdy(String temp_url) {
        ResponseData responseData = new ResponseData();
        IResponse iResponse = NetWorkProxy.getInstance().getNetWorkProxy().getWebResourceResponse(GlobalConfig.context, temp_url, this.m_httpHeader, true, false, 1);
        if (iResponse != null) {
            responseData.httpCode = iResponse.getStatusCode();
            responseData.header = iResponse.getHeadersMap();
            responseData.header.put("url", temp_url);
            int i = responseData.httpCode;
            if (i == 200 || i == 304) {
                responseData.header.put("response-code", String.valueOf(responseData.httpCode));
                responseData.data = iResponse.getData();
                responseData.isHttp = false;
                return responseData;
            }
            // fall back to plain http on a bad status
            return requestByHttp(temp_url);
        }
        // A null proxy response also falls back to plain HTTP.
        return requestByHttp(temp_url);
    }

    @Override // java.lang.Runnable
    public void run() {
        long costtime = System.currentTimeMillis();
        ResponseData responseData = new ResponseData();
        // The proxy is checked for null before it is asked whether it supports this URL.
        if (NetWorkProxy.getInstance().getNetWorkProxy() != null && NetWorkProxy.getInstance().getNetWorkProxy().isSupportSpdy(GlobalConfig.context, this.url)) {
            responseData = requestBySpdy(this.url);
        } else {
            responseData = requestByHttp(this.url);
        }
        long costtime2 = System.currentTimeMillis() - costtime;
        // The listener is called even on failure, with null data. It is cleared afterwards, so
        // running the same instance again skips the callback.
        synchronized (slock) {
            if (this.listener != null) {
                this.listener.callback(responseData.data, responseData.header, 1, this.mlock);
            }
        }
        this.listener = null;
        String NetWorkType = responseData.isHttp ? "Http" : "Spdy";
        if (SmartLog.getLogStatus()) {
            SmartLog.d(TAG, "NetWorkType: " + NetWorkType + "   url ：" + this.url + "   cost time: " + costtime2);
        }
    }
}
