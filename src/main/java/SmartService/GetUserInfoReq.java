/*
 * Request for user information built from an account type code, an account ID, an account app ID
 * and an access token at JCE tags 0 to 3. The type is always written and the strings only when
 * non-null, and readFrom reads all four as optional.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUserInfoReq extends JceStruct {

    static int cache_eAcctType;

    public int eAcctType = 0;

    public String strAcctId = "";

    public String strAcctAppId = "";

    public String strAccessToken = "";

    public GetUserInfoReq() {
    }

    public GetUserInfoReq(final int eAcctType, final String strAcctId, final String strAcctAppId, final String strAccessToken) {
        this.eAcctType = eAcctType;
        this.strAcctId = strAcctId;
        this.strAcctAppId = strAcctAppId;
        this.strAccessToken = strAccessToken;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.eAcctType, 0);
        if (null != this.strAcctId) {
            _os.write(this.strAcctId, 1);
        }
        if (null != this.strAcctAppId) {
            _os.write(this.strAcctAppId, 2);
        }
        if (null != this.strAccessToken) {
            _os.write(this.strAccessToken, 3);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // The current eAcctType is passed as the default, so a stream without tag 0 leaves it
        // unchanged, which is 0 on a fresh object.
        this.eAcctType = _is.read(this.eAcctType, 0, false);
        this.strAcctId = _is.readString(1, false);
        this.strAcctAppId = _is.readString(2, false);
        this.strAccessToken = _is.readString(3, false);
    }
}
