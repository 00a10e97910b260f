/*
 * Records the outcome of an earlier action as an int result, an action name, an optional list of
 * extra strings and a result text, stored under JCE tags 0 to 3. On read, tags 0 and 3 are
 * required and tags 1 and 2 may be absent. On write, the two optional fields are skipped when they
 * are null.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LastActionInfo extends JceStruct {

    public int lastResult;

    public String lastAction;

    public ArrayList<String> otherInfos;

    public String lastResultStr;

    public LastActionInfo() {
        this.lastResult = 0;
        this.lastAction = "";
        // The list starts null, so a default instance writes no tag 2 at all.
        this.otherInfos = null;
        this.lastResultStr = "";
    }

    public LastActionInfo(int lastResult, String lastAction, ArrayList<String> otherInfos, String lastResultStr) {
        this.lastResult = lastResult;
        this.lastAction = lastAction;
        this.otherInfos = otherInfos;
        this.lastResultStr = lastResultStr;
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        this.lastResult = paramJceInputStream.read(this.lastResult, 0, true);
        this.lastAction = paramJceInputStream.readString(1, false);
        // cache_otherInfos is passed only as a template that tells the stream the list holds
        // strings. The decoded list is cast back to ArrayList<String>.
        this.otherInfos = (ArrayList<String>)paramJceInputStream.read(cache_otherInfos, 2, false);
        this.lastResultStr = paramJceInputStream.readString(3, true);
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.lastResult, 0);
        if (this.lastAction != null)
            paramJceOutputStream.write(this.lastAction, 1);
        if (this.otherInfos != null)
            paramJceOutputStream.write(this.otherInfos, 2);
        paramJceOutputStream.write(this.lastResultStr, 3);
    }


    /**
     * Shared template built once in the static block. Its single empty string is there only so the
     * element type can be seen.
     */
    static ArrayList<String> cache_otherInfos;

    static {
        cache_otherInfos = new ArrayList<String>();
        cache_otherInfos.add("");
    }
}
