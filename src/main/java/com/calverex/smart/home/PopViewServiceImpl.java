package com.calverex.smart.home;

import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayDeque;

@ThingService("com.calverex.smart.home.AbsPopViewService")
public class PopViewServiceImpl extends AbsPopViewService {

    private final ArrayDeque<PopView> queue = new ArrayDeque<>();
    private PopView showing;

    @Override
    public synchronized void addPopView(PopView popView) {
        queue.add(popView);
        showNext();
    }

    private synchronized void showNext() {
        if (showing != null || queue.isEmpty()) {
            return;
        }
        final PopView popView = queue.poll();
        showing = popView;
        popView.show(() -> {
            synchronized (PopViewServiceImpl.this) {
                if (showing == popView) {
                    showing = null;
                }
            }
            showNext();
        });
    }
}
