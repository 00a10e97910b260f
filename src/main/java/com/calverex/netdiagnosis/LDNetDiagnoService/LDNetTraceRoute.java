package com.calverex.netdiagnosis.LDNetDiagnoService;

/**
 * The route trace's listener contract: each hop's line as it comes, then the end.
 */
public class LDNetTraceRoute {
    public interface LDNetTraceRouteListener {
        void onNetTraceUpdate(String log);

        void onNetTraceFinish();
    }
}
