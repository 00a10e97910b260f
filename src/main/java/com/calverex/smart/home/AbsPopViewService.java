package com.calverex.smart.home;

import com.calverex.smart.api.service.MicroService;

/**
 * Pop views of the home page (prompts, guides): shown one at a time, in the order they were added.
 */
public abstract class AbsPopViewService extends MicroService {

    public interface PopView {
        /** Shows the view; onDismiss runs when it is gone. */
        void show(Runnable onDismiss);
    }

    public abstract void addPopView(PopView popView);
}
