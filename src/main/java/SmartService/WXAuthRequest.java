/*
 * Carries an authorization code and an app id under JCE tags 0 and 1; the code is required and the
 * app id is optional.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WXAuthRequest extends JceStruct {
    public String sAppID;
    public String sCode;

    public WXAuthRequest() {
        this.sCode = "";
        this.sAppID = "";
    }

    public WXAuthRequest(String sCode, String sAppID) {
        this.sCode = sCode;
        this.sAppID = sAppID;
    }

    public void readFrom(JceInputStream _os) {
        this.sCode = _os.readString(0, true);
        this.sAppID = _os.readString(1, false);
    }

    public void writeTo(JceOutputStream _os) {
        // sCode is written unconditionally because readFrom requires tag 0; only sAppID may be
        // left out.
        _os.write(this.sCode, 0);
        if (this.sAppID != null) {
            _os.write(this.sAppID, 1);
        }
    }
}
