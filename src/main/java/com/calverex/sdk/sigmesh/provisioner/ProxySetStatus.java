/*
 * Reads a vendor-model status message out of the access message's parameter bytes. The base class
 * parses first. Byte 0 then becomes the command type and byte 1 the sub-command. Only when the
 * sub-command is 0 is byte 2 read as the on/off state. Any exception during parsing is caught and
 * logged, leaving later fields at their previous values, and only the wrapped message is written
 * to a parcel.
 */
package com.calverex.sdk.sigmesh.provisioner;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.calverex.sdk.bluetooth.bdqbpbb;
import com.calverex.sdk.bluetooth.bpqbqdd;
import com.calverex.sdk.sigmesh.bean.AccessMessage;

public class ProxySetStatus extends VendorModelMessageStatus implements Parcelable {

    private static final String TAG = "ThingVendorModelStatus_ProxySetStatus";

    private static final int OP_CODE = 0xCD;

    private int subCmd;
    private int reason;

    private int commandType;
    private boolean onOffStatus;
    private int dpId;

    public ProxySetStatus(@NonNull AccessMessage message, int company) {
        super(message, company);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCommandType() {
        return commandType;
    }

    public int getDpId() {
        return dpId;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    public int getReason() {
        return reason;
    }

    public boolean isOnOffStatus() {
        return onOffStatus;
    }

    @Override
    public void parseStatusParameters() {
        bpqbqdd.bdpdqbp(TAG, "parseStatusParameters proxy:" + bdqbpbb.bdpdqbp(mParameters));
        int offset = 0;
        // A parameter array shorter than the bytes read throws an index exception here, which the
        // catch below absorbs.
        try {
            super.parseStatusParameters();
            // Masking with 0xFF turns the signed byte into 0–255, so a byte of -51 gives 205.
            commandType = mParameters[offset] & 0xFF;
            offset +=1;
            subCmd = mParameters[offset] & 0xFF;
            offset +=1;
            if (subCmd == 0) {
                // Only the value 0x01 counts as on; 0x00, 0x02 or any other byte yields false.
                onOffStatus = (mParameters[offset] & 0xFF) == 0x01;
                bpqbqdd.bdpdqbp(TAG, "state:" + onOffStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bpqbqdd.pdqppqb(TAG, "parse ProxySetStatus vendor data exception !!");
        }
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mMessage);
    }

}
