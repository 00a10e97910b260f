package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LookupReq extends JceStruct {

    public SmartHeader header = null;

    public int domainMask = 0;

    public LookupReq() {
    }

    public LookupReq(final SmartHeader header, final int domainMask) {
        this.header = header;
        this.domainMask = domainMask;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.header) {
            _os.write(this.header, 0);
        }
        _os.write(this.domainMask, 1);
    }

    static SmartHeader cache_header = new SmartHeader();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.header = (SmartHeader) _is.read(cache_header, 0, false);
        this.domainMask = _is.read(this.domainMask, 1, false);
    }
}
