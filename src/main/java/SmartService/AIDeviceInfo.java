package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AIDeviceInfo extends JceStruct {

    public String strQua = "";

    public String strIMEI = "";

    public String strQIMEI = "";

    public String strMAC = "";

    public String strLC = "";

    public long enrollTime = 0L;

    public long bindTime = 0L;

    public String strDeviceId = "";

    public String strDeviceName = "";

    public String strDeviceType = "";

    public String strDeviceSerial = "";

    public String strDeviceMark = "";

    public String strDeviceOEM = "";

    public String strDeviceOEMToken = "";

    public String strDeviceOEMUrl = "";

    public String strDeviceExtra = "";

    public String strDeviceBusinessExtra = "";

    public String strDeviceConfigInfo = "";

    public String strProductID = "";

    public String strDSN = "";

    public AIDeviceInfo() {
    }

    public AIDeviceInfo(final String strQua, final String strIMEI, final String strQIMEI, final String strMAC, final String strLC, final long enrollTime, final long bindTime, final String strDeviceId, final String strDeviceName, final String strDeviceType, final String strDeviceSerial, final String strDeviceMark, final String strDeviceOEM, final String strDeviceOEMToken, final String strDeviceOEMUrl, final String strDeviceExtra, final String strDeviceBusinessExtra, final String strDeviceConfigInfo, final String strProductID, final String strDSN) {
        this.strQua = strQua;
        this.strIMEI = strIMEI;
        this.strQIMEI = strQIMEI;
        this.strMAC = strMAC;
        this.strLC = strLC;
        this.enrollTime = enrollTime;
        this.bindTime = bindTime;
        this.strDeviceId = strDeviceId;
        this.strDeviceName = strDeviceName;
        this.strDeviceType = strDeviceType;
        this.strDeviceSerial = strDeviceSerial;
        this.strDeviceMark = strDeviceMark;
        this.strDeviceOEM = strDeviceOEM;
        this.strDeviceOEMToken = strDeviceOEMToken;
        this.strDeviceOEMUrl = strDeviceOEMUrl;
        this.strDeviceExtra = strDeviceExtra;
        this.strDeviceBusinessExtra = strDeviceBusinessExtra;
        this.strDeviceConfigInfo = strDeviceConfigInfo;
        this.strProductID = strProductID;
        this.strDSN = strDSN;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.strQua) {
            _os.write(this.strQua, 0);
        }
        if (null != this.strIMEI) {
            _os.write(this.strIMEI, 1);
        }
        if (null != this.strQIMEI) {
            _os.write(this.strQIMEI, 2);
        }
        if (null != this.strMAC) {
            _os.write(this.strMAC, 3);
        }
        if (null != this.strLC) {
            _os.write(this.strLC, 4);
        }
        _os.write(this.enrollTime, 5);
        _os.write(this.bindTime, 6);
        if (null != this.strDeviceId) {
            _os.write(this.strDeviceId, 7);
        }
        if (null != this.strDeviceName) {
            _os.write(this.strDeviceName, 8);
        }
        if (null != this.strDeviceType) {
            _os.write(this.strDeviceType, 9);
        }
        if (null != this.strDeviceSerial) {
            _os.write(this.strDeviceSerial, 10);
        }
        if (null != this.strDeviceMark) {
            _os.write(this.strDeviceMark, 11);
        }
        if (null != this.strDeviceOEM) {
            _os.write(this.strDeviceOEM, 12);
        }
        if (null != this.strDeviceOEMToken) {
            _os.write(this.strDeviceOEMToken, 13);
        }
        if (null != this.strDeviceOEMUrl) {
            _os.write(this.strDeviceOEMUrl, 14);
        }
        if (null != this.strDeviceExtra) {
            _os.write(this.strDeviceExtra, 15);
        }
        if (null != this.strDeviceBusinessExtra) {
            _os.write(this.strDeviceBusinessExtra, 16);
        }
        if (null != this.strDeviceConfigInfo) {
            _os.write(this.strDeviceConfigInfo, 17);
        }
        if (null != this.strProductID) {
            _os.write(this.strProductID, 18);
        }
        if (null != this.strDSN) {
            _os.write(this.strDSN, 19);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.strQua = _is.readString(0, false);
        this.strIMEI = _is.readString(1, false);
        this.strQIMEI = _is.readString(2, false);
        this.strMAC = _is.readString(3, false);
        this.strLC = _is.readString(4, false);
        this.enrollTime = _is.read(this.enrollTime, 5, false);
        this.bindTime = _is.read(this.bindTime, 6, false);
        this.strDeviceId = _is.readString(7, false);
        this.strDeviceName = _is.readString(8, false);
        this.strDeviceType = _is.readString(9, false);
        this.strDeviceSerial = _is.readString(10, false);
        this.strDeviceMark = _is.readString(11, false);
        this.strDeviceOEM = _is.readString(12, false);
        this.strDeviceOEMToken = _is.readString(13, false);
        this.strDeviceOEMUrl = _is.readString(14, false);
        this.strDeviceExtra = _is.readString(15, false);
        this.strDeviceBusinessExtra = _is.readString(16, false);
        this.strDeviceConfigInfo = _is.readString(17, false);
        this.strProductID = _is.readString(18, false);
        this.strDSN = _is.readString(19, false);
    }
}
