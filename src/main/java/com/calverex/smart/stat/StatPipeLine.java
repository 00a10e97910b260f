/*
 * Startup pipeline step that, when run, starts APM monitoring with the application object, but
 * only in the main process, so other processes of the app start no monitor.
 */
package com.calverex.smart.stat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.apm.sdk.ApmClient;

public class StatPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        init();
    }

    private void init() {
        if (MicroContext.getLauncherApplicationAgent().isMainProcess()) {
            // apm监控
            ApmClient.startMonitor(MicroContext.getApplication());
        }
    }
}
