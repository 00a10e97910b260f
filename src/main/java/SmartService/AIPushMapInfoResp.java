package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AIPushMapInfoResp extends JceStruct {

    public int retCode = 0;

    public String errMsg = "";

    public AIPushMapInfoResp() {
    }

    public AIPushMapInfoResp(final int retCode, final String errMsg) {
        this.retCode = retCode;
        this.errMsg = errMsg;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.retCode, 0);
        if (null != this.errMsg) {
            _os.write(this.errMsg, 1);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, false);
        this.errMsg = _is.readString(1, false);
    }
}
