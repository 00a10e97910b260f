/*
 * Holds a device status reply: a code, an error message and a status (required tags 0 to 2), plus
 * an amount and an amount unit (optional tags 3 and 4). writeTo always emits all five fields, so
 * optional tags are present on every write from this class.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryDeviceStatusRsp extends JceStruct {

    static int cache_eAmtUnit;

    public int iCode;

    public String sErrMsg;

    public int iStatus;

    public int iAmt;

    public int eAmtUnit;


    public QueryDeviceStatusRsp() {
        this.iCode = 0;
        this.sErrMsg = "";
        this.iStatus = 0;
        this.iAmt = 0;
        this.eAmtUnit = 0;
    }

    public QueryDeviceStatusRsp(int iCode, String sErrMsg, int iStatus, int iAmt, int eAmtUnit) {
        this.iCode = iCode;
        this.sErrMsg = sErrMsg;
        this.iStatus = iStatus;
        this.iAmt = iAmt;
        this.eAmtUnit = eAmtUnit;
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        this.iCode = paramJceInputStream.read(this.iCode, 0, true);
        this.sErrMsg = paramJceInputStream.readString(1, true);
        this.iStatus = paramJceInputStream.read(this.iStatus, 2, true);
        // A reply without tags 3 or 4 leaves iAmt and eAmtUnit at their current values, which are
        // 0 on a fresh instance.
        this.iAmt = paramJceInputStream.read(this.iAmt, 3, false);
        this.eAmtUnit = paramJceInputStream.read(this.eAmtUnit, 4, false);
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.iCode, 0);
        // sErrMsg is written with no null guard, so keep it non-null. The constructors set it to
        // empty or to the caller's value.
        paramJceOutputStream.write(this.sErrMsg, 1);
        paramJceOutputStream.write(this.iStatus, 2);
        paramJceOutputStream.write(this.iAmt, 3);
        paramJceOutputStream.write(this.eAmtUnit, 4);
    }
}
