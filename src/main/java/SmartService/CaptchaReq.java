package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

public final class CaptchaReq extends JceStruct {

    public IDCenterIdStruct stId = null;

    public Map<Integer, IDCenterTokenStruct> mapTokens = null;

    public String sPhoneNumber = "";

    public CaptchaReq() {
    }

    public CaptchaReq(final IDCenterIdStruct stId, final Map<Integer, IDCenterTokenStruct> mapTokens, final String sPhoneNumber) {
        this.stId = stId;
        this.mapTokens = mapTokens;
        this.sPhoneNumber = sPhoneNumber;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.stId) {
            _os.write(this.stId, 0);
        }
        if (null != this.mapTokens) {
            _os.write(this.mapTokens, 1);
        }
        if (null != this.sPhoneNumber) {
            _os.write(this.sPhoneNumber, 2);
        }
    }

    static IDCenterIdStruct cache_stId = new IDCenterIdStruct();

    static Map<Integer, IDCenterTokenStruct> cache_mapTokens = new HashMap<>();

    static {
        cache_mapTokens.put(Integer.valueOf(0), new IDCenterTokenStruct());
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.stId = (IDCenterIdStruct) _is.read(cache_stId, 0, false);
        this.mapTokens = (Map<Integer, IDCenterTokenStruct>) _is.read(cache_mapTokens, 1, false);
        this.sPhoneNumber = _is.readString(2, false);
    }
}
