package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceInfo extends JceStruct {

    public BoundItem bindInfo = null;

    public AIDeviceInfo deviceExtra = null;

    public DeviceInfo() {
    }

    public DeviceInfo(final BoundItem bindInfo, final AIDeviceInfo deviceExtra) {
        this.bindInfo = bindInfo;
        this.deviceExtra = deviceExtra;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        if (null != this.bindInfo) {
            _os.write(this.bindInfo, 0);
        }
        if (null != this.deviceExtra) {
            _os.write(this.deviceExtra, 1);
        }
    }

    static BoundItem cache_bindInfo = new BoundItem();

    static AIDeviceInfo cache_deviceExtra = new AIDeviceInfo();

    @Override
    public void readFrom(final JceInputStream _is) {
        this.bindInfo = (BoundItem) _is.read(cache_bindInfo, 0, false);
        this.deviceExtra = (AIDeviceInfo) _is.read(cache_deviceExtra, 1, false);
    }
}
