/*
 * Request carrying an app key, stored as an optional string at tag 0 of a JCE stream.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取后台的bot列表
 */
public final class GetBotAISpeechOptionReq extends JceStruct {

    public String strAppKey = "";

    public GetBotAISpeechOptionReq() {
    }

    public GetBotAISpeechOptionReq(final String strAppKey) {
        this.strAppKey = strAppKey;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // A null key writes nothing, and readFrom reads tag 0 as optional, so a request without a
        // key still decodes.
        if (null != this.strAppKey) {
            _os.write(this.strAppKey, 0);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.strAppKey = _is.readString(0, false);
    }
}
