/*
 * Carries a response header, an open id, refresh and access tokens, an expiry number and a scope
 * under JCE tags 0 to 5. It has the same layout as WXAuthResponse, minus the union id. readFrom
 * requires every tag and writeTo writes each one unconditionally, so each field must be non-null
 * before writeTo.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WXRefreshResponse extends JceStruct {
    /**
     * Shared type template that tells the stream which struct to build for tag 0.
     */
    static IDCenterResponseHeader cache_stRspHeader = new IDCenterResponseHeader();
    public String sAccessToken;
    public String sOpenID;
    public String sRefreshToken;
    public String sScope;
    public int iExpire;
    public IDCenterResponseHeader stRspHeader;

    public WXRefreshResponse() {
        // stRspHeader begins null, so assign it before writeTo, which writes it without a null
        // check.
        this.stRspHeader = null;
        this.sOpenID = "";
        this.sRefreshToken = "";
        this.sAccessToken = "";
        this.iExpire = 0;
        this.sScope = "";
    }

    public WXRefreshResponse(IDCenterResponseHeader stRspHeader, String sOpenID, String sRefreshToken, String sAccessToken, int iExpire, String sScope) {
        this.stRspHeader = stRspHeader;
        this.sOpenID = sOpenID;
        this.sRefreshToken = sRefreshToken;
        this.sAccessToken = sAccessToken;
        this.iExpire = iExpire;
        this.sScope = sScope;
    }

    public void readFrom(JceInputStream _os) {
        this.stRspHeader = (IDCenterResponseHeader) _os.read(cache_stRspHeader, 0, true);
        this.sOpenID = _os.readString(1, true);
        this.sRefreshToken = _os.readString(2, true);
        this.sAccessToken = _os.readString(3, true);
        this.iExpire = _os.read(this.iExpire, 4, true);
        this.sScope = _os.readString(5, true);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.stRspHeader, 0);
        _os.write(this.sOpenID, 1);
        _os.write(this.sRefreshToken, 2);
        _os.write(this.sAccessToken, 3);
        _os.write(this.iExpire, 4);
        _os.write(this.sScope, 5);
    }
}
