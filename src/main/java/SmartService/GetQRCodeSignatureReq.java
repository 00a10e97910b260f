/*
 * Request carrying an app ID, a nonce string and a timestamp string as JCE tags 0, 1 and 2. All
 * three are optional, so writeTo skips null values and readFrom accepts missing tags.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetQRCodeSignatureReq extends JceStruct {

    public String strAppID = "";

    public String stNoncestr = "";

    /**
     * The timestamp travels as a string, not a number, so its format is set by whoever fills it
     * in.
     */
    public String strTimestamp = "";

    public GetQRCodeSignatureReq() {
    }

    public GetQRCodeSignatureReq(final String strAppID, final String stNoncestr, final String strTimestamp) {
        this.strAppID = strAppID;
        this.stNoncestr = stNoncestr;
        this.strTimestamp = strTimestamp;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.strAppID) {
            _os.write(this.strAppID, 0);
        }
        if (null != this.stNoncestr) {
            _os.write(this.stNoncestr, 1);
        }
        if (null != this.strTimestamp) {
            _os.write(this.strTimestamp, 2);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.strAppID = _is.readString(0, false);
        this.stNoncestr = _is.readString(1, false);
        this.strTimestamp = _is.readString(2, false);
    }
}
