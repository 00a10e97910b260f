// Stand-in for the IoT cloud SDK's Matter device plug-in interface (found through PluginManager).
// Only the members its callers use; no Matter plug-in is registered on this machine, so
// PluginManager.service answers null and Matter features report "not supported".
package com.calverex.smart.sdk.api;

public interface IThingMatterDevicePlugin {
    com.calverex.sdk.matter.activator.IMatterActivator getMatterDevActivatorInstance();

    IThingMatterFabricManager getFabricManager();

    IThingMatterMultipleFabricDevice newMatterMultipleFabricDeviceInstance(String devId);
}
