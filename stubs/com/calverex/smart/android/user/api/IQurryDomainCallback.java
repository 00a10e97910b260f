// Stand-in for the IoT cloud SDK: callback with a domain URL.
package com.calverex.smart.android.user.api;

public interface IQurryDomainCallback {
    void onSuccess(String domain);

    void onError(String code, String error);
}
