/*
 * Holds an end-state report reply: a return code under tag 0 and an error message under tag 1.
 * Both are optional when read.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportEndStateResponse extends JceStruct {
    public int retCode = 0;

    public String errMsg = "";

    public ReportEndStateResponse() {
        this.retCode = 0;
        this.errMsg = "";
    }

    public ReportEndStateResponse(int retCode, String errMsg) {
        this.retCode = retCode;
        this.errMsg = errMsg;
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        // Both tags are optional, so even an empty payload decodes. A missing tag 0 keeps retCode
        // at its current value, 0 on a fresh instance.
        this.retCode = paramJceInputStream.read(this.retCode, 0, false);
        this.errMsg = paramJceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.retCode, 0);
        // A null errMsg leaves tag 1 out, which readFrom accepts.
        if (this.errMsg != null)
            paramJceOutputStream.write(this.errMsg, 1);
    }
}
