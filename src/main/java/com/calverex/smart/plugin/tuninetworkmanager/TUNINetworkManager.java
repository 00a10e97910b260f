/*
 * Sends HTTP requests for the plugin channel with OkHttp, building a fresh client for each request
 * and returning status, body, headers and cookies through the success callback. Each request is
 * recorded by its taskId in mRequestRecords before it is enqueued. abort, onHeadersReceived and
 * offHeadersReceived look requests up in that list, and a record is removed when its call fails,
 * completes or is aborted. onHeadersReceived must be called while the request is still recorded
 * for its headers to be published as an event ahead of the result. Container destruction cancels
 * every recorded call.
 */
package com.calverex.smart.plugin.tuninetworkmanager;

import android.text.TextUtils;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuninetworkmanager.bean.HTTPMethod;
import com.calverex.smart.plugin.tuninetworkmanager.bean.HTTPRequest;
import com.calverex.smart.plugin.tuninetworkmanager.bean.Profile;
import com.calverex.smart.plugin.tuninetworkmanager.bean.RequestContext;
import com.calverex.smart.plugin.tuninetworkmanager.bean.RequestRecord;
import com.calverex.smart.plugin.tuninetworkmanager.bean.ResponseHeader;
import com.calverex.smart.plugin.tuninetworkmanager.bean.SuccessResult;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TUNINetworkManager extends ThingBaseUniPlugin implements ITUNINetworkManagerSpec {
    /**
     * One disk cache shared by every instance and by every request that enables caching. It is
     * created lazily the first time such a request has a context.
     */
    private static Cache sCache;
    /**
     * Copy-on-write, because OkHttp callbacks remove records from background threads while other
     * methods iterate. Each loop sees a snapshot and never throws on a concurrent change.
     */
    private List<RequestRecord> mRequestRecords = new CopyOnWriteArrayList<>();
    public TUNINetworkManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    @Override
    public void abort(RequestContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Every record with a matching taskId is cancelled, but only the last match is removed
        // here. When nothing matches, remove(null) changes nothing and success is still reported.
        RequestRecord requestRecodToDelete = null;
        for (RequestRecord requestRecord: mRequestRecords) {
            if(requestRecord.taskId.equals(requestContext.taskId)) {
                // The request was tagged with its taskId in request, so the cancel goes by that
                // tag on the client that made it.
                OkHttpCallUtil.cancelTag(requestRecord.client,requestRecord.taskId);
                requestRecodToDelete = requestRecord;
            }
        }
        mRequestRecords.remove(requestRecodToDelete);
        TUNIResultUtil.success(success);
    }

    @Override
    public void headersReceived(ResponseHeader responseHeader) {
        // Without a uni context there is nowhere to send the event, so the header notice is
        // dropped.
        if(getUniContext() == null) return;
        TUNIEventBus.sendEvent(getUniContext(), "TUNINetworkManager.headersReceived", responseHeader);
    }

    @Override
    public void offHeadersReceived(RequestContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Only records still in the list are changed. Calling this after the response has arrived,
        // or with an unknown taskId, has no effect but still reports success.
        for (RequestRecord requestRecord: mRequestRecords) {
            if(requestRecord.taskId.equals(requestContext.taskId)) {
                requestRecord.isHeadersReceived = false;
            }
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        for (RequestRecord requestRecord: mRequestRecords) {
            // Each cancel is guarded on its own, so one exception does not stop the remaining
            // records from being cancelled.
            try {
                OkHttpCallUtil.cancelTag(requestRecord.client,requestRecord.taskId);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        mRequestRecords.clear();
    }

    @Override
    public void onHeadersReceived(RequestContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The flag is read once, when the response arrives, so it must be set before then.
        for (RequestRecord requestRecord: mRequestRecords) {
            if(requestRecord.taskId.equals(requestContext.taskId)) {
                requestRecord.isHeadersReceived = true;
            }
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void request(HTTPRequest httpRequest, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // A new builder and client per request keeps each request's timeout, protocol and cache
        // settings apart.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // One value in milliseconds bounds connect, read, write and the whole call; for example,
        // 5000 gives each a five-second limit. When the value is null, OkHttp's defaults apply.
        if(httpRequest.timeout != null) {
            okHttpBuilder.connectTimeout(httpRequest.timeout, TimeUnit.MILLISECONDS);
            okHttpBuilder.readTimeout(httpRequest.timeout, TimeUnit.MILLISECONDS);
            okHttpBuilder.writeTimeout(httpRequest.timeout, TimeUnit.MILLISECONDS);
            okHttpBuilder.callTimeout(httpRequest.timeout, TimeUnit.MILLISECONDS);
        }
        // OkHttp requires HTTP/1.1 in the protocol list, so HTTP/2 is offered alongside it rather
        // than alone.
        if(httpRequest.enableHttp2) {
            okHttpBuilder.protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2)));
        }
        if(httpRequest.enableCache && getContext() != null) {
            // 1024 * 1024 * 20 gives a 20 MiB disk cache in the app cache dir, one for all requests.
            // It is skipped when no context is available.
            synchronized (TUNINetworkManager.class) {
                // The class lock keeps two requests on different threads from both creating the
                // cache.
                if (sCache == null) {
                    sCache = new Cache(getContext().getCacheDir(), 1024 * 1024 * 20);
                }
            }
            okHttpBuilder.cache(sCache);
        }
        Request.Builder requestBuilder = new Request.Builder().url(httpRequest.url);

        Headers.Builder headersBuilder = new Headers.Builder();
        // The referer comes from the context's extra bundle and is added before the caller's
        // headers. Because addAll appends, a caller-supplied Referer becomes a second value
        // instead of replacing it.
        final String refer = getUniContext().getExtraBundle().getString("miniapp_inner_referer", "");
        if (!TextUtils.isEmpty(refer)) {
            headersBuilder.add("Referer", refer);
        }
        if(httpRequest.header != null) {
            headersBuilder.addAll(Headers.of(httpRequest.header));
        }
        requestBuilder.headers(headersBuilder.build());
        OkHttpClient okHttpClient = okHttpBuilder.build();
        RequestRecord requestRecord = new RequestRecord(httpRequest.taskId, okHttpClient);
        // Recorded before the call is enqueued, so abort and onHeadersReceived can find the
        // request straight away.
        mRequestRecords.add(requestRecord);

        if(!httpRequest.method.equals(HTTPMethod.GET)) {
            // The media type is parsed from the dataType enum's name, and the method name comes
            // from the HTTPMethod enum's name.
            RequestBody requestBody = RequestBody.create(MediaType.parse(httpRequest.dataType.name()), httpRequest.data);
            requestBuilder.method(httpRequest.method.name(), requestBody);
        }else {
            requestBuilder.get();
        }
        // taskId 作为 tag，abort 时据此取消请求
        requestBuilder.tag(httpRequest.taskId);
        // These callbacks run on OkHttp's background threads, not on the main thread.
        okHttpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //清除requestRecord!!
                TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_NETWORK_REQUEST_ERROR, TUNIPluginError.BASEKIT_NETWORK_REQUEST_ERROR.getMsg(), e.getMessage());
                // Removed after reporting, so the record leaves the list whether the failure was a
                // network error or a cancel.
                mRequestRecords.remove(requestRecord);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // When the caller opted in, the headers go out as an event before the success
                    // result is delivered.
                    if(requestRecord.isHeadersReceived) {
                        ResponseHeader responseHeader = new ResponseHeader();
                        Map<String, String> headerMap = new HashMap<>();
                        // response.header returns the last value of a repeated name, so the map
                        // holds one value per name.
                        for (String name: response.headers().names()) {
                            headerMap.put(name, response.header(name));
                        }
                        responseHeader.header = headerMap;
                        headersReceived(responseHeader);
                    }

                    //SuccessResult
                    SuccessResult successResult = new SuccessResult();
                    successResult.data = response.body().string();
                    successResult.statusCode = response.code();
                    Map<String, String> headerMap = new HashMap<>();
                    for (String name: response.headers().names()) {
                        headerMap.put(name, response.header(name));
                    }
                    successResult.header = headerMap;
                    // The cookies list keeps every Set-Cookie value. For example, two Set-Cookie
                    // headers leave only the second in header but both in cookies.
                    successResult.cookies = response.headers().values("Set-Cookie");
                    // Profile is returned as a new, empty object.
                    successResult.profile = new Profile();
                    TUNIResultUtil.success(success, successResult);
                } catch (IOException e) {
                    e.printStackTrace();
                    TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_NETWORK_REQUEST_ERROR, TUNIPluginError.BASEKIT_NETWORK_REQUEST_ERROR.getMsg(), e.getMessage());
                }finally {
                    // Placed in finally so the record is removed after a success and after a
                    // failed body read alike.
                    mRequestRecords.remove(requestRecord);
                }
            }
        });
    }
}
