// Stand-in for the IoT cloud SDK's speech recognition listener (see WSChannelService).
package com.calverex.smart.ws.channel.api.listener;

import androidx.annotation.NonNull;

public interface IThingASRListener {

    void asrDidDetected(@NonNull String result, boolean isLastText);

    void asrDidFailure(@NonNull String errorCode, @NonNull String errorMessage);
}
