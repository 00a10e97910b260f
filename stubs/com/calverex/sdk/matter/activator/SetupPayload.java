// Stand-in for the IoT SDK's Matter layer: what a Matter setup code (11-digit manual code) carries.
package com.calverex.sdk.matter.activator;

import java.io.Serializable;

public class SetupPayload implements Serializable {
    /** Only the upper 4 bits of the 12-bit discriminator travel in a manual code. */
    public int discriminator;
    public long setupPinCode;
    public String setupCode;

    public int getDiscriminator() { return discriminator; }
    public long getSetupPinCode() { return setupPinCode; }
    public String getSetupCode() { return setupCode; }
}
