/*
 * Pairs an ID string with a numeric type code and stores both as required JCE fields at tags 0 and
 * 1, written and read in the same order.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// Id结构
public final class IDCenterIdStruct extends JceStruct {

    public String sId = "";

    public int eType = 0;

    public IDCenterIdStruct() {
    }

    public IDCenterIdStruct(final String sId, final int eType) {
        this.sId = sId;
        this.eType = eType;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.sId, 0);
        _os.write(this.eType, 1);
    }

    static int cache_eType = 0;

    @Override
    public void readFrom(final JceInputStream _is) {
        this.sId = _is.readString(0, true);
        this.eType = _is.read(this.eType, 1, true);
    }
}
