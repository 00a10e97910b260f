package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TTSConfigs extends JceStruct {

    public int iSpeed = 0;

    public int iVolume = 0;

    public TTSConfigs() {
    }

    public TTSConfigs(final int iSpeed, final int iVolume) {
        this.iSpeed = iSpeed;
        this.iVolume = iVolume;
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.iSpeed, 0);
        _os.write(this.iVolume, 1);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.iSpeed = _is.read(this.iSpeed, 0, false);
        this.iVolume = _is.read(this.iVolume, 1, false);
    }
}
