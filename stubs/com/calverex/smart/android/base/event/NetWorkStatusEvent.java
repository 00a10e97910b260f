// Stand-in for the SDK's network-status event: subscribers on the SDK event bus are told when the
// phone's network comes or goes.
package com.calverex.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel eventModel);
}
