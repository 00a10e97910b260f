/*
 * Request holding an app key as an optional JCE string at tag 0; writeTo drops it when null and
 * readFrom accepts its absence.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetDMSDKConfigReq extends JceStruct {

    public String strAppKey = "";

    public GetDMSDKConfigReq() {
    }

    public GetDMSDKConfigReq(final String strAppKey) {
        this.strAppKey = strAppKey;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.strAppKey) {
            _os.write(this.strAppKey, 0);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // The tag number here must match the one used in writeTo.
        this.strAppKey = _is.readString(0, false);
    }
}
