// Stand-in for the IoT SDK's Matter activator, as the Matter device plug-in hands it out: reads a
// Matter setup code (QR or manual) into its payload, null when the text is no Matter code.
package com.calverex.sdk.matter.activator;

public interface IMatterActivator {
    SetupPayload parseSetupCode(String code);
}
