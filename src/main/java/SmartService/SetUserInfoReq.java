package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetUserInfoReq extends JceStruct {

    public int eAcctType = 0;

    public String strAcctAppId = "";

    public String strAcctId = "";

    public UserInfo userInfo = null;

    public SetUserInfoReq() {
    }

    public SetUserInfoReq(final int eAcctType, final String strAcctAppId, final String strAcctId, final UserInfo userInfo) {
        this.eAcctType = eAcctType;
        this.strAcctAppId = strAcctAppId;
        this.strAcctId = strAcctId;
        this.userInfo = userInfo;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.eAcctType, 0);
        if (null != this.strAcctAppId) {
            _os.write(this.strAcctAppId, 1);
        }
        if (null != this.strAcctId) {
            _os.write(this.strAcctId, 2);
        }
        if (null != this.userInfo) {
            _os.write(this.userInfo, 3);
        }
    }

    static UserInfo cache_userInfo = new UserInfo();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.eAcctType = _is.read(this.eAcctType, 0, false);
        this.strAcctAppId = _is.readString(1, false);
        this.strAcctId = _is.readString(2, false);
        this.userInfo = (UserInfo) _is.read(cache_userInfo, 3, false);
    }
}
