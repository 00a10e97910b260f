/*
 * Carries a log report reply: an int result code under tag 0 and a description string under tag 1.
 * Both are required when read and both are always written.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LogReportRsp extends JceStruct {

    static int cache_result;

    public int result = 0;

    public String description;

    public LogReportRsp() {
        this.result = 0;
        this.description = "";
    }

    public LogReportRsp(int result, String description) {
        this.result = result;
        this.description = description;
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        // The current result is passed in as the default value, but tag 0 is required, so a
        // missing tag makes the read fail rather than fall back to it.
        this.result = paramJceInputStream.read(result, 0, true);
        this.description = paramJceInputStream.readString(1, true);
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.result, 0);
        paramJceOutputStream.write(this.description, 1);
    }
}
