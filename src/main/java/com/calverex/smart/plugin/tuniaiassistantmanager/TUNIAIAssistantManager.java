/*
 * Bridges a JS container to an AI assistant backend. It does this by registering a listener on
 * AIServiceManager that turns streamed messages for the current home into
 * TUNIAIAssistantManager.onAIAssistantChange events. It also reads and writes conversation history
 * through AIDBManager, and forwards enable, disable, display-type and old-speech queries to the
 * AbsSpeechProtocolService found through MicroContext. Most database work is posted to
 * ThreadEnv.io(), so results arrive on that thread through the success or error callback.
 * createAIAssistant must run before any streamed message reaches JS. The listener it installs
 * shares hasBackTotalMessageMap across calls, and onContainerDestroy only detaches it once it has
 * been set.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.CloseDbSourceReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DataData;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DeleteReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.ReceiveBean;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SpeechDisplayType;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.UpdateInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.WebSocketRequestInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIDBManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIServiceManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.TextNlgQueueManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.EventUtils;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.speech.api.AbsSpeechProtocolService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TUNIAIAssistantManager
 */
public class TUNIAIAssistantManager extends ThingBaseUniPlugin implements ITUNIAIAssistantManagerSpec {

    /**
     * Records, per requestId, whether the accumulated total text has already been sent back.
     */
    private final Map<String, Boolean> hasBackTotalMessageMap = new ConcurrentHashMap<>();

    /**
     * Obtained once in the constructor and used by every history method; all reads, inserts,
     * updates and deletes go through it.
     */
    private AIDBManager dbManager;

    /**
     * Stays null until createAIAssistant runs; onContainerDestroy checks it to decide whether a
     * listener was ever registered with AIServiceManager.
     */
    private AIServiceManager.OnMessageListener messageListener;

    public TUNIAIAssistantManager(TUNIContext uniContext) {
        super(uniContext);
        // Built from the application context rather than the container's own context, via the
        // Companion getInstance factory.
        dbManager = AIDBManager.Companion.getInstance(this.context.getContext().getApplicationContext());
    }

    /**
     * 创建 AI 助手
     */
    @WorkerThread
    @Override
    public void createAIAssistant(ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(Utils.TAG, "createAIAssistant");
        // Routes each incoming message: messages for another home are dropped, finish messages
        // pass through unchanged, and other messages are forwarded in a way that sends the
        // accumulated text once per requestId before any raw chunk.
        messageListener = data -> {
            L.i(Utils.TAG, " messageListener = " + data);
            // A message whose homeId is null or differs from the currently selected home is
            // ignored, so switching homes silences replies to requests from the old home.
            if (data.getHomeId() == null || !data.getHomeId().equals(Utils.getCurrentHomeId())) {
                L.w(Utils.TAG, "messageListener：current msg not in current home");
                return;
            }

            // SKILL_FINISH and CUSTOM_FINISH messages are forwarded as-is and never touch
            // hasBackTotalMessageMap, so they do not affect the TEXT_START handling of their
            // requestId.
            if (data.getData() != null && ("SKILL_FINISH".equals(data.getData().getType())
                    || "CUSTOM_FINISH".equals(data.getData().getType()))) {
                ReceiveBean info = new ReceiveBean();
                info.data = JSON.toJSONString(data);
                onAIAssistantChange(info);
            } else {
                // An absent entry yields null, which Boolean.TRUE.equals treats as false, so the
                // first non-finish message of a requestId falls through to the TEXT_START path
                // below.
                Boolean hasBack = hasBackTotalMessageMap.get(data.getRequestId());
                if (Boolean.TRUE.equals(hasBack)) {
                    ReceiveBean info = new ReceiveBean();
                    info.data = JSON.toJSONString(data);
                    onAIAssistantChange(info);
                    return;
                }

                // Example: the first chunk of requestId r1 arrives; its own data is replaced by
                // DataData("TEXT_START", total text queued so far for that home and r1), and that
                // is what JS receives. Every later chunk of r1 takes the branch above and is
                // forwarded with its original data.
                String text = TextNlgQueueManager.INSTANCE.getTotalText(data.getHomeId(), data.getRequestId());
                //send the accumulated text first, as type = TEXT_START
                data.setData(new DataData("TEXT_START", text, null));
                ReceiveBean info = new ReceiveBean();
                info.data = JSON.toJSONString(data);
                onAIAssistantChange(info);
                // The mark is set only after the event is sent. Entries stay for the life of this
                // plugin instance, so a requestId that reappears later goes straight to the
                // pass-through branch.
                hasBackTotalMessageMap.put(data.getRequestId(), true);
            }
        };

        // The listener is installed before connect, so messages delivered as soon as the
        // connection opens already have a handler.
        AIServiceManager.getInstance().setOnListener(messageListener);
        AIServiceManager.getInstance().connect();
        // Success is reported as soon as connect returns; any later connection failure is not
        // reflected in this callback.
        TUNIResultUtil.success(uniCallback);
    }

