/*
 * Startup pipeline step that installs a StatTrackControl on the ThingStatSdk singleton and then
 * initializes the SDK with the application.
 */
package com.calverex.smart.stat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.event.stat.ThingStatSdk;

public class StatUploadInitPipeline extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        // The track control is set before init so it is already in place while init runs.
        ThingStatSdk.getInstance().setTrackControl(new StatTrackControl());
        ThingStatSdk.getInstance().init(MicroContext.getApplication());
    }
}
