/*
 * Carries a response header, an open id, refresh and access tokens, an expiry number, a scope and
 * a union id under JCE tags 0 to 6. readFrom requires every tag and writeTo writes each one
 * unconditionally. As a result, an absent tag makes decoding fail, and every field must be set
 * before encoding.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WXAuthResponse extends JceStruct {
    /**
     * Shared type template passed to the stream when it decodes tag 0.
     */
    static IDCenterResponseHeader cache_stRspHeader = new IDCenterResponseHeader();
    public String sAccessToken;
    public String sOpenID;
    public String sRefreshToken;
    public String sScope;
    public String sUnionID;
    public int iExpire;
    public IDCenterResponseHeader stRspHeader;

    public WXAuthResponse() {
        // The header starts null while writeTo writes it without a check, so it must be assigned
        // before encoding.
        this.stRspHeader = null;
        this.sOpenID = "";
        this.sRefreshToken = "";
        this.sAccessToken = "";
        this.iExpire = 0;
        this.sScope = "";
        this.sUnionID = "";
    }

    public WXAuthResponse(IDCenterResponseHeader stRspHeader, String sOpenID, String sRefreshToken, String sAccessToken, int iExpire, String sScope, String sUnionID) {
        this.stRspHeader = stRspHeader;
        this.sOpenID = sOpenID;
        this.sRefreshToken = sRefreshToken;
        this.sAccessToken = sAccessToken;
        this.iExpire = iExpire;
        this.sScope = sScope;
        this.sUnionID = sUnionID;
    }

    public void readFrom(JceInputStream _os) {
        this.stRspHeader = (IDCenterResponseHeader) _os.read(cache_stRspHeader, 0, true);
        this.sOpenID = _os.readString(1, true);
        this.sRefreshToken = _os.readString(2, true);
        this.sAccessToken = _os.readString(3, true);
        // The tag is required, so the current value passed in as a default is never kept.
        this.iExpire = _os.read(this.iExpire, 4, true);
        this.sScope = _os.readString(5, true);
        this.sUnionID = _os.readString(6, true);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.stRspHeader, 0);
        _os.write(this.sOpenID, 1);
        _os.write(this.sRefreshToken, 2);
        _os.write(this.sAccessToken, 3);
        _os.write(this.iExpire, 4);
        _os.write(this.sScope, 5);
        _os.write(this.sUnionID, 6);
    }
}
