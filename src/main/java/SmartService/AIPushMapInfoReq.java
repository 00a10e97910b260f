package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AIPushMapInfoReq extends JceStruct {

    public int eAcctType = 0;

    public String strAcctId = "";

    public String strAcctAppId = "";

    public int ePlatformType = 0;

    public int eBindState = 0;

    public int eIdType = 0;

    public String strId = "";

    public String strIdExtra = "";

    public AIDeviceInfo devInfo = null;

    public AIPushMapInfoReq() {
    }

    public AIPushMapInfoReq(final int eAcctType, final String strAcctId, final String strAcctAppId, final int ePlatformType, final int eBindState, final int eIdType, final String strId, final String strIdExtra, final AIDeviceInfo devInfo) {
        this.eAcctType = eAcctType;
        this.strAcctId = strAcctId;
        this.strAcctAppId = strAcctAppId;
        this.ePlatformType = ePlatformType;
        this.eBindState = eBindState;
        this.eIdType = eIdType;
        this.strId = strId;
        this.strIdExtra = strIdExtra;
        this.devInfo = devInfo;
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
        _os.write(this.ePlatformType, 3);
        _os.write(this.eBindState, 4);
        _os.write(this.eIdType, 5);
        if (null != this.strId) {
            _os.write(this.strId, 6);
        }
        if (null != this.strIdExtra) {
            _os.write(this.strIdExtra, 7);
        }
        if (null != this.devInfo) {
            _os.write(this.devInfo, 8);
        }
    }

    static AIDeviceInfo cache_devInfo = new AIDeviceInfo();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.eAcctType = _is.read(this.eAcctType, 0, false);
        this.strAcctId = _is.readString(1, false);
        this.strAcctAppId = _is.readString(2, false);
        this.ePlatformType = _is.read(this.ePlatformType, 3, false);
        this.eBindState = _is.read(this.eBindState, 4, false);
        this.eIdType = _is.read(this.eIdType, 5, false);
        this.strId = _is.readString(6, false);
        this.strIdExtra = _is.readString(7, false);
        this.devInfo = (AIDeviceInfo) _is.read(cache_devInfo, 8, false);
    }
}
