/*
 * Acts as a bridge that forwards a verification ticket from the plugin channel to the SDK's event
 * bus. onTicketSuccess wraps the ticket model's map in a ticket event and posts it for login
 * captcha listeners to pick up.
 */
package com.calverex.smart.plugin.tuniloginmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.login.captcha.api.event.model.TicketEventModel;
import com.calverex.smart.plugin.tuniloginmanager.bean.TicketModel;

/**
 * @Description: 用户管理
 */
public class TUNILoginManager extends ThingBaseUniPlugin implements ITUNILoginManagerSpec {

    public TUNILoginManager(TUNIContext context) {
        super(context);
    }

    @Override
    @WorkerThread
    public void onTicketSuccess(@NonNull TicketModel ticketModel, ITUNIChannelCallback<ThingPluginResult<TicketModel>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The event carries the ticket's map field rather than the model itself.
        ThingSmartSdk.getEventBus().post(new TicketEventModel(ticketModel.map));
    }
}
