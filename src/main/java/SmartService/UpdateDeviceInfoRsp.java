/*
 * Carries a result code and an error message under JCE tags 0 and 1, and both are required when
 * read.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UpdateDeviceInfoRsp extends JceStruct {
    public int retCode;
    public String errMsg;

    public UpdateDeviceInfoRsp() {
        this.retCode = 0;
        this.errMsg = "";
    }

    public UpdateDeviceInfoRsp(int retCode, String errMsg) {
        this.retCode = retCode;
        this.errMsg = errMsg;
    }

    public void readFrom(JceInputStream _os) {
        this.retCode = _os.read(this.retCode, 0, true);
        this.errMsg = _os.readString(1, true);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.retCode, 0);
        // errMsg is written without a null check, so it must be non-null here; the constructors
        // set it to an empty string or to the given value.
        _os.write(this.errMsg, 1);
    }
}
