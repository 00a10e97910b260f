/*
 * Holds the reply to a relation report: a return code under tag 0 and an error message under tag
 * 1.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportRelationResp extends JceStruct {
    public int retCode;
    public String errMsg;


    public ReportRelationResp() {
        retCode = 0;
        errMsg = "";
    }

    public ReportRelationResp(int retCode, String errMsg) {
        this.retCode = retCode;
        this.errMsg = errMsg;
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        // Unlike ReportEndStateResponse, both tags are required here, so a reply missing either
        // one fails to decode.
        this.retCode = paramJceInputStream.read(this.retCode, 0, true);
        this.errMsg = paramJceInputStream.readString(1, true);
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.retCode, 0);
        paramJceOutputStream.write(this.errMsg, 1);
    }
}
