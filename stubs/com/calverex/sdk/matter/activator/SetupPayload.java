// Stand-in for the IoT SDK's Matter layer: what a Matter setup code (11-digit manual code) carries.
package com.calverex.sdk.matter.activator;

import java.io.Serializable;

public class SetupPayload implements Serializable {
    /** Only the upper 4 bits of the 12-bit discriminator travel in a manual code. */
    public int discriminator;
    public long setupPinCode;
    public String setupCode;
    /** Carried by a QR code or a 21-digit manual code only; 0 otherwise. */
    public int vendorId;
    public int productId;
    /** The gateway the device is to be reached through, when the user chose one. */
    public String gwId;

    public int getDiscriminator() { return discriminator; }
    public long getSetupPinCode() { return setupPinCode; }
    public String getSetupCode() { return setupCode; }
}
