package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EchoResp extends JceStruct {

    public String echoMsg = "";

    public EchoResp() {
    }

    public EchoResp(final String echoMsg) {
        this.echoMsg = echoMsg;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.echoMsg) {
            _os.write(this.echoMsg, 0);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.echoMsg = _is.readString(0, false);
    }
}
