// Stand-in for the IoT cloud SDK: requests to the cloud by API name.
package com.calverex.smart.sdk.api;

import java.util.Map;

public interface IThingRequest {
    void requestWithApiName(String apiName, String version, Map<String, ?> params, IRequestCallback callback);

    void requestWithApiNameWithoutSession(String apiName, String version, Map<String, ?> params, IRequestCallback callback);

    <T> void requestWithApiName(String apiName, String version, Map<String, ?> params, Class<T> clazz, IThingDataCallback<T> callback);
}
