package TRom.log;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportLogReq extends JceStruct {

    public String sTicket = "";

    public String sFileName = "";

    public byte[] vLogData = null;

    public int iTotalSlice = 0;

    public int iCurSlice = 0;

    public ReportLogReq() {
    }

    public ReportLogReq(final String sTicket, final String sFileName, final byte[] vLogData, final int iTotalSlice, final int iCurSlice) {
        this.sTicket = sTicket;
        this.sFileName = sFileName;
        this.vLogData = vLogData;
        this.iTotalSlice = iTotalSlice;
        this.iCurSlice = iCurSlice;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.sTicket) {
            _os.write(this.sTicket, 0);
        }
        if (null != this.sFileName) {
            _os.write(this.sFileName, 1);
        }
        if (null != this.vLogData) {
            _os.write(this.vLogData, 2);
        }
        _os.write(this.iTotalSlice, 3);
        _os.write(this.iCurSlice, 4);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.sTicket = _is.readString(0, false);
        this.sFileName = _is.readString(1, false);
        this.vLogData = _is.read(new byte[0], 2, false);
        this.iTotalSlice = _is.read(this.iTotalSlice, 3, false);
        this.iCurSlice = _is.read(this.iCurSlice, 4, false);
    }
}
