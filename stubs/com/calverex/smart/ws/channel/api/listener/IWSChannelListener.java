// Stand-in for the IoT cloud SDK's web-socket channel listener (see WSChannelService).
package com.calverex.smart.ws.channel.api.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ws.channel.api.bean.WSChannelMessage;

import java.nio.ByteBuffer;

public interface IWSChannelListener {

    void didReceiveMessage(@Nullable ByteBuffer data);

    void didReceiveMessage(@NonNull WSChannelMessage message);

    void statusChanged(int status, @Nullable String code, @Nullable String msg);
}
