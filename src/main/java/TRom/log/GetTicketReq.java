package TRom.log;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetTicketReq extends JceStruct {

    public TRom.RomBaseInfo stRomBaseInfo = null;

    public GetTicketReq() {
    }

    public GetTicketReq(final TRom.RomBaseInfo stRomBaseInfo) {
        this.stRomBaseInfo = stRomBaseInfo;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.stRomBaseInfo) {
            _os.write(this.stRomBaseInfo, 0);
        }
    }

    static TRom.RomBaseInfo cache_stRomBaseInfo = new TRom.RomBaseInfo();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.stRomBaseInfo = (TRom.RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false);
    }
}
