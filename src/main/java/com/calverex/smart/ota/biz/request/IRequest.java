package com.calverex.smart.ota.biz.request;

import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * A firmware request to the cloud that answers through [callback] and can be given up.
 */
public interface IRequest<T> {
    void request(IThingDataCallback<T> callback);

    void onDestroy();
}
