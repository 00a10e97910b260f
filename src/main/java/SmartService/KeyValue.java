/*
 * Holds one key string and one value string and converts them to and from the JCE tagged binary
 * format. The key goes under tag 0 and the value under tag 1.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class KeyValue extends JceStruct {

    public String strKey;

    public String strValues;

    public KeyValue() {
        this.strKey = "";
        this.strValues = "";
    }

    public KeyValue(String strKey, String strValues) {
        this.strKey = strKey;
        this.strValues = strValues;
    }

    /**
     * Both tags are required, so a stream that lacks either one makes the read fail instead of
     * keeping the empty defaults.
     */
    public void readFrom(JceInputStream paramJceInputStream) {
        this.strKey = paramJceInputStream.readString(0, true);
        this.strValues = paramJceInputStream.readString(1, true);
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.strKey, 0);
        paramJceOutputStream.write(this.strValues, 1);
    }
}
