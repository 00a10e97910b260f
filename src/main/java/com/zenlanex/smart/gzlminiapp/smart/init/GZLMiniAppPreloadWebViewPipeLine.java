/*
 * Warms the WebViewPool by submitting its preload through the UI scheduler, which this task also
 * returns as its own scheduler.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

/**
 * preload webview in advance on the UI thread.
 */
public class GZLMiniAppPreloadWebViewPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        ThreadEnv.ui().execute(() -> WebViewPool.getInstance().preloadWebView());
    }

    @Override
    public Scheduler runOn() {
        return ThreadEnv.ui();
    }
}
