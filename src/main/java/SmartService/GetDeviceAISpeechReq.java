/*
 * Request identifying a device by GUID, product ID and DSN together with a TVSOCMSAcctBaseInfo
 * account record, each encoded at its own JCE tag from 0 to 3. writeTo emits only the non-null
 * fields and readFrom treats all four as optional, so any subset of them can be sent.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetDeviceAISpeechReq extends JceStruct {

    public String strDeviceGUID = "";

    public TVSOCMSAcctBaseInfo userAcctInfo = null;

    public String strProductID = "";

    public String strDSN = "";

    public GetDeviceAISpeechReq() {
    }

    public GetDeviceAISpeechReq(final String strDeviceGUID, final TVSOCMSAcctBaseInfo userAcctInfo, final String strProductID, final String strDSN) {
        this.strDeviceGUID = strDeviceGUID;
        this.userAcctInfo = userAcctInfo;
        this.strProductID = strProductID;
        this.strDSN = strDSN;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.strDeviceGUID) {
            _os.write(this.strDeviceGUID, 0);
        }
        if (null != this.userAcctInfo) {
            _os.write(this.userAcctInfo, 1);
        }
        if (null != this.strProductID) {
            _os.write(this.strProductID, 2);
        }
        if (null != this.strDSN) {
            _os.write(this.strDSN, 3);
        }
    }

    /**
     * Shared template telling the reader that tag 1 holds a TVSOCMSAcctBaseInfo struct, which the
     * cast in readFrom relies on.
     */
    static TVSOCMSAcctBaseInfo cache_userAcctInfo = new TVSOCMSAcctBaseInfo();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.strDeviceGUID = _is.readString(0, false);
        this.userAcctInfo = (TVSOCMSAcctBaseInfo) _is.read(cache_userAcctInfo, 1, false);
        this.strProductID = _is.readString(2, false);
        this.strDSN = _is.readString(3, false);
    }
}
