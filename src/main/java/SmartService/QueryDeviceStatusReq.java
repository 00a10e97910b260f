/*
 * Carries a device status query. It holds a member type and an account type as ints, plus account
 * app id, open id, token, an ID string, an app key and a device id, mapped to JCE tags 0 to 7 in
 * field order. Every tag is required on read and every field is written unconditionally, so both
 * sides must agree on all eight tags.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryDeviceStatusReq extends JceStruct {
    static int cache_eAcctType;

    static int cache_eMemberType;

    public int eMemberType;

    public int eAcctType;

    public String sAcctAppId;

    public String sAcctOpenId;

    public String sAcctToken;

    public String sQBId;

    public String sAppKey;

    public String sDevId;

    /**
     * Every string defaults to empty rather than null, which matches writeTo, since it writes each
     * string with no null check.
     */
    public QueryDeviceStatusReq() {
        eMemberType = 0;
        eAcctType = 0;
        sAcctAppId = "";
        sAcctOpenId = "";
        sAcctToken = "";
        sQBId = "";
        sAppKey = "";
        sDevId = "";
    }

    public QueryDeviceStatusReq(int eMemberType, int eAcctType, String sAcctAppId, String sAcctOpenId, String sAcctToken, String sQBId, String sAppKey, String sDevId) {
        this.eMemberType = eMemberType;
        this.eAcctType = eAcctType;
        this.sAcctAppId = sAcctAppId;
        this.sAcctOpenId = sAcctOpenId;
        this.sAcctToken = sAcctToken;
        this.sQBId = sQBId;
        this.sAppKey = sAppKey;
        this.sDevId = sDevId;
    }

    /**
     * Reading is strict. A stream missing any of tags 0 to 7 fails the whole read, so the int
     * defaults passed in never take effect.
     */
    public void readFrom(JceInputStream paramJceInputStream) {
        this.eMemberType = paramJceInputStream.read(this.eMemberType, 0, true);
        this.eAcctType = paramJceInputStream.read(this.eAcctType, 1, true);
        this.sAcctAppId = paramJceInputStream.readString(2, true);
        this.sAcctOpenId = paramJceInputStream.readString(3, true);
        this.sAcctToken = paramJceInputStream.readString(4, true);
        this.sQBId = paramJceInputStream.readString(5, true);
        this.sAppKey = paramJceInputStream.readString(6, true);
        this.sDevId = paramJceInputStream.readString(7, true);
    }

    /**
     * Tags are written in ascending order, the same order readFrom asks for them. Keep that order
     * if fields are added.
     */
    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.eMemberType, 0);
        paramJceOutputStream.write(this.eAcctType, 1);
        paramJceOutputStream.write(this.sAcctAppId, 2);
        paramJceOutputStream.write(this.sAcctOpenId, 3);
        paramJceOutputStream.write(this.sAcctToken, 4);
        paramJceOutputStream.write(this.sQBId, 5);
        paramJceOutputStream.write(this.sAppKey, 6);
        paramJceOutputStream.write(this.sDevId, 7);
    }
}
