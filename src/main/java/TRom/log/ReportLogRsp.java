package TRom.log;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportLogRsp extends JceStruct {

    public int iRet = 0;

    public String sMsg = "";

    public ReportLogRsp() {
    }

    public ReportLogRsp(final int iRet, final String sMsg) {
        this.iRet = iRet;
        this.sMsg = sMsg;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.iRet, 0);
        if (null != this.sMsg) {
            _os.write(this.sMsg, 1);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.iRet = _is.read(this.iRet, 0, false);
        this.sMsg = _is.readString(1, false);
    }
}
