package com.calverex.smart.plugin.tuniloginmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniloginmanager.bean.TicketModel;

/**
 * @Description: 用户管理插件
 */
public interface ITUNILoginManagerSpec {
    /**
     * 极验验证成功后，将票据数据发送出去。
     * @param ticketModel
     * @param success
     * @param fail
     */
    void onTicketSuccess(@NonNull TicketModel ticketModel, ITUNIChannelCallback<ThingPluginResult<TicketModel>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
