/*
 * Links a websocket channel to the local AI chat history table and to one UI listener. connect()
 * finds the channel service, connects, and registers wsChannelListener. That listener keeps only
 * messages whose request id starts with "AIAssistant", decodes their protobuf payload, stores
 * them, and passes them on with the new row id. Text replies arrive in pieces: TEXT_START and
 * TEXT_MID pieces are buffered in TextNlgQueueManager by home id and request id, and TEXT_FINISH
 * joins them into a single row. sendMessage uses the channel that connect() sets.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.InvalidProtocolBufferException;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DataData;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.MyMessageData;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.Result;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.Skill;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SkillData;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.EventUtils;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils;
import com.calverex.smart.ws.channel.api.IWSChannel;
import com.calverex.smart.ws.channel.api.WSChannelService;
import com.calverex.smart.ws.channel.api.bean.WSChannelData;
import com.calverex.smart.ws.channel.api.bean.WSChannelMessage;
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;

import java.nio.ByteBuffer;
import java.util.Map;

public class AIServiceManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    private static volatile AIServiceManager instance;

    /**
     * Set only by connect(); sendMessage dereferences it, so connect() must have found a channel
     * first.
     */
    private IWSChannel channel;

    private final AIDBManager dbManager;

    /**
     * Holds a single listener: setOnListener replaces it and removeListener clears it. Received
     * messages are still written to the database while it is null.
     */
    private OnMessageListener messageListener;

    public interface OnMessageListener {
        void onMessage(MyMessageData messageData);
    }

    private AIServiceManager() {
        dbManager = AIDBManager.Companion.getInstance(MicroContext.getApplication());
    }

    /**
     * The first null check skips the lock once the instance exists; the second stops two threads
     * that both passed the first check from each creating one.
     */
    public static AIServiceManager getInstance() {
        if (instance == null) {
            synchronized (AIServiceManager.class) {
                if (instance == null) {
                    instance = new AIServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registered on the channel in connect(). Only the WSChannelMessage overload does any work;
     * raw ByteBuffer frames and status changes are ignored.
     */
    private final IWSChannelListener wsChannelListener = new IWSChannelListener() {
        @Override
        public void didReceiveMessage(@Nullable ByteBuffer data) {

        }

        @Override
        public void didReceiveMessage(@NonNull WSChannelMessage message) {
            // Messages with any other request id prefix are neither stored nor forwarded.
            if (message.getRequestId().startsWith("AIAssistant")) {
                // Stays null for TEXT_START and TEXT_MID pieces and for a null type, so those
                // reach the listener without a row id.
                Long primaryId = null;
                MyMessageData messageData = parseToMyMessageData(message);
                L.i(Utils.TAG, "AIServiceManager.receiveMessage = " + messageData.toSimpleString());
                // Data is null when the protobuf payload failed to parse; such a message is logged
                // and dropped.
                if (messageData.getData() == null) {
                    L.e(Utils.TAG, "AIServiceManager.myMessageData==null or myMessageData.getData) == null");
                    return;
                }
                String type = messageData.getData().getType();
                // A null type writes nothing, but the listener is still called.
                if (type != null) {
                    switch (type) {
                        case "TEXT_START":
                        case "TEXT_FINISH":
                        case "TEXT_MID":
                            primaryId = dealTextMessage(messageData);
                            break;
                        default:
                            // Every non-text type, such as a skill result, is written as its own
                            // row at once.
                            primaryId = dealOtherMessage(messageData);
                            break;
                    }
                }

                if (messageListener != null) {
                    if (primaryId != null) {
                        messageData.setPrimaryId(primaryId);
                    }
                    messageListener.onMessage(messageData);
                }
            }
        }

        @Override
        public void statusChanged(int status, @Nullable String code, @Nullable String msg) {

        }
    };


    /**
     * Writes one row with source 2, the DataData serialized to JSON by fastjson, and the same
     * timestamp for create and update time. Returns whatever dbManager.insert returns as the row
     * id.
     */
    private @Nullable Long dealOtherMessage(@Nullable MyMessageData messageData) {
        long createTime = System.currentTimeMillis();
        //先写入数据库
        ThingAIHistory thingAIHistory = new ThingAIHistory(
                null,
                messageData.getCode(),
                messageData.getMessage(),
                messageData.getRequestId(),
                Utils.getUserIdMD5(),
                messageData.getHomeId(),
                2,
                JSON.toJSONString(messageData.getData()),
                createTime,
                createTime,
                messageData.getData().getType(),
                Utils.getChannel(messageData.getOptions()));
        return dbManager.insert(thingAIHistory);
    }

    //找下是否有缓存的text，有则和缓存的text拼接后再插入数据库
    private @Nullable Long dealTextMessage(@Nullable MyMessageData messageData) {
        //如果是最后一段，从队列中取出缓存的值拼接后写入
        if ("TEXT_FINISH".equals(messageData.getData().getType())) {
            // The text buffered from earlier pieces of this home and request comes first, then
            // this piece. For example, buffered "Hel" plus final nlg "lo" gives "Hello".
            String totalText = TextNlgQueueManager.INSTANCE.getTotalText(messageData.getHomeId(), messageData.getRequestId());
            totalText += messageData.getData().getNlg();
            // Writes the joined text back into messageData, so the listener also receives the full
            // reply and not just the last piece.
            messageData.getData().setNlg(totalText);

            Long createTime = System.currentTimeMillis();
            //还是需要先写入数据库
            //先写入数据库
            ThingAIHistory thingAIHistory = new ThingAIHistory(
                    null,
                    messageData.getCode(),
                    messageData.getMessage(),
                    messageData.getRequestId(),
                    Utils.getUserIdMD5(),
                    messageData.getHomeId(),
                    2,
                    JSON.toJSONString(messageData.getData()),
                    createTime,
                    createTime,
                    "TEXT_FINISH",//写入数据库的还是TEXT_FINISH
                    Utils.getChannel(messageData.getOptions()));

            // The row is inserted before the buffer is cleared and the finish event fires, so the
            // event follows the write.
            Long primaryId = dbManager.insert(thingAIHistory);
            TextNlgQueueManager.INSTANCE.removeText(messageData.getHomeId(), messageData.getRequestId());
            EventUtils.getInstance().eventTextFinish(messageData.getHomeId(), messageData.getRequestId());
            return primaryId;
        } else {
            //否则作为中间值先缓存
            TextNlgQueueManager.INSTANCE.addMidText(messageData.getHomeId(), messageData.getRequestId(), messageData.getData().getNlg());
            // A buffered piece has no row yet, so there is no id to return.
            return null;
        }

    }

    /**
     * Copies the envelope fields as they are. data stays null until the bytes decode as a Result.
     * The skill is attached only when hasSkill() is true.
     */
    private MyMessageData parseToMyMessageData(WSChannelMessage message) {
        if (message == null) {
            return null;
        }

        MyMessageData myMessageData = new MyMessageData(
                message.getCode(),
                message.getMessage(),
                message.getRequestId(),
                message.getHomeId(),
                message.getOptions(),
                null,
                null);
        try {
            Result result = Result.parseFrom(message.getData());
            DataData dataData = new DataData(result.getType(), result.getNlg(), null);
            if (result.hasSkill()) {
                Skill skill = result.getSkill();
                dataData.setSkill(new SkillData(
                        skill.getType(),
                        skill.getName(),
                        skill.getData()
                ));
            }
            myMessageData.setData(dataData);
        } catch (InvalidProtocolBufferException e) {
            L.e(Utils.TAG, "error: parseToMyMessageData " + e);
        }
        return myMessageData;
    }

    public void connect() {
        // Looks the service up by its interface's class name. Without the service or its channel,
        // connect() only logs and leaves the listener unregistered.
        WSChannelService wsChannelService = MicroContext.findServiceByInterface(WSChannelService.class.getName());
        if (wsChannelService == null) {
            L.e(Utils.TAG, "WSChannelService has not been found");
            return;
        }

        channel = wsChannelService.getWSChannel();
        if (channel == null) {
            L.e(Utils.TAG, "IWSChannel has not been found");
            return;
        }
        // Connects first, then adds the listener. Calling connect() again adds the same listener
        // object again.
        channel.connect();
        channel.add(wsChannelListener);
    }

    public void removeListener() {
        this.messageListener = null;
    }

    public boolean sendMessage(String requestId, Long homeId, String messageType, String text, Map options) {
        L.i(Utils.TAG, "sendMessage requestId=" + requestId + ",homeId=" + homeId + ",text=" + text);
        // The second field is always empty, and the type defaults to "TEXT". text must be
        // non-null; it is encoded with the platform default charset by String.getBytes(). The
        // result of channel.send is returned as is.
        WSChannelData wsChannelData = new WSChannelData(
                requestId,
                "",
                messageType==null?"TEXT":messageType,
                text.getBytes(),
                homeId,
                options);
        return channel.send(wsChannelData);
    }

    public void setOnListener(OnMessageListener listener) {
        messageListener = listener;
    }
}
