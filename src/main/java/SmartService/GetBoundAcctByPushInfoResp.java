/*
 * Response carrying a return code, an error message and an AIAcctInfo record at JCE tags 0 to 2.
 * writeTo omits a null message or record, and readFrom treats every tag as optional.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetBoundAcctByPushInfoResp extends JceStruct {

    public int retCode = 0;

    public String errMsg = "";

    public AIAcctInfo acctInfo = null;

    public GetBoundAcctByPushInfoResp() {
    }

    public GetBoundAcctByPushInfoResp(final int retCode, final String errMsg, final AIAcctInfo acctInfo) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.acctInfo = acctInfo;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.retCode, 0);
        if (null != this.errMsg) {
            _os.write(this.errMsg, 1);
        }
        if (null != this.acctInfo) {
            _os.write(this.acctInfo, 2);
        }
    }

    /**
     * Shared template instance that tells the reader which struct type to decode at tag 2; the
     * cast in readFrom depends on it being an AIAcctInfo.
     */
    static AIAcctInfo cache_acctInfo = new AIAcctInfo();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, false);
        this.errMsg = _is.readString(1, false);
        this.acctInfo = (AIAcctInfo) _is.read(cache_acctInfo, 2, false);
    }
}
