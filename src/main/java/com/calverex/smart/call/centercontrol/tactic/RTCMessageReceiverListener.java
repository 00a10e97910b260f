package com.calverex.smart.call.centercontrol.tactic;

import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.spec.IPushSpec;

/**
 * A receiver of real-time call ("rtc") pushes that the centre-control register loads by name.
 */
public interface RTCMessageReceiverListener {

    /** A tapped push; true when this receiver opened its screen. */
    boolean onReceive(PushCenterBean bean);

    /** An arriving push; true when this receiver shows it itself. */
    boolean parser(Object obj, IPushSpec spec);
}
