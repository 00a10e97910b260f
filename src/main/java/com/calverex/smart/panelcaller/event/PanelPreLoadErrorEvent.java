package com.calverex.smart.panelcaller.event;

import com.calverex.smart.panelcaller.event.type.PanelPreLoadErrorEventModel;

public interface PanelPreLoadErrorEvent {
    void onEventMainThread(PanelPreLoadErrorEventModel model);
}
