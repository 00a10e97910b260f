package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SmartHeader extends JceStruct {

    public String sAppName = "";

    public String sGuid = "";

    public String sQua = "";

    public SmartHeader() {
    }

    public SmartHeader(final String sAppName, final String sGuid, final String sQua) {
        this.sAppName = sAppName;
        this.sGuid = sGuid;
        this.sQua = sQua;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.sAppName) {
            _os.write(this.sAppName, 0);
        }
        if (null != this.sGuid) {
            _os.write(this.sGuid, 1);
        }
        if (null != this.sQua) {
            _os.write(this.sQua, 2);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.sAppName = _is.readString(0, false);
        this.sGuid = _is.readString(1, false);
        this.sQua = _is.readString(2, false);
    }
}
