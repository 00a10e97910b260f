package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EchoReq extends JceStruct {

    public SmartHeader header = null;

    public String echoMsg = "";

    public EchoReq() {
    }

    public EchoReq(final SmartHeader header, final String echoMsg) {
        this.header = header;
        this.echoMsg = echoMsg;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.header) {
            _os.write(this.header, 0);
        }
        if (null != this.echoMsg) {
            _os.write(this.echoMsg, 1);
        }
    }

    static SmartHeader cache_header = new SmartHeader();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.header = (SmartHeader) _is.read(cache_header, 0, false);
        this.echoMsg = _is.readString(1, false);
    }
}
