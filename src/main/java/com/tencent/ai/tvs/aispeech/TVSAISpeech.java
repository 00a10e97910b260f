/*
 * Static entry point for reading and changing a device's AISpeech settings. Each public method
 * logs the call, requires a callback, and checks the product ID (and the device serial where one
 * is passed) through Validator. A failed check is reported to the callback as -233006; otherwise
 * the call goes to one shared AISpeechApi. That instance is built once, when the class is first
 * loaded, by ApiFactory from LoginProxy's auth delegate, so LoginProxy must be able to supply its
 * delegate by the time any method here is first used.
 */
package com.tencent.ai.tvs.aispeech;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.aispeech.api.AISpeechApi;
import com.tencent.ai.tvs.aispeech.api.WupAISpeechApi;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.common.TVSAISpeechItem;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSTTSConfig;

import java.util.ArrayList;

/**
 * AISpeech management, as used by device
 *
 */
public final class TVSAISpeech {
    /**
     * The class holds only static members, so no instances are made.
     */
    private TVSAISpeech() {

    }

    /**
     * Shared by every call and assigned only in the static initializer, so all requests go through
     * the same implementation and auth delegate.
     */
    private static final AISpeechApi api;

    static {
        api = ApiFactory.createApi(LoginProxy.getInstance().getAuthDelegate());
    }

    /**
     * get of bot AISpeech list
     *
     * @param productID productID
     * @param callback  query callback
     */
    public static void getBotAISpeechOption(String productID, @NonNull TVSCallback1<ArrayList<TVSAISpeechItem>> callback) {
        // The product ID is not put into the log line; only the callback is.
        DMLog.i("TVSAISpeech", "getBotAISpeechOption: productID = [[MASKED]], callback = [" + callback + "]");
        // Checked before validation because the validation failure below is itself reported
        // through this callback.
        Validator.mustNotBeNull(callback, "callback must not be null");
        if (!Validator.isProductId(productID)) {
            // Validation errors reach the caller through the same onError path as server failures,
            // and no request is sent.
            callback.onError(-233006);
            return;
        }
        api.getBotAISpeechOption(productID, callback);
    }

    /**
     * Get device AISpeech config
     *
     * @param productID productID
     * @param strDSN    device SN
     * @param callback  query callback
     */
    public static void getDeviceAISpeech(String productID, String strDSN, @NonNull TVSCallback1<TVSAISpeechItem> callback) {
        DMLog.i("TVSAISpeech", "getBotAISpeechOption: productID = [[MASKED]], callback = [" + callback + "]");
        Validator.mustNotBeNull(callback, "callback must not be null");
        // Both the product ID and the device serial must pass; either one failing stops the call
        // with the same code.
        if (!Validator.isProductId(productID) || !Validator.isDsn(strDSN)) {
            callback.onError(-233006);
            return;
        }
        api.getDeviceAISpeech(productID, strDSN, callback);
    }

    /**
     * Set the device AISpeech configuration
     *
     * @param productID productID
     * @param strDSN    device SN
     * @param strSpeechID AISpeech ID, see TVSAISpeech.{@link com.tencent.ai.tvs.core.common.TVSAISpeechItem#speechID}
     * @param ttsConfig TTS config
     * @param callback  query callback
     */
    public static void setDeviceAISpeech(String productID, String strDSN, String strSpeechID, @Nullable TVSTTSConfig ttsConfig, @NonNull TVSCallback callback) {
        DMLog.i("TVSAISpeech", "setDeviceAISpeech: productID = [[MASKED]], dsn = [" + strDSN + "], speechID = [" + strSpeechID + "], ttsConfig = [" + ttsConfig + "], callback = [" + callback + "]");
        Validator.mustNotBeNull(callback, "callback must not be null");
        // Only the product ID and serial are checked here; the speech ID is passed on as given,
        // and a null ttsConfig is accepted.
        if (!Validator.isProductId(productID) || !Validator.isDsn(strDSN)) {
            callback.onError(-233006);
            return;
        }
        api.setDeviceAISpeech(productID, strDSN, strSpeechID, ttsConfig, callback);
    }

    /**
     * Builds the AISpeechApi for the static field; createApi delegates to newApiImpl, which
     * returns a WUP-backed implementation bound to the given auth delegate.
     */
    public static class ApiFactory {
        public static AISpeechApi createApi(AuthDelegate authDelegate) {
            return newApiImpl(authDelegate);
        }

        private static AISpeechApi newApiImpl(AuthDelegate authDelegate) {
            return new WupAISpeechApi(authDelegate);
        }
    }
}
