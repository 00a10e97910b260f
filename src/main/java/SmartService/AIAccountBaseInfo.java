package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AIAccountBaseInfo extends JceStruct {

    public String strAcctId = "";

    public int eAcctType = 0;

    public String strAppId = "";

    public int iTokenType = 0;

    public String strAccessToken = "";

    public AIAccountBaseInfo() {
    }

    public AIAccountBaseInfo(final String strAcctId, final int eAcctType, final String strAppId, final int iTokenType, final String strAccessToken) {
        this.strAcctId = strAcctId;
        this.eAcctType = eAcctType;
        this.strAppId = strAppId;
        this.iTokenType = iTokenType;
        this.strAccessToken = strAccessToken;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.strAcctId) {
            _os.write(this.strAcctId, 0);
        }
        _os.write(this.eAcctType, 1);
        if (null != this.strAppId) {
            _os.write(this.strAppId, 2);
        }
        _os.write(this.iTokenType, 3);
        if (null != this.strAccessToken) {
            _os.write(this.strAccessToken, 4);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.strAcctId = _is.readString(0, false);
        this.eAcctType = _is.read(this.eAcctType, 1, false);
        this.strAppId = _is.readString(2, false);
        this.iTokenType = _is.read(this.iTokenType, 3, false);
        this.strAccessToken = _is.readString(4, false);
    }
}
