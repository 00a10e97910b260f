/*
 * Response header with a code, an error message and a return code at JCE tags 0 to 2.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IDCenterResponseHeader extends JceStruct {

    public int iCode = 0;

    public String sErrMessage = "";

    public int retCode = 0;

    public IDCenterResponseHeader() {
    }

    public IDCenterResponseHeader(final int iCode, final String sErrMessage, final int retCode) {
        this.iCode = iCode;
        this.sErrMessage = sErrMessage;
        this.retCode = retCode;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.iCode, 0);
        if (null != this.sErrMessage) {
            _os.write(this.sErrMessage, 1);
        }
        _os.write(this.retCode, 2);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // Only iCode at tag 0 is required; the message and retCode are optional, and a missing
        // retCode keeps its current value, which is 0 on a new object.
        this.iCode = _is.read(this.iCode, 0, true);
        this.sErrMessage = _is.readString(1, false);
        this.retCode = _is.read(this.retCode, 2, false);
    }
}
