/*
 * Sends business API calls through the highway gateway with an access token, getting or renewing
 * that token first when needed. Calls enter at apiRequestByHighway: with no access token it starts
 * a ticket round (requestTicket, then requestTokenByTicket). Otherwise tttRequestByHighway sends
 * the call through requestByHighway, which turns an expired-token code into refreshToken and an
 * invalid token, token-status or ticket code into a new ticket round. The instance holds the token
 * bean, two in-progress flags and two retry counters. While a round runs, later callers wait in
 * one of two queues and are replayed through apiRequestByHighway when it succeeds, or failed when
 * its retries run out.
 */
package com.calverex.smart.plugin.tuniminihighwaymanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayMethod;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestResponse;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.TicketBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.TokenBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.cache.CacheInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the plugin spec's single request entry point; the other members are private helpers
 * that drive the token rounds around it.
 */
public class TUNIMiniHighwayManager extends ThingBaseUniPlugin implements
        ITUNIMiniHighwayManagerSpec {

    private final String TAG = TUNIMiniHighwayManager.class.getSimpleName() + "-H";
    /**
     * Retry counters are compared with ">", so a round gives up on its fourth failure in a row:
     * counts 1, 2 and 3 retry, and count 4 reports the error.
     */
    private final int MAX_RETRY_NUMBER = 3;
    /**
     * Ticket API name, sent through the asyncRequest overload that takes a name, version and
     * parameter map rather than HighwayApiParams.
     */
    private final static String GET_TICKET_API_URL = "m.iot.miniprogram.user.ticket";
    /**
     * Refresh path prefix; the current refresh token is appended, so refresh token "abc" gives
     * "/v1.0/token/abc".
     */
    private final static String API_REFRESH_TOKEN = "/v1.0/token/";
    private final static String API_GET_TOKEN = "/v1.0/token";
    /**
     * In requestByHighway, 1010 leads to a token refresh, while 1011, 1012 and 1107 drop the token
     * and start a ticket round.
     */
    private final static String ERROR_TOKEN_EXPIRED = "1010";
    private final static String ERROR_TOKEN_INVALID = "1011";
    private final static String ERROR_TOKEN_STATUS_INVALID = "1012";
    private final static String ERROR_TICKET_INVALID = "1107";
    /**
     * Sent as channel_type on every call whose addChannelParams flag is true, which every call in
     * this class passes.
     */
    private final static String CHANNEL_TYPE_MINI_APP = "tuya_miniprogram";

    /**
     * Null before the first token and after an invalid-token code; replaced by the result of a
     * successful token or refresh call.
     */
    private TokenBean tokenBean;
    /**
     * Count consecutive failures of each round; each is reset to 0 only when its round succeeds.
     */
    private int iRequestTokenCount = 0, iRefreshTokenCount = 0;
    /**
     * Set inside a block synchronized on the matching queue and cleared from response callbacks,
     * so volatile makes the cleared value visible to the next caller's check.
     */
    private volatile boolean isRequestTokenIng = false, isRefreshTokenIng = false;

    /**
     * Callers parked while a ticket or refresh round runs. Copy-on-write lets callers add entries
     * while a replay iterates; replay works on a snapshot and removes exactly those entries, so
     * entries added during the replay stay for the next finish.
     */
    private final List<CacheInfo> listMethodsWhenGetToken = new CopyOnWriteArrayList<>();
    private final List<CacheInfo> listMethodsWhenRefreshToken = new CopyOnWriteArrayList<>();

    public TUNIMiniHighwayManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    /**
     * 刷新 Token 接口
     */
    private void refreshToken(@NonNull HighwayRequestBean highwayRequestBean,
            ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Refresh needs the current refresh token, so without a token bean the caller goes to the
        // ticket round instead.
        if (tokenBean == null) {
            // A refresh needs the current refresh token, so with no token bean this request is
            // handed to the ticket round.
            requestTicket(highwayRequestBean, success, fail);
            return;
        }
        GZLLog.i(TAG, "----------refreshToken----------");

        // Check and set happen under the queue's lock so two callers can't both start a refresh;
        // the second is queued with its own callbacks.
        synchronized (listMethodsWhenRefreshToken) {
            if (isRefreshTokenIng) {
                // if refreshing，don't request api immediately
                listMethodsWhenRefreshToken.add(new CacheInfo(highwayRequestBean, success, fail));
                return;
            }
            // Stays true until one of the listener callbacks below clears it.
            isRefreshTokenIng = true;
        }

        String refresh_token = tokenBean.getRefresh_token();
        HighwayApiParams highwayApiParams = new HighwayApiParams(API_REFRESH_TOKEN + refresh_token, "1.0.0");
        highwayApiParams.setHttpMethod(HighwayMethod.GET.name());

        // Add common params
        if (tokenBean != null) {
            // The refresh call carries the current access token under the key given by GZLWrapper.
            Map<String, String> commonParams = highwayApiParams.getCommonParams();
            if (commonParams == null) {
                commonParams = new HashMap<>();
            }
            commonParams.put(GZLWrapper.INSTANCE.get_CONST_ACCESS_TOKEN_KEY(), tokenBean.getAccess_token());
            highwayApiParams.setCommonParams(commonParams);
        }

        // Skip flag is true so token error codes on the refresh call itself come to this listener
        // instead of being handled by the shared send path.
        requestByHighway(true, true, highwayRequestBean, success, fail, highwayApiParams,
                TokenBean.class, new OnResponseListener<TokenBean>() {

                    @Override
                    public void onFailure(BusinessResponseWrapper businessResponse,
                            TokenBean result, String allResultJson) {
                        // Cleared first so that the retry's call to refreshToken starts a new
                        // request instead of queueing itself behind the flag.
                        isRefreshTokenIng = false;
                        String errorCode = businessResponse.getErrorCode();
                        // These codes mean the refresh cannot succeed. The token is dropped and
                        // this request goes to the ticket round. The queued callers are then
                        // replayed, and because the token is now null, apiRequestByHighway sends
                        // each to requestTicket, where the running ticket round queues them.
                        if (ERROR_TOKEN_EXPIRED.equals(errorCode) || ERROR_TOKEN_INVALID.equals(errorCode)
                                || ERROR_TOKEN_STATUS_INVALID.equals(errorCode) || ERROR_TICKET_INVALID.equals(errorCode)) {
                            tokenBean = null;
                            requestTicket(highwayRequestBean, success, fail);
                            whenRefreshTokenFinish();
                            return;
                        }
                        // Any other code, or none, counts as a failed attempt and may retry the
                        // refresh with the same request.
                        retryRefreshToken(highwayRequestBean, success, fail,
                                businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponseWrapper businessResponse,
                            TokenBean result, String allResultJson) {
                        isRefreshTokenIng = false;
                        iRefreshTokenCount = 0;
                        // Stored before the original request and the replay run, so they carry the
                        // new access token and replayed callers go straight to
                        // tttRequestByHighway.
                        tokenBean = result;
                        tttRequestByHighway(highwayRequestBean, success, fail);
                        whenRefreshTokenFinish();
                    }
                });
    }

    /**
     * Shared send path. Only the expiry and invalid codes are handled here, unless skipped. Any
     * other code, or none, or a skipped one, is passed to the given listener.
     */
    private <T> void requestByHighway(boolean addChannelParams, boolean isSkipErrorCode, @NonNull HighwayRequestBean highwayRequestBean,
            ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail, HighwayApiParams highwayApiParams,
            Class<T> pojoClass, OnResponseListener<T> onResponseListener) {

        // Adds the channel type, plus the mini program's env id as channel_key when a context
        // exists, to the common params already on the request.
        if (addChannelParams) {
            // Add miniprogram params
            Map<String, String> commonParams = highwayApiParams.getCommonParams();
            if (commonParams == null) {
                commonParams = new HashMap<>();
            }
            commonParams.put("channel_type", CHANNEL_TYPE_MINI_APP);
            TUNIContext uniContext = getUniContext();
            if (uniContext != null) {
                commonParams.put("channel_key", uniContext.getExtraEnv().getEnvId());
            }
            highwayApiParams.setCommonParams(commonParams);
        }

        // The network call is asynchronous; every outcome below arrives in these callbacks, not on
        // return.
        GZLWrapper.INSTANCE.asyncRequest(
                highwayApiParams, pojoClass, new OnResponseListener<T>() {

                    @Override
                    public void onFailure(BusinessResponseWrapper businessResponse,
                            T result, String allResultJson) {
                        GZLLog.e(
                                TAG, "--FAIL--errorCode: " + businessResponse.getErrorCode() + ", MSG: " + businessResponse.getErrorMsg());
                        // A null error code cannot be matched, so it goes straight to the caller's
                        // listener.
                        if (businessResponse.getErrorCode() != null) {
                            switch (businessResponse.getErrorCode()) {
                                // With the skip flag, a token call reports its own expiry through
                                // its listener (or, with no listener, through fail) instead of
                                // starting another refresh from within the token logic.
                                case ERROR_TOKEN_EXPIRED: // need refresh Token
                                    if (isSkipErrorCode && onResponseListener != null) {
                                        onResponseListener.onFailure(businessResponse, result, allResultJson);
                                    } else if (isSkipErrorCode) {
                                        TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR,
                                                businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                                    } else {
                                        refreshToken(highwayRequestBean, success, fail);
                                    }
                                    break;
                                // The three invalid codes share one branch by falling through.
                                case ERROR_TICKET_INVALID:
                                    //will call get token api again.
                                case ERROR_TOKEN_STATUS_INVALID:
                                case ERROR_TOKEN_INVALID:
                                    if (isSkipErrorCode && onResponseListener != null) {
                                        onResponseListener.onFailure(businessResponse, result, allResultJson);
                                    } else if (isSkipErrorCode) {
                                        TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR,
                                                businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                                    } else {
                                        // token error, must get token again
                                        tokenBean = null;
                                        // The token is cleared before the ticket round so that
                                        // calls arriving meanwhile see no access token and join
                                        // that round's queue.
                                        requestTicket(highwayRequestBean, success, fail);
                                    }
                                    break;
                                // Other codes are only passed to the listener; with a null
                                // listener the caller's fail callback is not called from here.
                                default:
                                    if (onResponseListener != null) {
                                        onResponseListener.onFailure(businessResponse, result, allResultJson);
                                    }
                                    break;
                            }
                        } else {
                            if (onResponseListener != null) {
                                onResponseListener.onFailure(businessResponse, result, allResultJson);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponseWrapper businessResponse,
                            T result, String allResultJson) {
                        GZLLog.e(
                                TAG, "--request--SUCCESS");
                        if (onResponseListener != null) {
                            onResponseListener.onSuccess(businessResponse, result, allResultJson);
                        }
                    }
                });
    }

    /**
     * Request ticket
     */
    private void requestTicket(@NonNull HighwayRequestBean highwayRequestBean, ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        GZLLog.i(TAG, "----------requestTicket----------");
        // Same check-and-set as the refresh path: only one ticket round runs at a time, and later
        // callers are queued until it finishes or gives up.
        synchronized (listMethodsWhenGetToken) {
            if (isRequestTokenIng) {
                listMethodsWhenGetToken.add(new CacheInfo(highwayRequestBean, success, fail));
                return;
            }
            isRequestTokenIng = true;
        }

        // The ticket request names the mini program by its env id; with no context the map is sent
        // empty.
        Map<String, Object> params = new HashMap<>();
        TUNIContext uniContext = getUniContext();
        if (uniContext != null) {
            params.put("miniProgramId", uniContext.getExtraEnv().getEnvId());
        }

        GZLWrapper.INSTANCE.asyncRequest(GET_TICKET_API_URL, "1.0", params, TicketBean.class, new OnResponseListener<TicketBean>() {
            @Override
            public void onFailure(BusinessResponseWrapper businessResponse, TicketBean result,
                    String allResultJson) {
                // Cleared before retrying so that the retry's requestTicket call is not queued
                // behind the flag.
                isRequestTokenIng = false;
                retryRequestToken(highwayRequestBean, success, fail, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponseWrapper businessResponse, TicketBean result,
                    String allResultJson) {
                // A null result becomes "", which fails the emptiness check below and is treated
                // as a failed attempt.
                String ticket = result == null ? "" : result.getAuth_code();
                if (ticket != null && !TextUtils.isEmpty(ticket)) {
                    // The flag stays true here, so callers keep queueing through the token
                    // exchange that follows.
                    requestTokenByTicket(ticket, highwayRequestBean, success, fail);
                } else {
                    // The wrapper may be null on this path, so its error code is read only when it
                    // is present, otherwise "" is used.
                    isRequestTokenIng = false;
                    retryRequestToken(
                            highwayRequestBean, success, fail, businessResponse != null ? businessResponse.getErrorCode() : "",
                            "Ticket request success, but ticket content is null");
                }
            }
        });
    }

    /**
     * Request Token with ticket
     */
    private void requestTokenByTicket(@NonNull String ticket, @NonNull HighwayRequestBean highwayRequestBean, ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        GZLLog.i(TAG, "----------requestTokenByTicket----------");
        // Already true when reached from requestTicket; set again so the round counts as running
        // until a listener below clears it.
        isRequestTokenIng = true;

        HighwayApiParams highwayApiParams = new HighwayApiParams(API_GET_TOKEN, "1.0.0");
        highwayApiParams.setHttpMethod(HighwayMethod.GET.name());
        JSONObject businessParams = new JSONObject();
        businessParams.put("grant_type", 2);
        // The ticket from the previous step is sent as "code" in the business params of a GET to
        // the token path.
        businessParams.put("code", ticket);
        highwayApiParams.setBusinessParams(businessParams);

        // The skip flag makes token error codes on this call go to the listener below, which
        // counts them as failed attempts, instead of nesting a new ticket round.
        requestByHighway(true, true, highwayRequestBean, success, fail, highwayApiParams,
                TokenBean.class, new OnResponseListener<TokenBean>() {

                    @Override
                    public void onFailure(BusinessResponseWrapper businessResponse,
                            TokenBean result, String allResultJson) {
                        isRequestTokenIng = false;
                        retryRequestToken(highwayRequestBean, success, fail,
                                businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponseWrapper businessResponse,
                            TokenBean result, String allResultJson) {
                        isRequestTokenIng = false;
                        iRequestTokenCount = 0;
                        // Stored before the original request and the queued replays so that both
                        // use the new access token.
                        tokenBean = result;
                        tttRequestByHighway(highwayRequestBean, success, fail);
                        whenRequestTokenFinish();
                    }
                });
    }

    /**
     * Counts this failure, then either retries the refresh or, past MAX_RETRY_NUMBER, reports the
     * error code and message to this caller and to every caller waiting on the refresh.
     */
    private void retryRefreshToken(HighwayRequestBean highwayRequestBean, ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail, String errorCode, String errorMsg) {
        GZLLog.e(TAG, "---retryRefreshToken: " + iRefreshTokenCount);
        iRefreshTokenCount++;
        if (iRefreshTokenCount > MAX_RETRY_NUMBER) {
            if (fail != null) {
                TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, errorCode, errorMsg);
            }

            if (listMethodsWhenRefreshToken != null && !listMethodsWhenRefreshToken.isEmpty()) {
                // Fails a snapshot and removes exactly those entries, so a caller queued while
                // errors are being reported is not dropped unseen.
                List<CacheInfo> failed = new ArrayList<>(listMethodsWhenRefreshToken);
                for (CacheInfo cacheInfo : failed) {
                    if (cacheInfo.fail != null) {
                        TUNIResultUtil.error(cacheInfo.fail, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, errorCode, errorMsg);
                    }
                }
                listMethodsWhenRefreshToken.removeAll(failed);
            }
        } else {
            // isRefreshTokenIng was cleared before this call, so refreshToken starts a new request
            // rather than queueing.
            refreshToken(highwayRequestBean, success, fail);
        }
    }

    /**
     * Same pattern as retryRefreshToken for the ticket round: retry through requestTicket, or
     * after the fourth failure in a row report to this caller and to every queued caller.
     */
    private void retryRequestToken(HighwayRequestBean highwayRequestBean, ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail, String errorCode, String errorMsg) {
        GZLLog.e(TAG, "---retryRequestToken: " + iRequestTokenCount);
        iRequestTokenCount++;
        if (iRequestTokenCount > MAX_RETRY_NUMBER) {
            if (fail != null) {
                TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, errorCode, errorMsg);
            }

            if (listMethodsWhenGetToken != null && !listMethodsWhenGetToken.isEmpty()) {
                List<CacheInfo> failed = new ArrayList<>(listMethodsWhenGetToken);
                for (CacheInfo cacheInfo : failed) {
                    if (cacheInfo.fail != null) {
                        TUNIResultUtil.error(cacheInfo.fail, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, errorCode, errorMsg);
                    }
                }
                listMethodsWhenGetToken.removeAll(failed);
            }
        } else {
            // request ticket
            requestTicket(highwayRequestBean, success, fail);
        }
    }

    /**
     * Request business api on the convention base on highway
     */
    private void tttRequestByHighway(HighwayRequestBean highwayRequestBean, ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        GZLLog.i(TAG, "----------tttRequestByHighway----------");
        // Builds the business call from the bean: its api path with version "1.0.0" and its method
        // enum's name as the HTTP method.
        HighwayApiParams highwayApiParams = new HighwayApiParams(highwayRequestBean.api, "1.0.0");
        highwayApiParams.setHttpMethod(highwayRequestBean.method.name());

        // Data entries are copied one by one into a JSONObject; with null data no business params
        // are set.
        Map<String, Object> mapBusinessParams = highwayRequestBean.data;
        if (mapBusinessParams != null) {
            JSONObject businessParams = new JSONObject();
            for (Map.Entry<String, Object> entry : mapBusinessParams.entrySet()) {
                businessParams.put(entry.getKey(), entry.getValue());
            }
            highwayApiParams.setBusinessParams(businessParams);
        }

        // Add common params
        if (tokenBean != null) {
            Map<String, String> commonParams = highwayApiParams.getCommonParams();
            if (commonParams == null) {
                commonParams = new HashMap<>();
            }
            commonParams.put(GZLWrapper.INSTANCE.get_CONST_ACCESS_TOKEN_KEY(), tokenBean.getAccess_token());
            highwayApiParams.setCommonParams(commonParams);
        }

        // Skip flag false, so a token error on a business call makes requestByHighway start a
        // refresh or ticket round and retry this same request afterwards.
        requestByHighway(true, false, highwayRequestBean, success, fail, highwayApiParams, String.class, new OnResponseListener<String>() {
            @Override
            public void onSuccess(BusinessResponseWrapper businessResponse, String result,
                    String allResultJson) {
                HighwayRequestResponse highwayRequestResponse = new HighwayRequestResponse();
                try {
                    // The raw string is returned in data as well; if it does not parse,
                    // thing_json_ is null and the call still reports success.
                    highwayRequestResponse.thing_json_ = JSON.parse(result);
                } catch (Exception e) {
                    highwayRequestResponse.thing_json_ = null;
                    e.printStackTrace();
                }
                highwayRequestResponse.data = result;
                TUNIResultUtil.success(success, highwayRequestResponse);
            }

            @Override
            public void onFailure(BusinessResponseWrapper businessResponse, String result,
                    String allResultJson) {
                // Reached for codes that requestByHighway does not handle itself, and for a null
                // code; reported with the server's code and message.
                TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
        });
    }

    /**
     * Replays go through apiRequestByHighway so each one checks the current token again rather
     * than assuming the refresh worked.
     */
    private void whenRefreshTokenFinish() {
        if (listMethodsWhenRefreshToken == null || listMethodsWhenRefreshToken.isEmpty()) {
            return;
        }
        List<CacheInfo> replayed = new ArrayList<>(listMethodsWhenRefreshToken);
        for (CacheInfo cacheInfo : replayed) {
            apiRequestByHighway(cacheInfo.highwayRequestBean, cacheInfo.success, cacheInfo.fail);
        }
        listMethodsWhenRefreshToken.removeAll(replayed);
    }

    /**
     * Same as whenRefreshTokenFinish for callers that waited on the ticket round.
     */
    private void whenRequestTokenFinish() {
        if (listMethodsWhenGetToken == null || listMethodsWhenGetToken.isEmpty()) {
            return;
        }
        List<CacheInfo> replayed = new ArrayList<>(listMethodsWhenGetToken);
        for (CacheInfo cacheInfo : replayed) {
            apiRequestByHighway(cacheInfo.highwayRequestBean, cacheInfo.success, cacheInfo.fail);
        }
        listMethodsWhenGetToken.removeAll(replayed);
    }

    /**
     * @use: Request api
     * @params: HighwayRequestBean
     */
    @Override
    @WorkerThread
    public void apiRequestByHighway(@NonNull HighwayRequestBean highwayRequestBean, ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        GZLLog.i(TAG, "----------apiRequestByHighway----------");
        // The field is read once so the null check and getAccess_token use the same bean even if a
        // callback replaces it at the same moment.
        TokenBean currentToken = this.tokenBean;
        String accessToken = currentToken == null ? "" : currentToken.getAccess_token();
        // Null and "" are both treated as having no token, so either one starts a ticket round
        // instead of sending the call.
        if (TextUtils.isEmpty(accessToken)) {
            requestTicket(highwayRequestBean, success, fail); // open api to get ticket
        } else {
            tttRequestByHighway(highwayRequestBean, success, fail);
        }
    }
}
