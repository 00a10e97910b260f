/*
 * Response with a return code, an error message and a signature string at JCE tags 0 to 2.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetQRCodeSignatureResp extends JceStruct {

    public int retCode = 0;

    public String errMsg = "";

    public String strSignature = "";

    public GetQRCodeSignatureResp() {
    }

    public GetQRCodeSignatureResp(final int retCode, final String errMsg, final String strSignature) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.strSignature = strSignature;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.retCode, 0);
        // errMsg is always written, which matches readFrom: it requires tags 0 and 1 and treats
        // only the signature as optional.
        _os.write(this.errMsg, 1);
        if (null != this.strSignature) {
            _os.write(this.strSignature, 2);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, true);
        this.errMsg = _is.readString(1, true);
        this.strSignature = _is.readString(2, false);
    }
}
