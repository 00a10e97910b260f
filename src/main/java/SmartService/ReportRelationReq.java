/*
 * Reports a relation between identifiers. It holds a guid, a product id, a DSN, a second guid, an
 * int account type, and an account app id and account id, under tags 0 to 6. Every tag is optional
 * on read. Each null string is left out on write, so any subset of the strings can be sent.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportRelationReq extends JceStruct {
    static int cache_eAcctType;

    public String strGuid;

    public String strProductId;

    public String strDSN;

    public String strQBGuid;

    public int eAcctType;

    public String strAcctAppId;

    public String strAcctId;

    public ReportRelationReq() {
        strGuid = "";
        strProductId = "";
        strDSN = "";
        strQBGuid = "";
        // eAcctType defaults to -1 rather than 0. Because it is always written, a caller that
        // never sets it sends -1 under tag 4.
        eAcctType = -1;
        strAcctAppId = "";
        strAcctId = "";
    }

    public ReportRelationReq(String strGuid, String strProductId, String strDSN, String strQBGuid, int eAcctType, String strAcctAppId, String strAcctId) {
        this.strGuid = strGuid;
        this.strProductId = strProductId;
        this.strDSN = strDSN;
        this.strQBGuid = strQBGuid;
        this.eAcctType = eAcctType;
        this.strAcctAppId = strAcctAppId;
        this.strAcctId = strAcctId;
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        this.strGuid = paramJceInputStream.readString(0, false);
        this.strProductId = paramJceInputStream.readString(1, false);
        this.strDSN = paramJceInputStream.readString(2, false);
        this.strQBGuid = paramJceInputStream.readString(3, false);
        // When tag 4 is absent, the current eAcctType is kept, which is -1 on a fresh instance.
        this.eAcctType = paramJceInputStream.read(this.eAcctType, 4, false);
        this.strAcctAppId = paramJceInputStream.readString(5, false);
        this.strAcctId = paramJceInputStream.readString(6, false);
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        // Each string tag is written only when non-null. The int at tag 4 has no such guard and
        // always appears.
        if (this.strGuid != null)
            paramJceOutputStream.write(this.strGuid, 0);
        if (this.strProductId != null)
            paramJceOutputStream.write(this.strProductId, 1);
        if (this.strDSN != null)
            paramJceOutputStream.write(this.strDSN, 2);
        if (this.strQBGuid != null)
            paramJceOutputStream.write(this.strQBGuid, 3);
        paramJceOutputStream.write(this.eAcctType, 4);
        if (this.strAcctAppId != null)
            paramJceOutputStream.write(this.strAcctAppId, 5);
        if (this.strAcctId != null)
            paramJceOutputStream.write(this.strAcctId, 6);
    }
}
