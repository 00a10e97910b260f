package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AIDeviceBaseInfo extends JceStruct {

    public String strAppKey = "";

    public String strAppAccessToken = "";

    public String strGuid = "";

    public String strDeviceSerialNum = "";

    public AIDeviceBaseInfo() {
    }

    public AIDeviceBaseInfo(final String strAppKey, final String strAppAccessToken, final String strGuid, final String strDeviceSerialNum) {
        this.strAppKey = strAppKey;
        this.strAppAccessToken = strAppAccessToken;
        this.strGuid = strGuid;
        this.strDeviceSerialNum = strDeviceSerialNum;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.strAppKey) {
            _os.write(this.strAppKey, 0);
        }
        if (null != this.strAppAccessToken) {
            _os.write(this.strAppAccessToken, 1);
        }
        if (null != this.strGuid) {
            _os.write(this.strGuid, 2);
        }
        if (null != this.strDeviceSerialNum) {
            _os.write(this.strDeviceSerialNum, 3);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.strAppKey = _is.readString(0, false);
        this.strAppAccessToken = _is.readString(1, false);
        this.strGuid = _is.readString(2, false);
        this.strDeviceSerialNum = _is.readString(3, false);
    }
}
