package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CaptchaRsp extends JceStruct {

    public IDCenterResponseHeader stRspHeader = null;

    public CaptchaRsp() {
    }

    public CaptchaRsp(final IDCenterResponseHeader stRspHeader) {
        this.stRspHeader = stRspHeader;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.stRspHeader, 0);
    }

    static IDCenterResponseHeader cache_stRspHeader = new IDCenterResponseHeader();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.stRspHeader = (IDCenterResponseHeader) _is.read(cache_stRspHeader, 0, true);
    }
}
