// Stand-in for the call SDK (ThingCallSDK), the phone's two-way call service with devices. Its call
// model keeps each call a screen was launched for: this phone answering sets the call's target
// state and tells the screen, hanging up ends the call, and an incoming call nobody answers times
// out after RING_TIMEOUT_MS.
package com.calverex.smart.call.module.api;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.bean.ThingTargetState;
import com.calverex.smart.call.module.api.ui.ICallInterface;
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingCallSDK {
    private static final CallModelService SERVICE = new CallModelService();

    private ThingCallSDK() {
    }

    public static CallModelService getCallModelService() {
        return SERVICE;
    }

    public static final class CallModelService {
        public static final long RING_TIMEOUT_MS = 60_000;
        private final Handler handler = new Handler(Looper.getMainLooper());
        /** The calls whose screen is up, by screen. */
        private final Map<ICallInterface, ThingCall> calls = new ConcurrentHashMap<>();

        /** The call's screen is up: it gets a listener, and an incoming call starts ringing. */
        public void launchUISuccess(ThingCall call, ICallInterface ui) {
            calls.put(ui, call);
            Runnable timeout = () -> {
                if (calls.remove(ui) != null && call.getTargetState() == ThingTargetState.UNKNOWN) {
                    ui.timeout();
                }
            };
            ui.setListener(new ICallInterfaceListener() {
                @Override
                public void acceptClick() {
                    handler.removeCallbacks(timeout);
                    call.setTargetState(ThingTargetState.ALREADY_ANSWERED);
                    ui.callUpdate(call);
                }

                @Override
                public void hangupClick() {
                    handler.removeCallbacks(timeout);
                    call.setTargetState(ThingTargetState.HANG_UP);
                    calls.remove(ui);
                }

                @Override
                public void onRing() {
                }

                @Override
                public void onConnect(boolean success) {
                    if (!success) {
                        hangupClick();
                    }
                }

                @Override
                public void onDisconnect() {
                }

                @Override
                public void onViewDestroy() {
                    handler.removeCallbacks(timeout);
                    calls.remove(ui);
                }
            });
            if (!call.getOutgoing() && call.getTargetState() == ThingTargetState.UNKNOWN) {
                handler.postDelayed(timeout, RING_TIMEOUT_MS);
            }
        }
    }
}
