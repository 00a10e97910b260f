package com.calverex.smart.plugin.tuninetworkmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuninetworkmanager.bean.HTTPRequest;
import com.calverex.smart.plugin.tuninetworkmanager.bean.RequestContext;
import com.calverex.smart.plugin.tuninetworkmanager.bean.ResponseHeader;
import com.calverex.smart.plugin.tuninetworkmanager.bean.SuccessResult;

public interface ITUNINetworkManagerSpec {

    void abort(RequestContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void headersReceived(ResponseHeader responseHeader);

    void offHeadersReceived(RequestContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void onHeadersReceived(RequestContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void request(HTTPRequest httpRequest, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
