/*
 * Carries a request made of account and device records, domain and intent strings, a JSON text
 * blob and a session id, encoded to and decoded from the JCE tagged binary format. writeTo emits
 * each non-null field under a fixed tag and readFrom reads the same tags back. The tag numbers are
 * therefore the contract between sender and receiver and must stay in step on both sides. Every
 * field is optional on the wire.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TskmRequest extends JceStruct {
    public AIAccountBaseInfo sAccountBaseInfo;
    public AIDeviceBaseInfo sDeviceBaseInfo;
    public String strDomain;
    public String strIntent;
    public String strJsonBlobInfo;
    /**
     * Sent under tag 200 rather than the next number after 4; readFrom and writeTo must both keep
     * that number.
     */
    public String sessionId;

    public TskmRequest() {
        this.sAccountBaseInfo = null;
        this.sDeviceBaseInfo = null;
        this.strDomain = "";
        this.strIntent = "";
        this.strJsonBlobInfo = "";
        this.sessionId = "";
    }

    public TskmRequest(AIAccountBaseInfo sAccountBaseInfo, AIDeviceBaseInfo sDeviceBaseInfo, String strDomain, String strIntent, String strJsonBlobInfo, String sessionId) {
        this.sAccountBaseInfo = sAccountBaseInfo;
        this.sDeviceBaseInfo = sDeviceBaseInfo;
        this.strDomain = strDomain;
        this.strIntent = strIntent;
        this.strJsonBlobInfo = strJsonBlobInfo;
        this.sessionId = sessionId;
    }

    public void readFrom(JceInputStream _os) {
        // The static cache instances only tell the stream which struct type to build for tags 0
        // and 1, and all instances share them.
        this.sAccountBaseInfo = (AIAccountBaseInfo) _os.read(cache_sAccountBaseInfo, 0, false);
        this.sDeviceBaseInfo = (AIDeviceBaseInfo) _os.read(cache_sDeviceBaseInfo, 1, false);
        this.strDomain = _os.readString(2, false);
        this.strIntent = _os.readString(3, false);
        this.strJsonBlobInfo = _os.readString(4, false);
        this.sessionId = _os.readString(200, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null field is skipped rather than written, so a reader sees its tag as absent.
        if (this.sAccountBaseInfo != null) {
            _os.write(this.sAccountBaseInfo, 0);
        }
        if (this.sDeviceBaseInfo != null) {
            _os.write(this.sDeviceBaseInfo, 1);
        }
        if (this.strDomain != null) {
            _os.write(this.strDomain, 2);
        }
        if (this.strIntent != null) {
            _os.write(this.strIntent, 3);
        }
        if (this.strJsonBlobInfo != null) {
            _os.write(this.strJsonBlobInfo, 4);
        }
        if (this.sessionId != null) {
            _os.write(this.sessionId, 200);
        }
    }

    static AIAccountBaseInfo cache_sAccountBaseInfo = new AIAccountBaseInfo();
    static AIDeviceBaseInfo cache_sDeviceBaseInfo = new AIDeviceBaseInfo();
}
