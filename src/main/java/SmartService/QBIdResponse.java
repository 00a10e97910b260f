/*
 * Holds the reply to an ID request. It has a response header and an ID struct (required tags 0 and
 * 1), an int id state and a phone number string (optional tags 2 and 3). readFrom decodes the two
 * structs through the templates created in the static block.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBIdResponse extends JceStruct {
    public IDCenterResponseHeader stRspHeader;

    public IDCenterQBIdStruct stQBId;

    public int iIdState;

    public String sPhoneNumber;

    public QBIdResponse() {
        this.stRspHeader = null;
        this.stQBId = null;
        this.iIdState = 0;
        this.sPhoneNumber = "";
    }

    public QBIdResponse(IDCenterResponseHeader stRspHeader, IDCenterQBIdStruct stQBId, int iIdState, String sPhoneNumber) {
        this.stRspHeader = stRspHeader;
        this.stQBId = stQBId;
        this.iIdState = iIdState;
        this.sPhoneNumber = sPhoneNumber;
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        this.stRspHeader = (IDCenterResponseHeader) paramJceInputStream.read(cache_stRspHeader, 0, true);
        this.stQBId = (IDCenterQBIdStruct) paramJceInputStream.read(cache_stQBId, 1, true);
        // If tag 2 is missing, the current iIdState is passed back as the default, which is 0 on a
        // fresh instance.
        this.iIdState = paramJceInputStream.read(this.iIdState, 2, false);
        this.sPhoneNumber = paramJceInputStream.readString(3, false);
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.stRspHeader, 0);
        paramJceOutputStream.write(this.stQBId, 1);
        paramJceOutputStream.write(this.iIdState, 2);
        // A null phone number leaves tag 3 out completely. Because the tag is optional, the reader
        // accepts this.
        if (this.sPhoneNumber != null) {
            paramJceOutputStream.write(this.sPhoneNumber, 3);
        }
    }

    static IDCenterResponseHeader cache_stRspHeader;

    static IDCenterQBIdStruct cache_stQBId;

    static {
        // These instances are only type templates for tags 0 and 1 and are shared by every read.
        cache_stRspHeader = new IDCenterResponseHeader();
        cache_stQBId = new IDCenterQBIdStruct();
    }
}
