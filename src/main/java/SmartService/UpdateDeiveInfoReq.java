/*
 * Carries a device record, a list of key-value extras and an event code over JCE tags 0 to 2; only
 * the event is optional when read.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class UpdateDeiveInfoReq extends JceStruct {
    static DeviceInfo cache_deviceInfo = new DeviceInfo();
    /**
     * A one-element list whose single KeyValue, added in the static block, tells the stream which
     * element type to decode.
     */
    static ArrayList<KeyValue> cache_businessExtra = new ArrayList<>();
    static int cache_event;
    public ArrayList<KeyValue> businessExtra;
    public DeviceInfo deviceInfo;
    public int event;

    public UpdateDeiveInfoReq() {
        this.deviceInfo = null;
        this.businessExtra = null;
        // deviceInfo and businessExtra must be set before writeTo, which writes them without a
        // null check; if tag 2 is absent on read, event keeps its current value, which is 3 after
        // this constructor.
        this.event = 3;
    }

    public UpdateDeiveInfoReq(DeviceInfo deviceInfo, ArrayList<KeyValue> businessExtra, int event) {
        this.deviceInfo = deviceInfo;
        this.businessExtra = businessExtra;
        this.event = event;
    }

    public void readFrom(JceInputStream _os) {
        this.deviceInfo = (DeviceInfo) _os.read(cache_deviceInfo, 0, true);
        this.businessExtra = (ArrayList) _os.read(cache_businessExtra, 1, true);
        this.event = _os.read(this.event, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.deviceInfo, 0);
        _os.write(this.businessExtra, 1);
        _os.write(this.event, 2);
    }

    static {
        cache_businessExtra.add(new KeyValue());
        cache_event = 0;
    }
}
