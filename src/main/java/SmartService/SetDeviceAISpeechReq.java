package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetDeviceAISpeechReq extends JceStruct {

    public String strDeviceGUID = "";

    public TVSOCMSAcctBaseInfo userAcctInfo = null;

    public String strProductID = "";

    public String strDSN = "";

    public String strSpeechID = "";

    public TTSConfigs ttsConfigs = null;

    public SetDeviceAISpeechReq() {
    }

    public SetDeviceAISpeechReq(final String strDeviceGUID, final TVSOCMSAcctBaseInfo userAcctInfo, final String strProductID, final String strDSN, final String strSpeechID, final TTSConfigs ttsConfigs) {
        this.strDeviceGUID = strDeviceGUID;
        this.userAcctInfo = userAcctInfo;
        this.strProductID = strProductID;
        this.strDSN = strDSN;
        this.strSpeechID = strSpeechID;
        this.ttsConfigs = ttsConfigs;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.strDeviceGUID) {
            _os.write(this.strDeviceGUID, 0);
        }
        if (null != this.userAcctInfo) {
            _os.write(this.userAcctInfo, 1);
        }
        if (null != this.strProductID) {
            _os.write(this.strProductID, 2);
        }
        if (null != this.strDSN) {
            _os.write(this.strDSN, 3);
        }
        if (null != this.strSpeechID) {
            _os.write(this.strSpeechID, 4);
        }
        if (null != this.ttsConfigs) {
            _os.write(this.ttsConfigs, 5);
        }
    }

    static TVSOCMSAcctBaseInfo cache_userAcctInfo = new TVSOCMSAcctBaseInfo();

    static TTSConfigs cache_ttsConfigs = new TTSConfigs();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.strDeviceGUID = _is.readString(0, false);
        this.userAcctInfo = (TVSOCMSAcctBaseInfo) _is.read(cache_userAcctInfo, 1, false);
        this.strProductID = _is.readString(2, false);
        this.strDSN = _is.readString(3, false);
        this.strSpeechID = _is.readString(4, false);
        this.ttsConfigs = (TTSConfigs) _is.read(cache_ttsConfigs, 5, false);
    }
}
