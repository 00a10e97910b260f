package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceIdentity extends JceStruct {

    public String strId = "";

    public String strIdExtra = "";

    public DeviceIdentity() {
    }

    public DeviceIdentity(final String strId, final String strIdExtra) {
        this.strId = strId;
        this.strIdExtra = strIdExtra;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.strId) {
            _os.write(this.strId, 0);
        }
        if (null != this.strIdExtra) {
            _os.write(this.strIdExtra, 1);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.strId = _is.readString(0, false);
        this.strIdExtra = _is.readString(1, false);
    }
}
