package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DNS extends JceStruct {

    public String domain = "";

    public String ip = "";

    public String ispName = "";

    public DNS() {
    }

    public DNS(final String domain, final String ip, final String ispName) {
        this.domain = domain;
        this.ip = ip;
        this.ispName = ispName;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.domain) {
            _os.write(this.domain, 0);
        }
        if (null != this.ip) {
            _os.write(this.ip, 1);
        }
        if (null != this.ispName) {
            _os.write(this.ispName, 2);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.domain = _is.readString(0, false);
        this.ip = _is.readString(1, false);
        this.ispName = _is.readString(2, false);
    }
}
