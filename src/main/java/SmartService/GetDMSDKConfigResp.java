/*
 * Response with a return code, an error message and a configuration string, written at JCE tags 0,
 * 1 and 2 and read back with the same tags. Every field is optional on read, and writeTo skips
 * either string when it is null.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetDMSDKConfigResp extends JceStruct {

    public int retCode = 0;

    public String errMsg = "";

    public String dmsdkConfig = "";

    public GetDMSDKConfigResp() {
    }

    public GetDMSDKConfigResp(final int retCode, final String errMsg, final String dmsdkConfig) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.dmsdkConfig = dmsdkConfig;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.retCode, 0);
        if (null != this.errMsg) {
            _os.write(this.errMsg, 1);
        }
        if (null != this.dmsdkConfig) {
            _os.write(this.dmsdkConfig, 2);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, false);
        this.errMsg = _is.readString(1, false);
        this.dmsdkConfig = _is.readString(2, false);
    }
}
