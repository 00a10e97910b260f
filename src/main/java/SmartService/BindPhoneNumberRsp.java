package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BindPhoneNumberRsp extends JceStruct {

    public IDCenterResponseHeader stRspHeader = null;

    public int iBindOK = 0;

    public BindPhoneNumberRsp() {
    }

    public BindPhoneNumberRsp(final IDCenterResponseHeader stRspHeader, final int iBindOK) {
        this.stRspHeader = stRspHeader;
        this.iBindOK = iBindOK;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.stRspHeader, 0);
        _os.write(this.iBindOK, 1);
    }

    static IDCenterResponseHeader cache_stRspHeader = new IDCenterResponseHeader();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.stRspHeader = (IDCenterResponseHeader) _is.read(cache_stRspHeader, 0, true);
        this.iBindOK = _is.read(this.iBindOK, 1, false);
    }
}
