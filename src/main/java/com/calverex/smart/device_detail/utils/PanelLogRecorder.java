/*
 * Reports panel control events to the statistics service through a lazily created singleton. The
 * constructor looks up StatService once. handleLog maps a numeric control type to a fixed event id
 * and reports it, attaching the supplied map as attributes when one is given.
 */
package com.calverex.smart.device_detail.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.Map;

public class PanelLogRecorder {
    private static final String TAG = "PanelLogRecorder";
    private StatService statService;

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly constructed instance.
     */
    private static volatile PanelLogRecorder panelLogRecorder;

    private PanelLogRecorder(){
        // Looked up only once; if the service is missing at that moment, every later handleLog
        // call only writes the debug log.
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    public static PanelLogRecorder getInstance(){
        // The unsynchronised first check skips locking once the instance exists; the second check
        // inside the lock stops two threads both constructing one.
        if (panelLogRecorder == null){
            synchronized (PanelLogRecorder.class){
                if (panelLogRecorder == null){
                    panelLogRecorder = new PanelLogRecorder();
                }
            }
        }

        return panelLogRecorder;
    }

    /*
        1：控制最小亮度，2：控制最大亮度；3：控制最低色温；4：控制中等色温；5：控制白色色温；6：控制自然色温；7：控制温暖色温；8：控制暖光色温'
        9：控制B1；0x10: 控制T1；0x11: 控制T2；0x12: 控制T3；0x13: 控制T4
     */
    public void handleLog(int type, Map<String, Object> map) {
        String eventType;
        L.d(TAG, "handle panel event log:" + type);

        // The codes are not contiguous: 0x10 is 16, so types 10 to 15 fall through to the default
        // branch.
        switch (type) {
            case 1:
                eventType = "bd23ecc8a5f72de3c88eb6dfc15cc022";
                break;

            case 2:
                eventType = "2e41799eedc1b691b3ed62f8f055d8a7";
                break;

            case 3:
                eventType = "0d161de239fb7939c4d483c7f10fa2e3";
                break;

            case 4:
                eventType = "537dc57e13433a622a598af6d66bfa76";
                break;

            case 5:
                eventType = "cd177132df40c87ad222257c46d86319";
                break;

            case 6:
                eventType = "a5b0ac4086e5417d5d4b076d38bc66aa";
                break;

            case 7:
                eventType = "59854d971407f10ebe5b80fc945cc33f";
                break;

            case 8:
                eventType = "a3bb341d27dd08fe0230ba29bf6e05d9";
                break;

            case 9:
                eventType = "44050ab24b8a7a804cffd77c546f9a52";
                break;

            case 0x10:
                eventType = "313feb9fdb407bcf03a28ce0e1e3765d";
                break;

            case 0x11:
                eventType = "thing_14vvby6hqfcv401nctnpim96t2jjdrl9";
                break;

            case 0x12:
                eventType = "thing_5q8oyn52ggwy6zdbavq02fwvnhqutorl";
                break;

            case 0x13:
                eventType = "thing_mnvs2z8gtcapl12gnwtm0knl0gklfwe5";
                break;

            default:
                // Unknown types are still reported, using an empty event id.
                eventType = "";
                break;
        }

        if (statService != null) {
            // A non-null map is sent as event attributes; with null, only the event id is
            // reported.
            if (map != null) {
                statService.eventObjectMap(eventType, map);
            } else {
                statService.event(eventType);
            }
        }
    }
}
