/*
 * Base for TSKM features tied to one device. It stores a product ID and DSN, checks the domain and
 * intent, builds a TVSDevice from the stored values and forwards the call to a WupTskmApi. A
 * legacy entry point adapts the three-value callback to a success/error callback.
 */
package com.tencent.ai.tvs.tskm.internal;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.TVSTSKM;
import com.tencent.ai.tvs.tskm.api.TskmUniAccessApi;
import com.tencent.ai.tvs.tskm.api.WupTskmApi;

public abstract class TskmAccessBase {

    private final String productId;
    private final String dsn;

    /**
     * Built when the object is created, from whatever auth delegate LoginProxy holds at that
     * moment.
     */
    private final TskmUniAccessApi tskmApi = new WupTskmApi(LoginProxy.getInstance().getAuthDelegate());

    public TskmAccessBase(String productId, String dsn) {
        this.productId = productId;
        this.dsn = dsn;
    }

    private static void invokeCallback(TVSCallback1 callback, int code, String msg, String jsonBlobInfo) {
        // Any non-zero code is reported as an error and the message is dropped; a code of zero
        // passes on only the JSON blob.
        if (code != 0) {
            callback.onError(code);
        } else {
            callback.onSuccess(jsonBlobInfo);
        }
    }

    public void sendUniAccessRequest(String domain, String intent,
                                     String jsonBlobInfo, TVSTSKM.TSKMCallback callback) {
        // An empty domain or intent fails at once with -233006, and no network call is made.
        if (Validator.isEmpty(domain) || Validator.isEmpty(intent)) {
            callback.onResult(-233006, null, null);
        } else {
            TVSDevice device = new TVSDevice();
            device.productID = productId;
            device.dsn = dsn;
            tskmApi.requestUniAccess(device, domain, intent, jsonBlobInfo, callback);
        }
    }

    public void sendUniAccessRequestLegacy(String domain, String intent,
                                           String jsonBlobInfo, TVSCallback1<String> callback) {
        sendUniAccessRequest(domain, intent, jsonBlobInfo,
                (code, msg, jsonBlobInfo1) -> invokeCallback(callback, code, msg, jsonBlobInfo1));
    }
}
