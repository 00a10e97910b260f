package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IDCenterQBIdStruct extends JceStruct {

    public String sQBId = "";

    public IDCenterQBIdStruct() {
    }

    public IDCenterQBIdStruct(final String sQBId) {
        this.sQBId = sQBId;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.sQBId) {
            _os.write(this.sQBId, 0);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.sQBId = _is.readString(0, false);
    }
}
