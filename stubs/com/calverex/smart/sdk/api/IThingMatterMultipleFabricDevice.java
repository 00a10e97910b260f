// Stand-in for the IoT cloud SDK's Matter multi-fabric device (the Matter plug-in's handle on one
// device's fabrics). No Matter plug-in is registered on this machine, so none is handed out.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.OperationalFabricInfo;

import java.util.List;

public interface IThingMatterMultipleFabricDevice {
    void readFabrics(IThingDataCallback<List<OperationalFabricInfo>> callback);

    void removeFabric(int fabricIndex, IThingDataCallback<Integer> callback);

    void onDestroy();

    boolean checkPipelineAvailable();

    void sendEnhancedCommissioningCommand(boolean needCommissioningWindow, IThingMultipleFabricCallback callback);

    /** The setup payload of an open commissioning window: QR content, manual code, seconds open. */
    class SetupCodePayload {
        public String qrCodeContent;
        public String setupCode;
        public int duration;
    }
}
