package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IDCenterTokenStruct extends JceStruct {

    public String sToken = "";

    public String sAppID = "";

    public String sOpenID = "";

    public IDCenterTokenStruct() {
    }

    public IDCenterTokenStruct(final String sToken, final String sAppID, final String sOpenID) {
        this.sToken = sToken;
        this.sAppID = sAppID;
        this.sOpenID = sOpenID;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.sToken) {
            _os.write(this.sToken, 0);
        }
        if (null != this.sAppID) {
            _os.write(this.sAppID, 1);
        }
        if (null != this.sOpenID) {
            _os.write(this.sOpenID, 2);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.sToken = _is.readString(0, false);
        this.sAppID = _is.readString(1, false);
        this.sOpenID = _is.readString(2, false);
    }
}
