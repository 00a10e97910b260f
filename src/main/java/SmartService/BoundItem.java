package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BoundItem extends JceStruct {

    public int eAcctType = 0;

    public String strAcctAppId = "";

    public String strAcctId = "";

    public String strProductID = "";

    public String strDSN = "";

    public String strGuid = "";

    public String strId = "";

    public String strIdExtra = "";

    public int eIdType = 0;

    public BoundItem() {
    }

    public BoundItem(final int eAcctType, final String strAcctAppId, final String strAcctId, final String strProductID, final String strDSN, final String strGuid, final String strId, final String strIdExtra, final int eIdType) {
        this.eAcctType = eAcctType;
        this.strAcctAppId = strAcctAppId;
        this.strAcctId = strAcctId;
        this.strProductID = strProductID;
        this.strDSN = strDSN;
        this.strGuid = strGuid;
        this.strId = strId;
        this.strIdExtra = strIdExtra;
        this.eIdType = eIdType;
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
        if (null != this.strProductID) {
            _os.write(this.strProductID, 3);
        }
        if (null != this.strDSN) {
            _os.write(this.strDSN, 4);
        }
        if (null != this.strGuid) {
            _os.write(this.strGuid, 5);
        }
        if (null != this.strId) {
            _os.write(this.strId, 6);
        }
        if (null != this.strIdExtra) {
            _os.write(this.strIdExtra, 7);
        }
        _os.write(this.eIdType, 8);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.eAcctType = _is.read(this.eAcctType, 0, false);
        this.strAcctAppId = _is.readString(1, false);
        this.strAcctId = _is.readString(2, false);
        this.strProductID = _is.readString(3, false);
        this.strDSN = _is.readString(4, false);
        this.strGuid = _is.readString(5, false);
        this.strId = _is.readString(6, false);
        this.strIdExtra = _is.readString(7, false);
        this.eIdType = _is.read(this.eIdType, 8, false);
    }
}
