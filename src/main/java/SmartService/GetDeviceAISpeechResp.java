/*
 * Response with a return code, an error message and one AISpeechItem at JCE tags 0 to 2; writeTo
 * leaves out a null message or item, and readFrom reads every tag as optional.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetDeviceAISpeechResp extends JceStruct {

    public int retCode = 0;

    public String errMsg = "";

    public AISpeechItem aiSpeechItem = null;

    public GetDeviceAISpeechResp() {
    }

    public GetDeviceAISpeechResp(final int retCode, final String errMsg, final AISpeechItem aiSpeechItem) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.aiSpeechItem = aiSpeechItem;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.retCode, 0);
        if (null != this.errMsg) {
            _os.write(this.errMsg, 1);
        }
        if (null != this.aiSpeechItem) {
            _os.write(this.aiSpeechItem, 2);
        }
    }

    /**
     * Shared template whose type tells the reader how to decode the AISpeechItem at tag 2.
     */
    static AISpeechItem cache_aiSpeechItem = new AISpeechItem();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, false);
        this.errMsg = _is.readString(1, false);
        this.aiSpeechItem = (AISpeechItem) _is.read(cache_aiSpeechItem, 2, false);
    }
}
