/*
 * Response carrying a return code, an error message and a list of AISpeechItem entries, encoded at
 * JCE tags 0, 1 and 2. All three fields are optional on read, and writeTo skips the message and
 * the list when they are null.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetBotAISpeechOptionResp extends JceStruct {

    public int retCode = 0;

    public String errMsg = "";

    public ArrayList<AISpeechItem> aiSpeechLists = null;

    public GetBotAISpeechOptionResp() {
    }

    public GetBotAISpeechOptionResp(final int retCode, final String errMsg, final ArrayList<AISpeechItem> aiSpeechLists) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.aiSpeechLists = aiSpeechLists;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.retCode, 0);
        if (null != this.errMsg) {
            _os.write(this.errMsg, 1);
        }
        if (null != this.aiSpeechLists) {
            _os.write(this.aiSpeechLists, 2);
        }
    }

    /**
     * Static template list holding one default AISpeechItem; the reader uses its element type to
     * decode tag 2, and every instance shares it.
     */
    static ArrayList<AISpeechItem> cache_aiSpeechLists = null;

    static {
        cache_aiSpeechLists = new ArrayList<>();
        final AISpeechItem appItem = new AISpeechItem();
        cache_aiSpeechLists.add(appItem);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // Passing the current retCode as the default means a missing tag 0 leaves the field at its
        // prior value, which is 0 on a new object.
        this.retCode = _is.read(this.retCode, 0, false);
        this.errMsg = _is.readString(1, false);
        this.aiSpeechLists = (ArrayList<AISpeechItem>) _is.read(cache_aiSpeechLists, 2, false);
    }
}
