// Stand-in for the IoT cloud SDK: rewrites cloud API calls and answers (private-cloud routing).
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.ThingHttpInterceptInfo;

public interface IThingHttpServiceInterceptListener {
    ThingHttpInterceptInfo interceptListener(String url, String apiVersion, Object postData);

    ThingHttpInterceptInfo responseInterceptListener(String oldApiName, String oldApiVersion, String response);
}
