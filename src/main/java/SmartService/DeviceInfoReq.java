package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceInfoReq extends JceStruct {

    public int queryType = 0;

    public int eIdType = 0;

    public AIAcctInfo acctInfo = null;

    public DeviceIdentity devIdentity = null;

    public String strGuid = "";

    public DeviceInfoReq() {
    }

    public DeviceInfoReq(final int queryType, final int eIdType, final AIAcctInfo acctInfo, final DeviceIdentity devIdentity, final String strGuid) {
        this.queryType = queryType;
        this.eIdType = eIdType;
        this.acctInfo = acctInfo;
        this.devIdentity = devIdentity;
        this.strGuid = strGuid;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.queryType, 0);
        _os.write(this.eIdType, 1);
        if (null != this.acctInfo) {
            _os.write(this.acctInfo, 2);
        }
        if (null != this.devIdentity) {
            _os.write(this.devIdentity, 3);
        }
        if (null != this.strGuid) {
            _os.write(this.strGuid, 4);
        }
    }

    static AIAcctInfo cache_acctInfo = new AIAcctInfo();

    static DeviceIdentity cache_devIdentity = new DeviceIdentity();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.queryType = _is.read(this.queryType, 0, false);
        this.eIdType = _is.read(this.eIdType, 1, false);
        this.acctInfo = (AIAcctInfo) _is.read(cache_acctInfo, 2, false);
        this.devIdentity = (DeviceIdentity) _is.read(cache_devIdentity, 3, false);
        this.strGuid = _is.readString(4, false);
    }
}
