/*
 * Carries a refresh token and an app id under JCE tags 0 and 1; the token is required on read and
 * the app id is optional.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WXRefreshRequest extends JceStruct {
    public String sAppID;
    public String sRefreshToken;

    public WXRefreshRequest() {
        this.sRefreshToken = "";
        this.sAppID = "";
    }

    public WXRefreshRequest(String sRefreshToken, String sAppID) {
        this.sRefreshToken = sRefreshToken;
        this.sAppID = sAppID;
    }

    public void readFrom(JceInputStream _os) {
        this.sRefreshToken = _os.readString(0, true);
        this.sAppID = _os.readString(1, false);
    }

    public void writeTo(JceOutputStream _os) {
        // The token is always written because readers require tag 0, while a null sAppID is left
        // out.
        _os.write(this.sRefreshToken, 0);
        if (this.sAppID != null) {
            _os.write(this.sAppID, 1);
        }
    }
}
