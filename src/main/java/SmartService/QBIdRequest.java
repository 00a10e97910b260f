/*
 * Describes a request for an ID. An id struct (tag 0) and a map of integer-keyed token structs
 * (tag 1) are required. A signature, an int push id type, a push id and its extra text are
 * optional (tags 2 to 5). readFrom decodes the struct and map through static template objects that
 * only tell the stream which types to build. writeTo leaves out any null string, and the reader
 * then treats that tag as absent.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Use IDCenter interface to get QBid
 */
public final class QBIdRequest extends JceStruct {
    public IDCenterIdStruct stId;

    public Map<Integer, IDCenterTokenStruct> mapTokens;

    public String sSignature;

    public int ePushIdType;

    public String strPushId;

    public String strPushIdExtra;

    public QBIdRequest() {
        // stId and mapTokens start null, and writeTo writes them with no null guard, unlike the
        // optional strings. Callers are expected to set both before writing.
        this.stId = null;
        this.mapTokens = null;
        this.sSignature = "";
        this.ePushIdType = 0;
        this.strPushId = "";
        this.strPushIdExtra = "";
    }

    public QBIdRequest(IDCenterIdStruct stId, Map<Integer, IDCenterTokenStruct> mapTokens, String sSignature,
                       int ePushIdType, String strPushId, String strPushIdExtra) {
        this.stId = stId;
        this.mapTokens = mapTokens;
        this.sSignature = sSignature;
        this.ePushIdType = ePushIdType;
        this.strPushId = strPushId;
        this.strPushIdExtra = strPushIdExtra;
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        // cache_stId serves only as a type template, and the decoded struct is cast back to
        // IDCenterIdStruct.
        this.stId = (IDCenterIdStruct) paramJceInputStream.read(cache_stId, 0, true);
        this.mapTokens = (Map<Integer, IDCenterTokenStruct>) paramJceInputStream.read(cache_mapTokens, 1, true);
        this.sSignature = paramJceInputStream.readString(2, false);
        this.ePushIdType = paramJceInputStream.read(this.ePushIdType, 3, false);
        this.strPushId = paramJceInputStream.readString(4, false);
        this.strPushIdExtra = paramJceInputStream.readString(5, false);
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.stId, 0);
        paramJceOutputStream.write(this.mapTokens, 1);
        if (this.sSignature != null)
            paramJceOutputStream.write(this.sSignature, 2);
        // The push id type is an int, so it is written every time, even at its default of 0.
        paramJceOutputStream.write(this.ePushIdType, 3);
        if (this.strPushId != null)
            paramJceOutputStream.write(this.strPushId, 4);
        if (this.strPushIdExtra != null)
            paramJceOutputStream.write(this.strPushIdExtra, 5);
    }

    static IDCenterIdStruct cache_stId = new IDCenterIdStruct();

    /**
     * Template map for tag 1. Its one entry (key 0 with an empty token struct) lets the stream
     * work out the key and value types while decoding.
     */
    static Map<Integer, IDCenterTokenStruct> cache_mapTokens = new HashMap<Integer, IDCenterTokenStruct>();

    static {
        Integer i = 0;
        IDCenterTokenStruct idcenterTokenStruct = new IDCenterTokenStruct();
        cache_mapTokens.put(i, idcenterTokenStruct);
    }

    static int cache_ePushIdType = 0;
}
