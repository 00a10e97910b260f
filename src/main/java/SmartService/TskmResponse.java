/*
 * Carries a result code, an error message, a JSON text blob and a session id under JCE tags 0, 1,
 * 2 and 200, and readFrom and writeTo must use the same tags.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TskmResponse extends JceStruct {
    public int retCode;
    public String errMsg;
    public String strJsonBlobInfo;
    public String sessionId;

    public TskmResponse() {
        this.retCode = 0;
        this.errMsg = "";
        this.strJsonBlobInfo = "";
        this.sessionId = "";
    }

    public TskmResponse(int retCode, String errMsg, String strJsonBlobInfo, String sessionId) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.strJsonBlobInfo = strJsonBlobInfo;
        this.sessionId = sessionId;
    }

    public void readFrom(JceInputStream _os) {
        // Passing the current retCode as the default keeps it when tag 0 is absent; after the
        // no-arg constructor that value is 0.
        this.retCode = _os.read(this.retCode, 0, false);
        this.errMsg = _os.readString(1, false);
        this.strJsonBlobInfo = _os.readString(2, false);
        this.sessionId = _os.readString(200, false);
    }

    public void writeTo(JceOutputStream _os) {
        // retCode is a primitive and is always written, while the string fields are written only
        // when non-null.
        _os.write(this.retCode, 0);
        if (this.errMsg != null) {
            _os.write(this.errMsg, 1);
        }
        if (this.strJsonBlobInfo != null) {
            _os.write(this.strJsonBlobInfo, 2);
        }
        if (this.sessionId != null) {
            _os.write(this.sessionId, 200);
        }
    }
}
