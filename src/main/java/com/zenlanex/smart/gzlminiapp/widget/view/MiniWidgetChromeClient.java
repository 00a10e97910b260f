/*
 * Turns every WebView console message into a JavaScript console statement and sends it on the IDE
 * debug console event bus, then keeps the default WebChromeClient handling.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleModel;
import com.calverex.android.eventbus.ThingLiveBus;

public class MiniWidgetChromeClient extends WebChromeClient {
    /**
     * ide日志管理
     *
     * @param consoleMessage consoleMessage
     * @return result of {@code super.onConsoleMessage}
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // ERROR level becomes console.error and every other level becomes console.log. For
        // example, an error "x" gives console.error('x');.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("console.");
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            stringBuilder.append("error");
        } else {
            stringBuilder.append("log");
        }
        stringBuilder.append("('").append(consoleMessage.message()).append("');");
        ThingLiveBus.of(IDEDebugAppConsoleEvent.class).onEvent().send(new IDEDebugAppConsoleModel(stringBuilder.toString()));
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // Passes the older console callback straight to the default handling, without sending
        // anything on the bus.
        super.onConsoleMessage(message, lineNumber, sourceID);
    }
}
