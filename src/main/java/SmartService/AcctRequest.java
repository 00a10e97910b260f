package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AcctRequest extends JceStruct {

    public AIAccountBaseInfo sAccountBaseInfo = null;

    public AIDeviceBaseInfo sDeviceBaseInfo = null;

    public String strLoginType = "";

    public String strJsonBlobInfo = "";

    public AcctRequest() {
    }

    public AcctRequest(final AIAccountBaseInfo sAccountBaseInfo, final AIDeviceBaseInfo sDeviceBaseInfo, final String strLoginType, final String strJsonBlobInfo) {
        this.sAccountBaseInfo = sAccountBaseInfo;
        this.sDeviceBaseInfo = sDeviceBaseInfo;
        this.strLoginType = strLoginType;
        this.strJsonBlobInfo = strJsonBlobInfo;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.sAccountBaseInfo) {
            _os.write(this.sAccountBaseInfo, 0);
        }
        if (null != this.sDeviceBaseInfo) {
            _os.write(this.sDeviceBaseInfo, 1);
        }
        if (null != this.strLoginType) {
            _os.write(this.strLoginType, 2);
        }
        if (null != this.strJsonBlobInfo) {
            _os.write(this.strJsonBlobInfo, 3);
        }
    }

    static AIAccountBaseInfo cache_sAccountBaseInfo = new AIAccountBaseInfo();

    static AIDeviceBaseInfo cache_sDeviceBaseInfo = new AIDeviceBaseInfo();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.sAccountBaseInfo = (AIAccountBaseInfo) _is.read(cache_sAccountBaseInfo, 0, false);
        this.sDeviceBaseInfo = (AIDeviceBaseInfo) _is.read(cache_sDeviceBaseInfo, 1, false);
        this.strLoginType = _is.readString(2, false);
        this.strJsonBlobInfo = _is.readString(3, false);
    }
}
