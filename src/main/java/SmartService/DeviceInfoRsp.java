package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

public final class DeviceInfoRsp extends JceStruct {

    public int retCode = 0;

    public String errMsg = "";

    public ArrayList<DeviceInfo> deviceInfoList = null;

    public DeviceInfoRsp() {
    }

    public DeviceInfoRsp(final int retCode, final String errMsg, final ArrayList<DeviceInfo> deviceInfoList) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.deviceInfoList = deviceInfoList;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.retCode, 0);
        if (null != this.errMsg) {
            _os.write(this.errMsg, 1);
        }
        if (null != this.deviceInfoList) {
            _os.write(this.deviceInfoList, 2);
        }
    }

    static ArrayList<DeviceInfo> cache_deviceInfoList = new ArrayList<>();

    static {
        cache_deviceInfoList.add(new DeviceInfo());
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, false);
        this.errMsg = _is.readString(1, false);
        this.deviceInfoList = (ArrayList<DeviceInfo>) _is.read(cache_deviceInfoList, 2, false);
    }
}
