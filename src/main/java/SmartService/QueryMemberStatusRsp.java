/*
 * Holds a member status reply: a result code, an error message, the iVIP int, and start and expire
 * time strings under tags 0 to 4. All five are required on read and all are written each time.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryMemberStatusRsp extends JceStruct {

    public int iCode;

    public String sErrMsg;

    public int iVIP;

    public String sStartTime;

    public String sExpireTime;

    /**
     * Defaults are zeros and empty strings, so a fresh instance has no null string to hand to
     * writeTo.
     */
    public QueryMemberStatusRsp() {
        this.iCode = 0;
        this.sErrMsg = "";
        this.iVIP = 0;
        this.sStartTime = "";
        this.sExpireTime = "";
    }

    public QueryMemberStatusRsp(int iCode, String sErrMsg, int iVIP, String sStartTime, String sExpireTime) {
        this.iCode = iCode;
        this.sErrMsg = sErrMsg;
        this.iVIP = iVIP;
        this.sStartTime = sStartTime;
        this.sExpireTime = sExpireTime;
    }

    /**
     * Because every tag is required, a reply missing any one of them fails to decode instead of
     * falling back to these defaults.
     */
    public void readFrom(JceInputStream paramJceInputStream) {
        this.iCode = paramJceInputStream.read(this.iCode, 0, true);
        this.sErrMsg = paramJceInputStream.readString(1, true);
        this.iVIP = paramJceInputStream.read(this.iVIP, 2, true);
        this.sStartTime = paramJceInputStream.readString(3, true);
        this.sExpireTime = paramJceInputStream.readString(4, true);
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.iCode, 0);
        paramJceOutputStream.write(this.sErrMsg, 1);
        paramJceOutputStream.write(this.iVIP, 2);
        paramJceOutputStream.write(this.sStartTime, 3);
        paramJceOutputStream.write(this.sExpireTime, 4);
    }
}