    /**
     * 删除 AI 助手
     */
    @WorkerThread
    @Override
    public void deleteAIAssistant(@NonNull DeleteReq ops, ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(Utils.TAG, "deleteAIAssistant primaryId=" + ops.primaryId);
        // Deletion runs on the io pool, and both callbacks fire from that thread.
        ThreadEnv.io().execute(() -> {
            try {
                // Unboxing a null primaryId throws a NullPointerException, which the catch below
                // reports as a DB error.
                dbManager.deleteTextAndSkill(ops.primaryId.intValue());
                TUNIResultUtil.success(uniCallback);
            } catch (Exception e) {
                L.e(Utils.TAG, "error: deleteAIAssistant " + e.toString());
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
            }
        });
    }

    /**
     * 删除 AI 指定 db 来源消息
     */
    @Override
    public void deleteAIAssistantDbSource(@NonNull CloseDbSourceReq ops, ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(Utils.TAG, "deleteAIAssistantDbSource");

        // An explicit homeId string takes precedence; a null or empty one falls back to the
        // current home. A non-numeric value such as "abc" raises NumberFormatException and is
        // reported as a DB error.
        long homeId = 0;
        try {
            if (!TextUtils.isEmpty(ops.homeId)) {
                homeId = Long.parseLong(ops.homeId);
            } else {
                homeId = Utils.getCurrentHomeId();
            }

            // This runs on the calling thread, unlike the other delete. The row count is only
            // logged. Only NumberFormatException is caught here, so an exception from
            // clearByHomeId propagates to the caller.
            int count = dbManager.clearByHomeId(homeId);
            L.i(Utils.TAG, "deleteAIAssistantDbSource count=" + count);
            TUNIResultUtil.success(uniCallback);
        } catch (NumberFormatException e) {
            L.e(Utils.TAG, "deleteAIAssistantDbSource e=" + e);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    /**
     * 不接受 AI 数据
     */
    @Override
    public void disableAIAssistant(ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(Utils.TAG, "disableAIAssistant");
        // Exceptions from the service lookup or from disableAIAssistant are turned into an error
        // callback; enableAIAssistant below has no such guard.
        try {
            // The service is looked up by interface class name on every call; null means no
            // implementation is registered, which is reported as an error rather than thrown.
            AbsSpeechProtocolService channelService = MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
            if (channelService != null) {
                channelService.disableAIAssistant();
                TUNIResultUtil.success(uniCallback);
            } else {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
            }
        } catch (Exception e) {
            L.e(Utils.TAG, "disableAIAssistant error=" + e);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, e.toString());
        }
    }

    /**
     * 启用 AI 数据
     */
    @Override
    public void enableAIAssistant(ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(Utils.TAG, "enableAIAssistant");
        // Without a try block, any exception from the lookup or from enableAIAssistant propagates
        // to the caller instead of reaching errorCallback.
        AbsSpeechProtocolService channelService = MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
        if (channelService != null) {
            channelService.enableAIAssistant();
            TUNIResultUtil.success(uniCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
        }
    }

    /**
     * 查询 AI 助手历史记录
     */
    @WorkerThread
    @Override
    public void getAIAssistantHistory(@NonNull HistoryReq ops, ITUNIChannelCallback<ThingPluginResult<HistoryRes>> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(Utils.TAG, "getAIAssistantHistory req.params=" + JSON.toJSONString(ops));
        // The page query runs on the io pool. The resulting list of maps is serialized to a single
        // JSON string in HistoryRes.data, so JS gets a string to parse rather than structured
        // objects.
        ThreadEnv.io().execute(() -> {
            try {
                List<Map<String, Object>> listPage = dbManager.getListPage(ops);
                HistoryRes historyRes = new HistoryRes();
                historyRes.data = JSON.toJSONString(listPage);

                TUNIResultUtil.success(uniCallback, historyRes);
                L.i(Utils.TAG, "getAIAssistantHistory res.data =" + historyRes.data);
            } catch (Exception e) {
                L.e(Utils.TAG, "error: getAIAssistantHistory " + e);
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
            }
        });
    }

    /**
     * 获取 requestId
     */
    @WorkerThread
    @Override
    public void getAIAssistantRequestId(ITUNIChannelCallback<ThingPluginResult<WebSocketRequestInfo>> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(Utils.TAG, "getAIAssistantRequestId");
        WebSocketRequestInfo requestInfo = new WebSocketRequestInfo();
        // The id is generated locally without contacting the service; sendAIAssistant makes the
        // same call when a request arrives without one.
        requestInfo.requestId = Utils.createRequestId();
        TUNIResultUtil.success(uniCallback, requestInfo);
    }

    /**
     * 获取单条 AI 助手历史记录
     */
    @Override
    public void getSingleAIAssistant(@NonNull SingleReq data, ITUNIChannelCallback<ThingPluginResult<SingleRes>> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(Utils.TAG, "getSingleAIAssistant");
        try {
            // A missing primaryId is rejected before the lookup. This method queries the database
            // on the calling thread.
            if (data == null || data.primaryId == null) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "primaryId cannot be null");
                return;
            }

            ThingAIHistory history = dbManager.getById(data.primaryId);
            if (history != null) {
                SingleRes res = new SingleRes();
                res.primaryId = history.getPrimaryId();
                res.requestId = history.getRequestId();
                res.source = String.valueOf(history.getSource());
                res.data = history.getData();
                // The stored code is a string. A non-numeric value leaves res.code unset but still
                // returns the rest of the record as a success.
                try {
                    res.code = Integer.valueOf(history.getCode());
                } catch (NumberFormatException e) {
                    L.w(Utils.TAG, "getSingleAIAssistant 1 e=" + e);
                }
                res.type = history.getType();
                res.createTime = history.getCreateTime();
                TUNIResultUtil.success(uniCallback, res);
            } else {
                // A missing record is reported as success with a null payload, whereas
                // updateAIAssistantInfo treats a missing id as an error.
                TUNIResultUtil.success(uniCallback, (SingleRes) null);
            }
        } catch (Exception e) {
            L.e(Utils.TAG, "getSingleAIAssistant 2 e=" + e);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    /**
     * 获取 AI 助手显示类型
     */
    @Override
    public void getSpeechDisplayType(ITUNIChannelCallback<ThingPluginResult<SpeechDisplayType>> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(Utils.TAG, "getSpeechDisplayType");

        AbsSpeechProtocolService channelService = MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
        // The cached display type is read twice, once for the null check and once for the value;
        // either a missing service or an empty cache yields an error.
        if (channelService == null || channelService.currentSpeechDisplayTypeFromCache() == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null or type == null");
            return;
        }

        SpeechDisplayType displayType = new SpeechDisplayType();
        displayType.type = channelService.currentSpeechDisplayTypeFromCache().getType();
        TUNIResultUtil.success(uniCallback, displayType);
    }

    /**
     * 插入数据
     */
    @WorkerThread
    @Override
    public void insertAIAssistantInfo(@NonNull InsertInfo data, ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(Utils.TAG, "insertAIAssistantInfo");
        ThreadEnv.io().execute(() -> {
            try {
                // The primary key is passed as null so the database assigns it. Creation and
                // update times share one timestamp, and the user hash and current home are stamped
                // here rather than taken from the request. A null or non-numeric source makes
                // parseInt throw, which is reported as a DB error.
                Long nowTime = System.currentTimeMillis();
                ThingAIHistory aiTextHistory = new ThingAIHistory(null, data.code, data.message, data.requestId,
                        Utils.getUserIdMD5(), Utils.getCurrentHomeId(), Integer.valueOf(Integer.parseInt(data.source)), data.data,
                        nowTime, nowTime, data.type, data.channel);
                dbManager.insert(aiTextHistory);

                TUNIResultUtil.success(uniCallback);
            } catch (Exception e) {
                L.e(Utils.TAG, "error: insertAIAssistantInfo e=" + e);
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
            }
        });
    }

    /**
     * 是否支持老版（旧）大模型能力
     */
    @Override
    public void isSupportOldSpeech(ITUNIChannelCallback<ThingPluginResult<Boolean>> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A missing service is an error, not a false result, so JS can tell "unsupported" apart
        // from "unknown".
        AbsSpeechProtocolService channelService = MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
        if (channelService != null) {
            // 是否支持老版（旧）大模型能力
            boolean isSupportOldSpeech = channelService.isSupportOldSpeech();
            TUNIResultUtil.success(uniCallback, isSupportOldSpeech);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
        }
    }

    /**
     * 大模型消息回调
     *
     * @param receiveBean 收到的消息
     */
    @WorkerThread
    @Override
    public void onAIAssistantChange(ReceiveBean receiveBean) {
        L.i(Utils.TAG, "onAIAssistantChange = " + receiveBean.data);
        // Both the streamed-message listener and external callers arrive here; without a container
        // context the message is dropped with only a warning.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIAIAssistantManager.onAIAssistantChange", receiveBean);
        } else {
            L.w(Utils.TAG, "onAIAssistantChange getUniContext==null");
        }
    }

    /**
     * 重写生命周期方法
     */
    @Override
    public void onContainerDestroy() {
        L.i(Utils.TAG, "onContainerDestroy");
        // removeListener takes no argument, so it clears whatever listener AIServiceManager
        // currently holds. The messageListener field is left as it was.
        super.onContainerDestroy();
        if (messageListener != null) {
            AIServiceManager.getInstance().removeListener();
        }
    }

    /**
     * 发送 AI 助手消息
     */
    @WorkerThread
    @Override
    public void sendAIAssistant(@NonNull SendReq data, ITUNIChannelCallback<ThingPluginResult<SendRes>> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(Utils.TAG, "sendAIAssistant");
        ThreadEnv.io().execute(() -> {
            // These defaults are kept unless sendMessage fails. A failed send changes them to
            // -2001 but does not stop the flow: the message is still stored and success is still
            // returned, carrying code -2001, so JS must inspect SendRes.code.
            String errorCode = "200";
            String message = "success";
            String requestId = data.requestId;
            // With no requestId supplied, a fresh one is created and returned in SendRes, so the
            // caller learns which id the reply stream will carry.
            if (TextUtils.isEmpty(requestId)) {
                requestId = Utils.createRequestId();
            }

            Map<String, String> options;
            try {
                // options must be a JSON object of string values. A parse failure aborts before
                // anything is sent or stored, and a send-failure event is recorded for the current
                // home.
                options = JSON.parseObject(data.options, new TypeReference<Map<String, String>>() {
                });
            } catch (Exception e) {
                L.e(Utils.TAG, "error:sendAIAssistant options e=" + e);
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_WS_ERROR, "options parse error e=" + e);
                EventUtils.getInstance().eventSendAiassistantFail(Utils.getCurrentHomeId(), requestId);
                return;
            }
            if (!AIServiceManager.getInstance().sendMessage(requestId, Utils.getCurrentHomeId(), data.type, data.block, options)) {
                errorCode = "-2001";
                message = "send failed";
            }

            try {
                /*
                 * 1. the sent message is stored as finished:
                 * a skill is stored as SKILL_FINISH, anything else as TEXT_FINISH
                 * */
                String finishStream = "TEXT_FINISH";
                // Example: type "SKILL" stores SKILL_FINISH, while "TEXT" or any other type stores
                // TEXT_FINISH; in both cases the block text becomes the stored data.
                if ("SKILL".equals(data.type)) {
                    finishStream = "SKILL_FINISH";
                }
                DataData dataBody = new DataData(
                        finishStream, data.block, null
                );

                Long nowTime = System.currentTimeMillis();

                // 2. insert data to db
                ThingAIHistory aiTextHistory = ThingAIHistory.Companion.createSendMessageObj(errorCode,
                        message, requestId, Utils.getUserIdMD5(), Utils.getCurrentHomeId(), JSON.toJSONString(dataBody), nowTime, nowTime, finishStream, Utils.getChannel(options));
                // insert returns the new row id; if it is null, primaryId is left at its default
                // in the response.
                Long id = dbManager.insert(aiTextHistory);

                // 3. return the result to js
                SendRes sendRes = new SendRes();
                sendRes.requestId = requestId;
                if (id != null) {
                    sendRes.primaryId = id.intValue();
                }
                sendRes.code = errorCode;
                TUNIResultUtil.success(uniCallback, sendRes);
                Long currentHomeId = Utils.getCurrentHomeId();
                // The success event is logged whenever the record is stored, including when
                // errorCode is -2001 because the send itself failed.
                EventUtils.getInstance().eventSendAiassistantSuccess(currentHomeId, requestId);
                L.i(Utils.TAG, "sendAIAssistant code=" + errorCode + ",message=" + message);
            } catch (Exception e) {
                L.e(Utils.TAG, "error:sendAIAssistant insert e=" + e);
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_WS_ERROR, "insert db error e=" + e);
                Long currentHomeId = Utils.getCurrentHomeId();
                EventUtils.getInstance().eventSendAiassistantFail(currentHomeId, requestId);
            }
        });
    }

    /**
     * 更新 AI 助手历史记录
     */
    @WorkerThread
    @Override
    public void updateAIAssistantInfo(@NonNull UpdateInfo data, ITUNIChannelCallback<ThingPluginResult> uniCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(Utils.TAG, "updateAIAssistantInfo req=" + JSON.toJSONString(data));
        ThreadEnv.io().execute(() -> {
            try {
                // Partial update: the existing row is loaded and only fields the caller supplied
                // as non-null overwrite it. Example: a request with only message set keeps the
                // stored data, code and source.
                ThingAIHistory data1 = dbManager.getById(data.primaryId);
                L.d(Utils.TAG, "updateAIAssistantInfo old=" + JSON.toJSONString(data1));
                if (data1 == null) {
                    L.e(Utils.TAG, "updateAIAssistantInfo error: con not find the primaryId = " + data.primaryId);
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "con not find the primaryId = " + data.primaryId);
                } else {
                    if (data.data != null) {
                        data1.setData(data.data);
                    }
                    if (data.code != null) {
                        data1.setCode(data.code);
                    }

                    if (data.message != null) {
                        data1.setMessage(data.message);
                    }

                    if (data.source != null) {
                        // A non-numeric source aborts with an error before dbManager.update, so
                        // fields already set above change only the in-memory object and the stored
                        // row is untouched.
                        try {
                            data1.setSource(Integer.valueOf(data.source));
                        } catch (NumberFormatException e) {
                            String errMsg = "params exception by source , must be 1 or 2";
                            L.e(Utils.TAG, errMsg);
                            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, errMsg);
                            return;
                        }
                    }

                    // The whole modified entity is written back, so fields the caller omitted are
                    // persisted with their previously loaded values.
                    dbManager.update(data1);
                    TUNIResultUtil.success(uniCallback);
                }
            } catch (Exception e) {
                L.e(Utils.TAG, "error: updateAIAssistantInfo e=" + e);
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
            }
        });
    }
}
